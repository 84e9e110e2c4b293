/*
 * Binds Activity_listCours.Cours entries to a_row_cours rows and checks on every bind and every
 * tap whether the lesson's page file exists on disk. At tap time it reads the item again by its
 * current adapter position. It then either starts Activity_ViewCours with the lesson id, or hands
 * the URL, a one-based row number and the target file to the host's startDownload.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.UiHelpers;

import java.io.File;
import java.util.ArrayList;

import app.courses.ui.CoursViewHolder;

/**
 * Rows of Activity_listCours: title, description, the lesson's image ("imageBase": an http(s) URL
 * or base64 bytes, with or without a "data:" prefix) and a "not downloaded" icon while
 * filesDir/cours&lt;id&gt;.html is missing. A tap opens the lesson, or downloads its page first.
 */
public class CoursAdapter extends RecyclerView.Adapter<CoursViewHolder> {
    /**
     * Used for inflating, animations, file paths and starting the reader; host receives the
     * download requests.
     */
    public final Activity_listCours activity;
    public final ArrayList<Activity_listCours.Cours> list;
    public final Activity_listCours host;

    public CoursAdapter(Activity_listCours activity, ArrayList<Activity_listCours.Cours> list, Activity_listCours host) {
        this.activity = activity;
        this.list = list;
        this.host = host;
    }

    /** notifyItemChanged, as Activity_listCours calls it. */
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public CoursViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_row_cours, parent, false);
        CoursViewHolder holder = new CoursViewHolder(view);
        holder.titleView = view.findViewById(R.id.a_cours_title);
        holder.thumbnailView = view.findViewById(R.id.a_cours_image);
        holder.iconView = view.findViewById(R.id.a_cours_icon);
        holder.subtitleView = view.findViewById(R.id.a_cours_description);
        return holder;
    }

    @Override
    public void onBindViewHolder(CoursViewHolder holder, int position) {
        Activity_listCours.Cours cours = list.get(position);
        File page = pageOf(cours);
        holder.titleView.setText(cours.getTitle());
        holder.subtitleView.setText(cours.getDescription());
        showImage(cours.getImageBase(), holder.thumbnailView);
        holder.iconView.setImageResource(R.drawable.ddd);
        holder.iconView.setVisibility(page.exists() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
            // The position is read at tap time rather than captured at bind, since rows may have
            // moved; NO_POSITION means the row is no longer bound, so the tap is ignored.
            int index = holder.getBindingAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            Activity_listCours.Cours item = list.get(index);
            File file = pageOf(item);
            if (file.exists()) {
                activity.startActivity(new Intent(activity, Activity_ViewCours.class)
                        .putExtra("extra_course_id", item.getCoursId()));
            } else {
                // Row 0 is passed as 1.
                host.startDownload(item.getUrl(), index + 1, file);
            }
        });
    }

    private File pageOf(Activity_listCours.Cours cours) {
        // Example: id 7 gives filesDir/cours7.html, the same file used for the icon check and for
        // the tap.
        return new File(activity.getFilesDir(), "cours" + cours.getCoursId() + ".html");
    }

    private void showImage(String imageBase, ImageView view) {
        if (imageBase == null || imageBase.isEmpty()) {
            return;
        }
        try {
            // One prefix check covers both http and https URLs, which Glide loads.
            if (imageBase.startsWith("http")) {
                Glide.with(activity).load(imageBase).into(view);
            } else {
                // Example: "data:image/png;base64,AAAA" keeps "AAAA"; with no comma, indexOf
                // returns -1, so substring(0) keeps the whole string.
                String data = imageBase.startsWith("data:") ? imageBase.substring(imageBase.indexOf(',') + 1) : imageBase;
                UiHelpers.showImage(Base64.decode(data, Base64.DEFAULT), view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
