/*
 * Toolbar click handler that plays the click animation on the pressed view and then acts by kind.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_Infraction_View;

/**
 * Version A's toolbar buttons: 9 and 10 reload the
 * infraction lists, every other kind goes back.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity host;
    public final int kind;

    public BackClickListener(Activity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The animation starts first for every kind, before the reload or the back press.
        v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
        switch (kind) {
            // Kinds 9 and 10 need host to be the matching infraction screen. Otherwise the cast
            // throws from the click handler, since nothing here catches it.
            case 9:
                ((Activity_Infraction) host).loadInfractions();
                break;
            case 10:
                ((Activity_Infraction_View) host).loadInfractionList();
                break;
            default:
                // onBackPressed leaves the decision to the activity's own back handling instead of
                // calling finish() directly.
                host.onBackPressed();
                break;
        }
    }
}
