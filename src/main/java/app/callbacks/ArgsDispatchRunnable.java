/*
 * Defers a call that takes two objects. The constructor stores the two arguments and a selector,
 * and run casts them to the types the selected case needs before forwarding them to a static
 * method. Most cases pass first and then second, but cases 6 and 14 to 16 pass second first and
 * put first, the Context, last. Selectors 0 to 20 map to InMobi media and SDK calls, and any other
 * value sends the pair to LevelPlayNativeAd.e. Arguments of the wrong type surface as
 * ClassCastException only when run executes.
 */
package app.callbacks;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.E0;
import com.inmobi.media.N4;
import com.inmobi.media.Rc;
import com.inmobi.media.U9;
import com.inmobi.media.V0;
import com.inmobi.media.V1;
import com.inmobi.media.V9;
import com.inmobi.media.Xb;
import com.inmobi.media.f1_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.k2_2;
import com.inmobi.media.k_2;
import com.inmobi.media.l7_2;
import com.inmobi.media.m6_2;
import com.inmobi.media.nc;
import com.inmobi.media.p1_2;
import com.inmobi.media.q1_2;
import com.inmobi.media.rc;
import com.inmobi.media.v3_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.w5_2;
import com.inmobi.media.ya;
import com.inmobi.media.z7_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;

import actions.ResultCallback;

/**
 * Runs one of several two-argument callbacks, chosen by {@link #kind}.
 */
public final class ArgsDispatchRunnable implements Runnable {
    /**
     * Passed as the leading argument in most cases, and as the Context in cases 0, 6 and 14 to 16.
     */
    public final Object first;
    public final int kind;
    /**
     * Passed as the trailing argument in most cases, but as the leading argument in cases 6 and 14
     * to 16.
     */
    public final Object second;

    public ArgsDispatchRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        // Each case ends with break, so one call is made per run. Cases 2 and 19 expect a String
        // as second. Cases 9 to 13 all go to rc.a and differ only in the type second is cast to,
        // which picks the overload.
        switch (i) {
            case 0:
                V0.a((Context) obj2, (V0) obj);
                break;
            case 1:
                V9.a((ResultCallback) obj2, (U9) obj);
                break;
            case 2:
                f1_2.b((k_2) obj2, (String) obj);
                break;
            case 3:
                h2_2.a((V1) obj2, (N4) obj);
                break;
            case 4:
                k2_2.a((k2_2) obj2, (ViewGroup) obj);
                break;
            case 5:
                l7_2.a((l7_2) obj2, (Rc) obj);
                break;
            case 6:
                m6_2.a((com.inmobi.media.m6_2) obj, (Context) obj2);
                break;
            case 7:
                nc.a((nc) obj2, obj);
                break;
            case 8:
                q1_2.a((q1_2) obj2, (RelativeLayout) obj);
                break;
            case 9:
                rc.a((rc) obj2, (AdMetaInfo) obj);
                break;
            case 10:
                rc.a((rc) obj2, (p1_2) obj);
                break;
            case 11:
                rc.a((rc) obj2, (byte[]) obj);
                break;
            case 12:
                rc.a((rc) obj2, (String) obj);
                break;
            case 13:
                rc.a((rc) obj2, (Xb) obj);
                break;
            case 14:
                // Cases 14 to 16 all call v3_2 with the Context last. Case 14 uses v3_2.b, and the
                // other two use v3_2.a, with the overload chosen by the cast type of second.
                v3_2.b((android.view.WindowInsets) obj, (Context) obj2);
                break;
            case 15:
                v3_2.a((java.util.Map) obj, (Context) obj2);
                break;
            case 16:
                v3_2.a((Integer) obj, (Context) obj2);
                break;
            case 17:
                w0_2.a((z7_2) obj2, (E0) obj);
                break;
            case 18:
                w5_2.a((w5_2) obj2, (com.inmobi.media.s0_2) obj);
                break;
            case 19:
                ya.a((ya) obj2, (String) obj);
                break;
            case 20:
                InMobiSdk.c((SdkInitializationListener) obj2, (String) obj);
                break;
            // Every kind outside 0 to 20, negative values included, reaches this branch.
            default:
                com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd.e((LevelPlayNativeAd) obj2, (IronSourceError) obj);
                break;
        }
    }

    /**
     * Takes the same data in a different order: the Context always lands in first and obj in
     * second, which fits the cases that cast first to Context. For example, new
     * ArgsDispatchRunnable(map, context, 15) makes run call v3_2.a(map, context).
     */
    public ArgsDispatchRunnable(Object obj, Context context, int i) {
        this.kind = i;
        this.second = obj;
        this.first = context;
    }
}
