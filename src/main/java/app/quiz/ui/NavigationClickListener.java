/*
 * Dispatches clicks from many screens through one listener: the action code tells which activity
 * class the Object target holds and what the Object extra is. Most actions play the image_click
 * animation and show a dialog anchored on a TextView passed as extra, either through a new
 * DialogHolder(18) or through a helper the screen keeps. Action 1 and the fallback branch instead
 * dismiss an AlertDialog passed as extra. Callers must pair each action with matching target and
 * extra types, since a mismatch makes the casts throw ClassCastException.
 */
package app.quiz.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.cours.Activity_coursview;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.JalneRen.codesiya9ab2022.settings25.Settings_Activity;

import dialogs.DialogHolder;

public final class NavigationClickListener implements View.OnClickListener {

	public final int action;
	/**
	 * Its runtime class must match the action code, because onClick casts it directly with no
	 * check.
	 */
	public final Object target;
	/**
	 * Holds a TextView anchor for the dialog actions, or an AlertDialog for action 1 and the
	 * fallback branch.
	 */
	public final Object extra;

	public NavigationClickListener(Object target, int action, Object extra) {
		this.action = action;
		this.target = target;
		this.extra = extra;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
			case 0: {
				Main25_Test mainActivity = (Main25_Test) target;
				v.startAnimation(AnimationUtils.loadAnimation(mainActivity.activity, R.anim.image_click));
				new DialogHolder(18).show(mainActivity, (TextView) extra);
				break;
			}
			case 1:
				// Action 1 only closes the dialog given as extra and starts nothing.
				v.startAnimation(AnimationUtils.loadAnimation(((Quiz25Activity) target).thisActivity, R.anim.image_click));
				((AlertDialog) extra).dismiss();
				break;
			case 2: {
				Quiz25_listActivity activity = (Quiz25_listActivity) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 3: {
				Quiz25_listActivityEc listActivity = (Quiz25_listActivityEc) target;
				v.startAnimation(AnimationUtils.loadAnimation(listActivity.context, R.anim.image_click));
				// This screen and action 6 reuse a helper held on the activity instead of building
				// a new DialogHolder on each click.
				listActivity.pagerHelper.show(listActivity, (TextView) extra);
				break;
			}
			case 4: {
				Infraction_Activity activity = (Infraction_Activity) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 5: {
				ViewInfraction_Activity activity = (ViewInfraction_Activity) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 6: {
				tashih_Activity activity = (tashih_Activity) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
				activity.dialogHelper.show(activity, (TextView) extra);
				break;
			}
			case 7: {
				Settings_Activity activity = (Settings_Activity) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;

			}
			case 9: {
				Activity_panneaux activity = (Activity_panneaux) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 10: {
				Activity_panneaux_view activity = (Activity_panneaux_view) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 11: {
				Activity_Cours activity = (Activity_Cours) target;
				v.startAnimation(AnimationUtils.loadAnimation(activity.activity, R.anim.image_click));
				new DialogHolder(18).show(activity, (TextView) extra);
				break;
			}
			case 12: {
				Activity_coursview reader = (Activity_coursview) target;
				v.startAnimation(AnimationUtils.loadAnimation(reader.activity, R.anim.image_click));
				new DialogHolder(18).show(reader, (TextView) extra);
				break;
			}
			// Any action not listed above, 8 included, lands here, so its target must be an
			// Activity_coursview and its extra an AlertDialog.
			default:
				Activity_coursview reader = (Activity_coursview) target;
				((AlertDialog) extra).dismiss();

				// The intent is built from the clicked view's context but is started through the
				// reader's activity field.
				Intent intent = new Intent(v.getContext(), Activity_Cours.class);
				// The course list was finished when the reader opened, so it is started again and
				// the reader finished.
				reader.activity.startActivity(intent);
				reader.finish();
				break;
		}

	}
}
