package app.quiz.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.media.D1;
import com.inmobi.media.D5;
import com.inmobi.media.s1_2;
import com.inmobi.media.u_2;
import com.inmobi.media.w5_2;

/**
 * Posts one progress value to one of several targets; action chooses the target type and the call
 * made, so target must match the action.
 */
public final class ProgressUpdateRunnable implements Runnable
{
    public final int action;

    @Override
    public final void run() {
        switch (action) {
            case 0 : {
                QuizDatabaseTask task = (QuizDatabaseTask)target;
                ProgressDialog dialog = task.progressDialog;
                int value = progress;
                // The task reports the remaining share, so this inverts it: 70 remaining shows as
                // 30 done on the 0..100 bar.
                dialog.setProgress(100 - value);
                break;
            }
            case 1 : {
                com.applovin.impl.adview.a_2.r((com.applovin.impl.adview.a_2)target, progress);
                break;
            }
            case 2 : {
                com.applovin.impl.sdk.h_2.b((com.applovin.impl.sdk.h_2.a_2)target, progress);
                break;
            }
            case 3 : {
                MaxAdPlacer.a((MaxAdPlacer)target, progress);
                break;
            }
            case 4 : {
                ((callback.ProgressCallback)target).onProgress(progress);
                break;
            }
            case 5 : {
                D1.x((D1)target, progress);
                break;
            }
            case 6 : {
                D5.a((D5)target, progress);
                break;
            }
            case 7 : {
                u_2.b(progress, (s1_2)target);
                break;
            }
            case 8: {
                w5_2.a((w5_2) target, progress);
                break;
            }
            // Any action above 8 treats target as a SideSheetBehavior and does nothing once its
            // view reference has been cleared.
            default: {
                SideSheetBehavior behavior = (SideSheetBehavior)target;
                View view = (View)behavior.p.get();

                if (view != null) {
                    behavior.u(view, progress, false);
                }
                break;
            }

        }

    }

    public ProgressUpdateRunnable(Object target, int progress, int action)
    {
        this.action = action;
        this.target = target;
        this.progress = progress;
    }

    /**
     * Shortcut constructor that always builds action 7 for an s1_2 target.
     */
    public ProgressUpdateRunnable(int progress, s1_2 target)
    {
        action = 7;
        this.progress = progress;
        this.target = target;
    }

    public final int progress;
    public final Object target;
}
