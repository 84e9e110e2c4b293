/*
 * Builds, but does not show, the result dialog from fields a caller fills first. prepare() reads
 * the activity's score, so it must run after those fields are set, and the built dialog is left in
 * dialog for the caller to show.
 */
package W0;

import android.app.AlertDialog;
import android.content.Intent;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review;

import ads.BannerController;
import storage.ExamDatabase;

/**
 * Quiz_Review's result dialog: the score of the attempt with a word on it, retake the quiz, see
 * the corrections (close the dialog) or go back.
 */
public class ExamDialogBuilder {
    public static final int PASS = 32;
    public Quiz_Review activity;
    public int totalQuestions;
    public int mode;
    public int quizNumber;
    public int index;
    public ExamDatabase database;
    public BannerController bannerController;
    public AlertDialog dialog;
    public AlertDialog.Builder alertBuilder;

    public final void prepare() {
        int score = activity.score;
        // The pass mark scales 32 out of 40 to the quiz length with integer division: 25 questions
        // give 32*25/40 = 20, so a score of 20 or more passes.
        String word = score >= PASS * totalQuestions / 40 ? "أحسنت ، لقد نجحت" : "حاول مرة أخرى";
        alertBuilder = new AlertDialog.Builder(activity)
                .setTitle("النتيجة : " + score + "/" + totalQuestions)
                .setMessage(word)
                .setPositiveButton("إعادة الاختبار", (dialog, which) -> {
                    Intent intent = new Intent(activity, Quiz_MainActivity.class);
                    intent.putExtra("type", mode);
                    intent.putExtra("ID_quiz", quizNumber);
                    // Retake opens a new quiz screen with the same type and quiz number, then
                    // finishes this one.
                    bannerController.startActivityWithAd(intent, true);
                    activity.finish();
                })
                .setNegativeButton("التصحيح", (dialog, which) -> dialog.dismiss())
                .setNeutralButton("رجوع", (dialog, which) -> activity.onBackPressed());
        dialog = alertBuilder.create();
    }
}
