/*
 * Copies the questions of each later chapter database into the first chapter's database in the
 * background, while a horizontal progress dialog shows how far it has got. doInBackground opens
 * the first database and reads the start offset. Then, for every chapter from firstQuizIndex + 1
 * to quizCount, it reads the audio, image, stored answer and comment of 40 questions and inserts
 * or updates the matching row. onPreExecute builds the dialog, ProgressUpdateRunnable updates it
 * after each chapter, and onPostExecute dismisses it and posts a QuizDatabaseFeedback.
 */
package app.quiz.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.activity.QuizDatabaseFeedback;

import app.quiz.database.QuizDatabase;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;

import java.io.IOException;

public final class QuizDatabaseTask extends AsyncTask {

	public final Main25_Test quizActivity;
	public ProgressDialog progressDialog;
	public QuizDatabase currentDb;
	public QuizDatabase quizDb;
	public int questionOffset;
	public int chapterIndex;
	public int globalIndex;

	public QuizDatabaseTask(Main25_Test quizActivity) {
		this.quizActivity = quizActivity;
		questionOffset = 499;
		chapterIndex = 0;
		globalIndex = 0;
	}

	public final Object doInBackground(Object[] args) {
		Main25_Test quizActivity = this.quizActivity;
		try {
			String baseName = quizActivity.fileStore.filePrefix(1, 1);
			quizDb = new QuizDatabase(quizActivity.activity, 1, baseName);
			// The offset comes from the mQnT preference and falls back to the first database's row
			// count; a non-numeric stored value makes parseInt throw and ends the task.
			questionOffset = Integer.parseInt(quizActivity.prefs.getString("mQnT", String.valueOf(quizDb.getCount())));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		for (int i = quizActivity.firstQuizIndex + 1; i <= quizActivity.quizCount; ++i) {
			String baseName = quizActivity.fileStore.filePrefix(i, 1);
			try {
				currentDb = new QuizDatabase(quizActivity.activity, i, baseName);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			// Each chapter holds 40 questions
			for (int j = 1; j <= 40; ++j) {
				int questionIndex = questionOffset + j;
				// Rows are numbered after the offset, 40 per chapter: with offset 40, chapter 0
				// question 1 maps to 41 and chapter 1 question 1 maps to 81.
				globalIndex = chapterIndex * 40 + questionIndex;
				byte[] audio = currentDb.getAudio(j);
				byte[] image = currentDb.getImage(j);
				QuizDatabase db = this.currentDb;
				// Stays 0000 when the row is missing or the query fails.
				String answer = "0000";

				try {
					db.database = SQLiteDatabase.openDatabase(db.dbPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
					String query = "SELECT * FROM " + db.tableName + " WHERE id=" + j;
					Cursor cursor = db.database.rawQuery(query, null);
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						// A saved answer preference for this version, level and question takes
						// precedence over the database's cht column.
						answer = db.prefs.getString(db.versionId + "Q_" + db.level + "_" + j + "_rt", String.valueOf(cursor.getString(cursor.getColumnIndex("cht"))));
					}

					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				String comment = this.currentDb.getCommentText(j, 1);

				try {
					// A null image at the target index is taken to mean the row is absent, so the
					// row is inserted rather than updated.
					if (quizDb.getImage(globalIndex) == null) {
						quizDb.insertRow(globalIndex, image, audio, answer, comment);
					} else {
						quizDb.updateRow(globalIndex, image, audio, answer, comment);
					}
				} catch (Exception ex) {
					// The Toast is posted to the UI thread.
					quizActivity.runOnUiThread(() -> Toast.makeText(quizActivity.activity, ex.getMessage(), Toast.LENGTH_SHORT).show());
				}
			}

			int quizCount = quizActivity.quizCount;
			// The ratio is the share of chapters still left: with firstQuizIndex 0 and quizCount
			// 4, chapter 1 gives 0.75, which is sent as 75.
			float progressRatio = (float) (quizCount - i) / (float) (quizCount - quizActivity.firstQuizIndex);

			try {
				if (progressDialog != null) {
					this.quizActivity.runOnUiThread(new
							ProgressUpdateRunnable(this, (int) (progressRatio * 100.0F), 0));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			++chapterIndex;
		}

		return "";
	}

	public final void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		try {
			Dialog dialog = progressDialog;
			if (dialog != null && dialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception ignored) {
		}

		quizActivity.runOnUiThread(new QuizDatabaseFeedback(this, 5));
	}

	public final void onPreExecute() {
		super.onPreExecute();

		try {
			progressDialog = new ProgressDialog(this.quizActivity.activity);
			progressDialog.setTitle(" \u062c\u0627\u0631\u064a \u062a\u0647\u064a\u0626\u0629 \u0627\u0644\u0625\u062e\u062a\u0628\u0627\u0631. \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0627\u0644\u0625\u0646\u062a\u0638\u0627\u0631 ....");
			progressDialog.setMax(100);
			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(false);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
