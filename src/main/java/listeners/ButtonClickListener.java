/*
 * Click handler for text buttons that plays the click animation on the pressed view and then
 * either advances the sign screen or goes back.
 */
package listeners;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.Activity_panneaux_view;

/**
 * Version A's back-style text buttons: kind 4 shows the next
 * sign of the category, every other kind goes back.
 */
public class ButtonClickListener implements View.OnClickListener {
    public final Activity host;
    public final TextView view;
    public final int kind;

    public ButtonClickListener(Activity host, TextView view, int kind) {
        this.host = host;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(host, R.anim.image_click));
        if (kind == 4) {
            Activity_panneaux_view pv = (Activity_panneaux_view) host;
            // Steps through pages 1 to signCount and wraps around. With signCount 5, page 3
            // becomes 4 and page 5 becomes 5 % 5 + 1 = 1. A count of zero or less restarts at 1
            // and avoids a modulo by zero.
            pv.pageIndex = pv.signCount > 0 ? pv.pageIndex % pv.signCount + 1 : 1;
            // The new index is stored on the screen before loading, so later clicks continue from
            // it.
            Activity_panneaux_view.loadPanneau(pv, pv.pageIndex);
        } else {
            host.onBackPressed();
        }
    }
}
