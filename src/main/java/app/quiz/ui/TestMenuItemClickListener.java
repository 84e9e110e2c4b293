/*
 * Handles the test options popup. One item fills the first chapter database through
 * QuizDatabaseTask; the other deletes the database file named by test.filePrefix plus 1.db and
 * then posts the completion toast. It always returns false.
 */
package app.quiz.ui;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;

public final class TestMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	public final common.ActivityHolder holder;
	public final Activity activity;

	public TestMenuItemClickListener(common.ActivityHolder holder, Activity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		int itemId = item.getItemId();
		Main25_Test test = (Main25_Test) holder.target;
		if (itemId == R.id.initialisezTest) {
			if (test.firstDbFile.exists()) {
				// The copy runs only when the static quizReady flag is set; otherwise the
				// incomplete-list toast is shown.
				if (Main25_Test.quizReady) {
					new QuizDatabaseTask(test).execute(new String[0]);
				} else {
					Toast.makeText(activity, R.string.list_of_quiz_incomplet, Toast.LENGTH_LONG).show();
				}
			} else {
				test.showPrepareDialog();
			}
		} else if (itemId == R.id.initialisezTestfor0 && test.firstDbFile.exists()) {
			test.fileStore.deleteDatabase(test.filePrefix + "1.db");
			test.runOnUiThread(new QuizListCompleteToast(activity, 0));
		}
		return false;
	}
}
