package A2;

import android.os.Bundle;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review;

/**
 * Quiz_Review's first step (kind 19): reads which quiz to show from the extras ("type",
 * "ID_quiz" or "quizNumber") and writes its title.
 */
public class ReviewTitleTask implements Runnable {
    public final Quiz_Review host;
    public final int kind;

    public ReviewTitleTask(Quiz_Review host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bundle extras = host.getIntent().getExtras();
        if (extras == null) {
            // The screen forwards its extras (P, N, back); give it an empty bundle to add to.
            host.getIntent().putExtras(new Bundle());
            extras = host.getIntent().getExtras();
        }
        // A missing "type" keeps the current mode.
        host.mode = extras.getInt("type", host.mode);
        // "ID_quiz" wins over "quizNumber". With neither key present, the current quizNumber
        // stays.
        host.quizNumber = extras.getInt("ID_quiz", extras.getInt("quizNumber", host.quizNumber));
        // Only mode 3 shows the exam title with the number. Every other mode gets the series
        // label.
        host.titleText.setText(host.mode == 3 ? host.examTitle + " " + host.quizNumber : "السلسلة رقم " + host.quizNumber);
    }
}
