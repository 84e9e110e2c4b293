/*
 * Maps each of Quiz_MainActivity's buttons, by the kind fixed at construction, onto the activity's
 * own state and methods: answer slots and option backgrounds, the countdown held in
 * host.countDownTimer, two sound preferences and the screen orientation. Picking an answer only
 * writes a digit into answerText1 to answerText4; submitAnswer, called from here and from the
 * countdown, is what acts on them.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Quiz_MainActivity's buttons: 0 pause/resume the countdown; 1-4 pick or unpick an answer;
 * 5 validate; 6 skip; 7 sound on/off; 8 spoken question number on/off; 9 clear the answers;
 * 10 leave the quiz; 11 restart the quiz; 12 turn the screen.
 */
public class OnQuizClick implements View.OnClickListener {
    public final Quiz_MainActivity host;
    public final int kind;

    public OnQuizClick(Quiz_MainActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    /**
     * A slot with any text counts as picked, so a second tap on the same option empties it and
     * restores the normal background; e.g. an empty slot and digit "2" gives "2" plus the selected
     * background.
     */
    private void toggle(TextView option, TextView slot, String digit) {
        if (slot.getText().length() == 0) {
            slot.setText(digit);
            option.setBackground(host.getResources().getDrawable(host.selectedOptionBackgroundId));
        } else {
            slot.setText("");
            option.setBackground(host.getResources().getDrawable(host.optionBackgroundId));
        }
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                // A non-null countDownTimer is taken as running, so the tap pauses and shows the
                // play icon; otherwise a new countdown starts from timerDurationMillis.
                if (host.countDownTimer != null) {
                    host.cancelCountdown();
                    host.pauseButton.setImageResource(R.drawable.baseline_play_24);
                } else {
                    host.startCountdown(host.timerDurationMillis);
                }
                break;
            case 1:
                toggle(host.optionButton1, host.answerText1, "1");
                break;
            case 2:
                toggle(host.optionButton2, host.answerText2, "2");
                break;
            case 3:
                toggle(host.optionButton3, host.answerText3, "3");
                break;
            case 4:
                toggle(host.optionButton4, host.answerText4, "4");
                break;
            case 5:
                host.submitAnswer();
                break;
            case 6:
                // The countdown is cancelled before submitting so it cannot later reach onFinish,
                // which submits on its own.
                host.cancelCountdown();
                host.submitAnswer();
                break;
            case 7: {
                // The stored flag defaults to true, so the first tap when nothing is stored turns
                // sound off and stores false.
                boolean on = !host.prefs.getBoolean("Son_quiz", true);
                host.prefs.edit().putBoolean("Son_quiz", on).apply();
                Toast.makeText(host, on ? "الصوت مفعل" : "الصوت متوقف", Toast.LENGTH_SHORT).show();
                break;
            }
            case 8: {
                boolean on = !host.prefs.getBoolean("Son_quiz_id", true);
                host.prefs.edit().putBoolean("Son_quiz_id", on).apply();
                Toast.makeText(host, on ? "رقم السؤال مفعل" : "رقم السؤال متوقف", Toast.LENGTH_SHORT).show();
                break;
            }
            case 9:
                host.resetOptions();
                break;
            case 10:
                host.exitQuiz(1);
                break;
            // Restarts by cancelling the countdown, launching a fresh Quiz_MainActivity with the
            // same type and quiz ID, and finishing this one.
            case 11: {
                host.cancelCountdown();
                Intent intent = new Intent(host, Quiz_MainActivity.class);
                intent.putExtra("type", host.quizMode);
                intent.putExtra("ID_quiz", host.quizId);
                host.startActivity(intent);
                host.finish();
                break;
            }
            case 12:
                // Requests the opposite of the current orientation, landscape going to portrait
                // and anything else to landscape; the request stays fixed until changed again.
                host.setRequestedOrientation(host.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }
}
