package quiz.ui;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.applovin.impl.ex;
import com.applovin.impl.he;
import com.applovin.impl.ka;
import com.applovin.impl.la;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.x4_2;
import com.inmobi.media.V1;
import com.inmobi.media.a2_2;
import com.inmobi.media.b2_2;

import org.json.JSONObject;

/**
 * Runnable holding five captured values; {@link #kind} selects what is done with them.
 */
public final class DeferredAction implements Runnable {

    private final int kind;
    private final Object target;
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;

    public DeferredAction(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // Each case casts the captured fields to the types that case needs, so the constructor
        // arguments must be given in the order and types that the chosen kind expects, or a
        // ClassCastException is thrown here.
        switch (this.kind) {
            case 0: {
                // Writes two string key/value pairs to the preferences.
                Quiz25Activity activity = (Quiz25Activity) this.target;
                // The first and second values form one key/value pair and the third and fourth
                // form the other; each pair is committed on its own.
                activity.preferencesEditor
                        .putString((String) this.first, (String) this.second)
                        .commit();
                activity.preferencesEditor.apply();
                activity.preferencesEditor
                        .putString((String) this.third, (String) this.fourth)
                        .commit();
                activity.preferencesEditor.apply();
            }
            return;

            case 1:
                la.a((la) this.target, (String) this.first, (ka) this.second, this.third, (JSONObject) this.fourth);
                return;

            case 2:
                MediationServiceImpl.h((MediationServiceImpl) this.target, (he) this.first, (com.applovin.impl.mediation.g) this.second, (Activity) this.third, (com.applovin.impl.mediation.ads.a_2.a_3) this.fourth);
                return;

            case 3:
                x4_2.i((x4_2) this.target, (View) this.first, (FrameLayout) this.second, (ViewTreeObserver) this.third, (ex) this.fourth);
                return;

            // Every kind other than 0 to 3 runs this branch, so an unexpected kind is not rejected
            // but cast as for this call.
            default:
                a2_2.a((a2_2) this.target, (V1) this.first, (Handler) this.second, (b2_2) this.third, (WebView) this.fourth);
        }
    }
}
