/*
 * Prepares quiz identifiers in the background for one of two screens chosen by mode. Mode 0
 * expects a Main25_Test and any other mode a Quiz25_listActivity, and every phase casts the
 * activity on that basis. onPreExecute shows a cancellable horizontal progress dialog running from
 * 0 to 100. doInBackground hands that dialog to QuizDatabase.saveQuizIds when the first database
 * file exists. onPostExecute sets the screen's ready or isLoading flag to false and dismisses the
 * dialog. doInBackground returns null, so the String cast in onPostExecute only ever sees null.
 */
package app.quiz.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.database.QuizDatabase;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;

public final class QuizLoadTask extends AsyncTask {

	/**
	 * Created in onPreExecute and read by the background step, so it exists only after execute
	 * starts; it stays null if building it threw.
	 */
	public ProgressDialog progressDialog;
	public final int mode;
	public final AppCompatActivity activity;

	public QuizLoadTask(int mode, AppCompatActivity activity) {
		this.mode = mode;
		this.activity = activity;
	}

	public final Object doInBackground(Object[] args) {
		switch (mode){
			case 0:
			{
				Main25_Test test = (Main25_Test) activity;
				// dataisready defaults to 1, so the work runs unless the preference holds another
				// number; a non-numeric value makes parseInt throw outside the try.
				int dataReady = Integer.parseInt(test.prefs.getString("dataisready", "1"));
				test.prefsEditor = test.prefs.edit();
				if (dataReady == 1) {
					try {
						String baseName = test.fileStore.filePrefix(1, 1);
						QuizDatabase db = new QuizDatabase(test.activity, 1, baseName);
						// Only the first chapter file, the prefix plus 1.db, is checked; when it
						// is missing, the dialog message is set instead and nothing is saved.
						if (test.fileStore.databaseFile(baseName + "1.db").exists()) {
							// Mode 0 passes firstQuizIndex as the count, while the list screen
							// passes its nQ25inf preference.
							db.saveQuizIds(test.firstQuizIndex, test.prefsEditor, progressDialog);
						} else {
							progressDialog.setMessage("\u062a\u0639\u0630\u0631 \u0641\u062a\u062d \u0627\u0644\u0633\u0644\u0627\u0633\u0644. \u062a\u0623\u0643\u062f \u0645\u0646 \u0627\u0644\u062a\u0648\u0641\u0631 \u0639\u0644\u0649 \u0645\u0633\u0627\u062d\u0629 \u0643\u0627\u0641\u064a\u0629 \u0644\u0644\u062a\u062e\u0632\u064a\u0646 \u0641\u064a \u0647\u0627\u062a\u0641\u0643.");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return null;
			}

			default:
			{
				Quiz25_listActivity listActivity = (Quiz25_listActivity) this.activity;
				// The count defaults to 25 when nQ25inf is unset.
				int quizCount = Integer.parseInt(listActivity.prefs.getString("nQ25inf", "25"));
				int dataReady = Integer.parseInt(listActivity.prefs.getString("dataisready", "1"));
				listActivity.prefsEditor = listActivity.prefs.edit();
				if (dataReady == 1) {
					try {
						String baseName = listActivity.fileStore.filePrefix(1, 1);
						// Unlike mode 0, the database is kept in the list activity's database
						// field rather than in a local.
						listActivity.database = new QuizDatabase(listActivity.context, 1, baseName);
						if (listActivity.fileStore.databaseFile(baseName + "1.db").exists()) {
							listActivity.database.saveQuizIds(quizCount, listActivity.prefsEditor, progressDialog);
						} else {
							progressDialog.setMessage("\u062a\u0639\u0630\u0631 \u0641\u062a\u062d \u0627\u0644\u0633\u0644\u0627\u0633\u0644. \u062a\u0623\u0643\u062f \u0645\u0646 \u0627\u0644\u062a\u0648\u0641\u0631 \u0639\u0644\u0649 \u0645\u0633\u0627\u062d\u0629 \u0643\u0627\u0641\u064a\u0629 \u0644\u0644\u062a\u062e\u0632\u064a\u0646 \u0641\u064a \u0647\u0627\u062a\u0641\u0643.");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				return null;
			}
		}
	}

	public final void onPostExecute(Object result) {
		switch (mode){
			case 0:
			{
				super.onPostExecute((String) result);
				Main25_Test test = (Main25_Test) this.activity;
				// Cleared once loading ends; the dialog is dismissed only if it exists and is
				// still showing, since the user may already have cancelled it.
				test.ready = false;
				try {
					Dialog progressDialog = this.progressDialog;
					if (progressDialog != null && progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
				} catch (Exception ignored) {
				}

				return;
			}
			default:
			{
				super.onPostExecute((String) result);
				Quiz25_listActivity listActivity = (Quiz25_listActivity) this.activity;
				listActivity.isLoading = false;
				try {
					Dialog progressDialog = this.progressDialog;
					if (progressDialog != null && progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
				} catch (Exception ignored) {
				}
				return;
			}
		}
	}

	public final void onPreExecute() {
		switch (mode){
			case 0:
			{
				super.onPreExecute();

				try {
					this.progressDialog = new ProgressDialog(((Main25_Test) activity).activity);
					this.progressDialog.setTitle(" \u062c\u0627\u0631\u064a \u062a\u0647\u064a\u0626\u0629 \u0627\u0644\u0633\u0644\u0627\u0633\u0644. \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0627\u0644\u0625\u0646\u062a\u0638\u0627\u0631 ....");
					this.progressDialog.setMax(100);
					this.progressDialog.setCancelable(true);
					this.progressDialog.setIndeterminate(false);
					this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					this.progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}

			default:
			{
				super.onPreExecute();

				try {
					// The list screen supplies its context field, where mode 0 uses its activity
					// field.
					this.progressDialog = new ProgressDialog(((Quiz25_listActivity) activity).context);
					this.progressDialog.setTitle(" \u062c\u0627\u0631\u064a \u062a\u0647\u064a\u0626\u0629 \u0627\u0644\u0633\u0644\u0627\u0633\u0644. \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0627\u0644\u0625\u0646\u062a\u0638\u0627\u0631 ....");
					this.progressDialog.setMax(100);
					this.progressDialog.setCancelable(true);
					this.progressDialog.setIndeterminate(false);
					this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					this.progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
		}
	}

}
