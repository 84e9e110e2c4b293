package app.quiz.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;
import com.google.android.gms.internal.ads.kj;

import compat.ActivityLifecycleTracker;
import compat.ActivityRecreateReflector;

import java.lang.reflect.Method;

/**
 * Action 0 shows the quiz list complete toast; any other value recreates the activity, using the
 * reflected activity thread below API 28 when it can.
 */
public final class ActivityRecreateRunnable implements Runnable {
	public final Activity activity;
	public final int action;

	public ActivityRecreateRunnable(Activity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	public final void run() {
		Activity activity = this.activity;
		switch (action) {
			case 0: {
				Toast.makeText(activity, R.string.list_of_quiz_complet, Toast.LENGTH_LONG).show();
				break;
			}
			default: {
				// A finishing activity is left alone; recreating it would restart a screen that is
				// closing.
				if (!activity.isFinishing()) {
					int version = Build.VERSION.SDK_INT;
					if (version >= 28) {
						Class activityClass = ActivityRecreateReflector.activityClass;
						activity.recreate();
					} else {
						Class activityClass = ActivityRecreateReflector.activityClass;
						// On API 26 and 27 the relaunch goes through invokeMethod, so that method
						// must have been found.
						boolean oldVersion = version == 26 || version == 27;
						Method invokeMethod = ActivityRecreateReflector.invokeMethod;
						// Relaunch through the activity thread when the reflected members are available
						if ((!oldVersion || invokeMethod != null)
								&& (ActivityRecreateReflector.threadField != null || ActivityRecreateReflector.altThreadField != null)) {
							try {
								Object token = ActivityRecreateReflector.tokenMap.get(activity);
								if (token != null) {
									Object record = ActivityRecreateReflector.recordMap.get(activity);
									if (record != null) {
										Application application = activity.getApplication();
										ActivityLifecycleTracker lifecycleTracker = new ActivityLifecycleTracker(activity);
										// The tracker is registered before the relaunch and
										// unregistered in the finally block, even when invoke
										// throws.
										application.registerActivityLifecycleCallbacks(lifecycleTracker);
										Handler handler = ActivityRecreateReflector.handler;
										handler.post(new kj(lifecycleTracker, 7, token));
										try {
											if (oldVersion) {
												// Nine arguments in the order the reflected method
												// expects; token first, the rest null, 0 or false.
												Object[] args = new Object[9];
												args[0] = token;
												args[1] = null;
												args[2] = null;
												args[3] = 0;

												Boolean falseObj = Boolean.FALSE;
												args[4] = falseObj;
												args[5] = null;
												args[6] = null;
												args[7] = falseObj;
												args[8] = falseObj;

												invokeMethod.invoke(record, args);
											} else {
												activity.recreate();
											}
										} finally {
											handler.post(new kj(application, 8, lifecycleTracker));
										}
										// Returning skips the plain recreate below; any failure in
										// the reflected path falls through to it.
										return;
									}
								}
							} catch (Throwable ignored) {
							}
						}
						activity.recreate();
					}
				}
				break;
			}

		}

	}

}
