/*
 * Runs when a sign-group row's options button is tapped: it animates the tapped view, anchors a
 * popup on the holder's option button, and acts only on the popup's first item. It takes the
 * context, file store, loading flag and download call from the adapter's activity, so that
 * activity must be an Activity_panneaux or the cast fails. The row's group number decides which
 * database file is replaced.
 */
package app.ui2;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import animation.ViewAnimation;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;

import quiz.ui.MixedListAdapter;

/**
 * Options button of a sign-group row: a popup whose "download again" item deletes Sign<g>.db and
 * downloads it again, the same as the course row menu.
 */
public final class MenuOpener implements View.OnClickListener {
    public final MixedListAdapter adapter;
    public final RowViewHolder holder;
    public final int position;
    public final int group;

    public MenuOpener(MixedListAdapter adapter, RowViewHolder holder, int position, int group) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.group = group;
    }

    @Override
    public final void onClick(View view) {
        Activity_panneaux signsActivity = (Activity_panneaux) adapter.activity;
        view.startAnimation(AnimationUtils.loadAnimation(signsActivity.context, R.anim.image_click));
        PopupMenu menu = new PopupMenu(signsActivity.context, holder.optionButton);
        menu.inflate(R.menu.menu_cours);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu0) {
                String fileName = "Sign" + group + ".db";
                // The old file is removed first, so the download starts from nothing; when the
                // file is already gone, nothing is deleted.
                if (signsActivity.fileStore.databaseFile(fileName).exists()) {
                    signsActivity.fileStore.deleteDatabase(fileName);
                }
                // While another download is running, no second one starts; the tapped view only
                // replays an animation.
                if (!signsActivity.loading) {
                    signsActivity.downloadSign(group);
                } else {
                    try {
                        ViewAnimation.of(view).start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returning false leaves the menu item click unconsumed.
            return false;
        });
        menu.show();
    }
}
