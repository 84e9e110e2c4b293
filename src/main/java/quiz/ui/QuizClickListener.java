/*
 * Handles the buttons of the quiz screen. One listener class serves every control, choosing a
 * branch by the action code given at construction and calling back into the activity, whose fields
 * it reads and writes. Most branches play the shared click animation and delegate to an activity
 * method: resetting choices, saving results, showing the exit dialog, pausing the timer or
 * recreating the screen. Action 5 builds a settings dialog whose switches and radio group read and
 * write sound and time preferences through listeners that share one DialogFieldHolder. Codes 10 to
 * 12 and the default mark answer choices 1 to 4.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;

import app.quiz.ui.DialogClickListener;
import app.quiz.ui.ImageSaveTask;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

import java.io.IOException;

public final class QuizClickListener implements View.OnClickListener {
    /**
     * Branch selector; any value outside 0 to 12 reaches the default branch and marks choice 4.
     */
    public final int action;
    /**
     * Quiz screen whose views, timer, players and preferences the branches use.
     */
    public final Quiz25Activity activity;

    public QuizClickListener(Quiz25Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                // The screenshot area is stored on the activity and also passed to ImageSaveTask
                // with the watermark view. runOnUiThread runs the task at once, because click
                // handlers already run on the UI thread.
                activity.placeholderView = activity.findViewById(R.id.viewshreenshot);
                ImageView watermarkView = activity.findViewById(R.id.markerwater);
                activity.runOnUiThread(new ImageSaveTask(activity, watermarkView, activity.placeholderView));
                return;
            }
            // Actions 1 and 3 behave the same way and both reset the selected choices.
            case 1:
                this.activity.resetChoices();
                return;
            case 2: {
                try {
                    // An IOException from saving is rethrown unchecked, so a failed save ends the
                    // click with a crash rather than being ignored.
                    this.activity.saveResults();
                    return;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            case 3:
                this.activity.resetChoices();
                return;
            case 4:
                // Exit dialog variant 1; action 8 requests variant 2 with the same animation.
                this.activity.showExitDialog(1);
                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                return;
            case 5: {
                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                Quiz25Activity context = this.activity.thisActivity;
                SharedPreferences preferences = this.activity.preferences;
                // A new holder is built on every click and carries the dialog, its builder and the
                // time radio group for the listeners created below. If it already holds a dialog,
                // that dialog is shown instead of building another.
                DialogFieldHolder holder = new DialogFieldHolder(context, preferences);
                Dialog existingDialog = holder.dialog;
                if (existingDialog != null) {
                    existingDialog.show();
                } else {
                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_param_qui, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    holder.dialogBuilder = builder;
                    builder.setIcon(R.drawable.ic_quiz).setView(dialogView);
                    holder.dialogBuilder.setOnCancelListener(new DialogCancelListener(holder, 0));
                    holder.dialogBuilder.setOnCancelListener(new DialogCancelListener(holder, 1));
                    // Both switch lookups are null-checked, so a layout without either switch
                    // still gives a working dialog. Each switch starts from its preference,
                    // defaulting to on, and its SoundToggleListener gets that starting value and
                    // index 0 for the number sound or 1 for the general sound.
                    Switch numberSoundSwitch = dialogView.findViewById(R.id.switchPref_songNumber);
                    boolean numberSoundOn = preferences.getBoolean("Sonquiz_Numb", true);
                    if (numberSoundSwitch != null) {
                        if (numberSoundOn) {
                            numberSoundSwitch.setChecked(true);
                        } else {
                            numberSoundSwitch.setChecked(false);
                        }
                        numberSoundSwitch.setOnClickListener(new SoundToggleListener(holder, numberSoundOn, numberSoundSwitch, 0));
                    }
                    Switch soundSwitch = dialogView.findViewById(R.id.switchPref_song);
                    boolean soundOn = preferences.getBoolean("Sonquiz", true);
                    if (soundSwitch != null) {
                        if (soundOn) {
                            soundSwitch.setChecked(true);
                        } else {
                            soundSwitch.setChecked(false);
                        }
                        soundSwitch.setOnClickListener(new SoundToggleListener(holder, soundOn, soundSwitch, 1));
                    }
                    // The time is stored in milliseconds and defaults to 30000. Only 10000, 20000,
                    // 30000 and 40000 pre-check a radio button; any other value leaves none
                    // checked.
                    int quizTime = preferences.getInt("temp_quiz", 30000);
                    // The radio group lookup has no null check, so the layout must contain it for
                    // the pre-check and the listener below.
                    holder.timeGroup = dialogView.findViewById(R.id.idRVLanguages);
                    ((Button) dialogView.findViewById(R.id.btndialog_yes)).setOnClickListener(new DialogClickListener(holder, 1));
                    if (quizTime != 10000) {
                        if (quizTime != 20000) {
                            if (quizTime != 30000) {
                                if (quizTime == 40000) {
                                    ((RadioButton) holder.timeGroup.findViewById(R.id.btnck40)).setChecked(true);
                                }
                            } else {
                                ((RadioButton) holder.timeGroup.findViewById(R.id.btnck30)).setChecked(true);
                            }
                        } else {
                            ((RadioButton) holder.timeGroup.findViewById(R.id.btnck20)).setChecked(true);
                        }
                    } else {
                        ((RadioButton) holder.timeGroup.findViewById(R.id.btnck10)).setChecked(true);
                    }
                    // The change listener is attached after the pre-check, so checking the
                    // starting button does not fire it.
                    holder.timeGroup.setOnCheckedChangeListener(new QuizTimeRadioListener(holder, dialogView));
                    holder.dialog = holder.dialogBuilder.create();
                    holder.dialog = holder.dialogBuilder.show();
                }
                return;
            }
            case 6:
                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                // Playback is stopped through the activity before recreate destroys this instance
                // and builds a new one.
                this.activity.stopMedia();
                this.activity.recreate();
                return;
            case 7:
                // The flag is cleared before the orientation request, which can bring a
                // configuration change.
                this.activity.finishOnConfigChange = false;
                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                // From landscape, unspecified gives the choice back to the system; otherwise
                // landscape is forced.
                if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                } else {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }

                return;
            case 8:
                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                this.activity.showExitDialog(2);
                return;
            case 9:

                view.startAnimation(AnimationUtils.loadAnimation(this.activity.thisActivity, R.anim.image_click));
                // Pausing only cancels the timer; a null timer leaves the button image unchanged.
                CountDownTimer timer = this.activity.countdownTimer;
                if (timer != null) {
                    timer.cancel();


                    // Any exception from setting the image is printed and not rethrown, so the
                    // timer stays cancelled either way.
                    try {
                        this.activity.pauseButton.setImageResource(R.drawable.stop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return;
            // Actions 10 to 12 and the default mark choices 1 to 4: the chosen button gets the
            // selected background and its score text shows the choice number, so action 11 sets
            // "2".
            case 10:
                this.activity.answerButton1.setBackground(this.activity.getResources().getDrawable(this.activity.choiceSelectedBackground));
                this.activity.scoreText1.setText("1");
                return;
            case 11:
                this.activity.answerButton2.setBackground(this.activity.getResources().getDrawable(this.activity.choiceSelectedBackground));
                this.activity.scoreText2.setText("2");
                return;
            case 12:
                this.activity.answerButton3.setBackground(this.activity.getResources().getDrawable(this.activity.choiceSelectedBackground));
                this.activity.scoreText3.setText("3");
                return;
                default:
                this.activity.answerButton4.setBackground(this.activity.getResources().getDrawable(this.activity.choiceSelectedBackground));
                this.activity.scoreText4.setText("4");
        }

    }
}
