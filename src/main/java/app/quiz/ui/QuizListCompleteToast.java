/*
 * A Runnable posted to the UI thread that shows a long toast with the list_of_quiz_complet string;
 * any action code other than 0 does nothing.
 */
package app.quiz.ui;

import android.app.Activity;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;



/**
 * Action 0 shows the quiz list complete toast.
 */
public final class QuizListCompleteToast implements Runnable {
	public final Activity activity;
	public final int action;

	public QuizListCompleteToast(Activity activity, int action) {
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
		}

	}

}
