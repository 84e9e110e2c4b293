/*
 * Turns clicks on the test screen into one of four actions chosen by the action code given at
 * construction: going back, starting the quiz screen, opening the review screen, or showing the
 * test options menu. Every branch first plays the image_click animation on the clicked view. The
 * quiz and review branches check a stored condition first and otherwise fall back to a dialog or a
 * toast.
 */
package app.quiz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

public final class MainTestClickListener implements View.OnClickListener {
	public final int action;
	public final Main25_Test test;

	public MainTestClickListener(Main25_Test test, int action) {
		this.action = action;
		this.test = test;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				v.startAnimation(AnimationUtils.loadAnimation(test.activity, R.anim.image_click));
				test.onBackPressed();
				break;
			}
			case 1: {
				v.startAnimation(AnimationUtils.loadAnimation(test.activity, R.anim.image_click));
				// The quiz screen opens only once the first database file exists; without it the
				// user gets the prepare dialog instead. The int extra "type" is set to 3, the same
				// value the review branch sends.
				if (test.firstDbFile.exists()) {
					Intent intent = new Intent(test, Quiz25Activity.class);
					Bundle extra = new Bundle();
					extra.putInt("type", 3);
					intent.putExtras(extra);
					test.startActivity(intent);
					// Calling finish() right after startActivity takes this screen off the back
					// stack, so going back from the quiz does not return here.
					test.finish();
				} else {
					test.showPrepareDialog();
				}

				break;
			}
			case 2: {
				v.startAnimation(AnimationUtils.loadAnimation(test.activity, R.anim.image_click));
				// Review is offered only when the testIsDO preference is true; it defaults to
				// false, so a missing key shows the toast.
				if (test.prefs.getBoolean("testIsDO", false)) {
					Intent intent = new Intent(test.activity, tashih_Activity.class);

					try {
						Bundle extra = new Bundle();
						extra.putInt("type", 3);
						intent.putExtras(extra);
						test.startActivity(intent);
						test.finish();
					} catch (Exception ex) {
						Toast.makeText(test.activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(test.activity,
						"\u0642\u0645 \u0623\u064e\u0648\u0651\u064e\u0644\u0627\u064b \u0628\u0650\u0625\u0650\u062c\u0652\u062a\u0650\u064a\u064e\u0627\u0632\u0652 \u0627\u0644\u0625\u0650\u062e\u0652\u062a\u0650\u0628\u064e\u0627\u0631\u0652 ", Toast.LENGTH_SHORT).show();
				}

				break;
			}
			default: {
				v.startAnimation(AnimationUtils.loadAnimation(test.activity, R.anim.image_click));
				// The popup is anchored on test.paramView, and its item listener gets a holder
				// wrapping this test screen, which it later casts back to Main25_Test.
				common.ActivityHolder holder = new common.ActivityHolder(test, 4);
				Main25_Test menuActivity = test.mainActivity;
				TextView anchor = test.paramView;
				PopupMenu menu = new PopupMenu(menuActivity, anchor);
				menu.inflate(R.menu.maintest);
				menu.setOnMenuItemClickListener(new TestMenuItemClickListener(holder, menuActivity));
				menu.show();
				break;
			}

		}

	}
}
