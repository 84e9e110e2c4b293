/*
 * Starts the next step when a MediaPlayer finishes. Mode 0 starts the activity's sound player, and
 * modes 1 to 5 each start the question timer with the activity's question time.
 */
package quiz.ui;

import android.media.MediaPlayer;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

/**
 * Playback completion handler of the quiz screen (modes 0 to 5).
 */
public final class QuizCompletionListener implements MediaPlayer.OnCompletionListener {
    public final int mode;
    public final Quiz25Activity owner;

    /**
     * The mode is fixed at construction; a value outside 0 to 5 makes onCompletion do nothing.
     */
    public QuizCompletionListener(Quiz25Activity owner, int mode) {

        this.mode = mode;
        this.owner = owner;
    }

    @Override public final void onCompletion(MediaPlayer player) {
        switch(this.mode) {
            case 0:
                // Starts the activity's soundPlayer, which need not be the player that just
                // completed; the player argument is not used.
                this.owner.soundPlayer.start();
                return;
            case 1: {
                Quiz25Activity quizActivity = this.owner;
                quizActivity.startTimer(quizActivity.questionTime);
                return;
            }
            case 2: {
                Quiz25Activity quizActivity = this.owner;
                quizActivity.startTimer(quizActivity.questionTime);
                return;
            }
            case 3: {
                Quiz25Activity quizActivity = this.owner;
                quizActivity.startTimer(quizActivity.questionTime);
                return;
            }
            case 4: {
                Quiz25Activity quizActivity = this.owner;
                quizActivity.startTimer(quizActivity.questionTime);
                return;
            }
            case 5: {
                Quiz25Activity quizActivity = this.owner;
                quizActivity.startTimer(quizActivity.questionTime);
                return;
            }
        }
    }
}
