/*
 * Runs Quiz_Review_question's buttons against the host's fields: audio is fetched on each tap from
 * a new ExamDbHelper for the host's quizId and quizType, and paging moves host.questionId, then
 * reloads through loadQuestion.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.view.View;
import android.widget.Toast;

import database.ExamDbHelper;

/**
 * Quiz_Review_question's buttons: 0 plays the question's audio, 1 stops it; 2 and 3 show the
 * previous and next question (kept within the quiz).
 */
public class ReviewClickListener implements View.OnClickListener {
    public final Quiz_Review_question host;
    public final int kind;

    public ReviewClickListener(Quiz_Review_question host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The audio is looked up by the question's id from questionIds, not by its
                // position.
                byte[] audio = new ExamDbHelper(host, host.quizId, host.quizType, true, true).getAudio(host.questionIds[host.questionId]);
                // topImage is shown only when play reports success; otherwise a short toast is
                // shown.
                if (host.audioHelper.play(audio)) {
                    host.topImage.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(host, "لا يوجد صوت لهذا السؤال", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1:
                host.audioHelper.stopAudio();
                host.topImage.setVisibility(View.INVISIBLE);
                break;
            case 2:
                // Clamped at 0: on the first question, previous reloads the same one.
                host.questionId = Math.max(0, host.questionId - 1);
                host.loadQuestion(host.questionId);
                break;
            default:
                // Clamped at questionCount - 1: with 40 questions, next from index 39 stays at 39.
                host.questionId = Math.min(host.questionCount - 1, host.questionId + 1);
                host.loadQuestion(host.questionId);
                break;
        }
    }
}
