/*
 * Builds the result dialog for a finished test. It inflates the score layout, wires four buttons
 * to ActionClickListener and reads the saved score from shared preferences. It then writes the
 * score as score/total and fills six star images, a result icon and a message by percentage band.
 * showScoreDialog depends on activity, total, mode, testId, prefs and adManager being set
 * beforehand. The built AlertDialog is stored in the dialog field without being shown. Any
 * exception along the way is answered instead by a non-cancelable help dialog whose send button
 * receives the exception message.
 */
package app.review;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ads.AdManager;
import app.quiz.ui.DialogCancelListener;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.bumptech.glide.manager.DatabaseFiles;

public final class ScoreDialog {
    public tashih_Activity activity;
    /**
     * Question count shown after the slash and used as the percentage denominator.
     */
    public int total;
    /**
     * Chooses the preferences key read for the score: 1 and 2 use keys with testId appended, and
     * any other value uses the fixed key uSerScore_Xam.
     */
    public int mode;
    public int  testId;
    public SharedPreferences  prefs;
    public AdManager adManager;
    /**
     * Holds the built score dialog. It is assigned only when the inner block finishes and is not
     * shown by this class.
     */
    public  AlertDialog dialog;
    public DatabaseFiles fileHelper;
    /**
     * Replaced on every call to showScoreDialog.
     */
    public AlertDialog.Builder builder;

    @SuppressLint({"SetTextI18n", "InflateParams"})
    public final void showScoreDialog() {
        // totalQuestions is the denominator of every percentage below. If it is 0, score/0
        // gives NaN or Infinity in float, so no band matches and the star images and message stay
        // as laid out.
        int totalQuestions = this.total;
        // Local copy of the activity, used as the context for inflation, the builders and the
        // error dialogs.
        tashih_Activity activity = this.activity;
        // Float so that score/totalQuestions is a real ratio; with int operands, 33/40 would give
        // 0.
        float score=0;
        try {
            // Inflated with no parent; the builder below places it in the dialog.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_scores_tashig, null);
            builder = new AlertDialog.Builder(activity, R.style.CustomDialog);
            builder.setView(dialogView);

            // Cancel events go to DialogCancelListener with this instance and the code 4.
            builder.setOnCancelListener(new DialogCancelListener(this, 4));

            // The interstitial is requested before any view is looked up, so it still runs when a
            // later step fails and the help dialog appears.
            this.adManager.showInterstitial();

            // The four buttons share ActionClickListener and differ only by command: 0 for
            // buttonGoRefairQCM, 1 for buttonGoTshih, 2 for imgbtnYt and 3 for buttonshowexp.
            dialogView.findViewById(R.id.buttonGoRefairQCM).setOnClickListener(new ActionClickListener(this, 0));

            dialogView.findViewById(R.id.buttonGoTshih).setOnClickListener(new ActionClickListener(this, 1));

            dialogView.findViewById(R.id.imgbtnYt).setOnClickListener(new ActionClickListener(this, 2));

            dialogView.findViewById(R.id.buttonshowexp).setOnClickListener(new ActionClickListener(this, 3));
            // These views are looked up by id with no null check, so a missing id fails when first
            // used inside the inner block and leads to its help dialog.
            TextView mentionView=dialogView.findViewById(R.id.txtmontion);
            TextView txtResult=dialogView.findViewById(R.id.txtResult);
            ImageView successImage=dialogView.findViewById(R.id.successImage);
            ImageView imageView1=dialogView.findViewById(R.id.imageView1);
            ImageView imageView2=dialogView.findViewById(R.id.imageView2);
            ImageView imageView3=dialogView.findViewById(R.id.imageView3);
            ImageView imageView4=dialogView.findViewById(R.id.imageView4);
            ImageView imageView5=dialogView.findViewById(R.id.imageView5);
            ImageView imageView6=dialogView.findViewById(R.id.imageView6);

            // The starting value is overwritten in every branch below.
            int userScore=1;
                try{
                    // A missing key reads as 0. For example, testId 7 reads uSerScore_7 in mode 1
                    // and uSerScoreAu_7 in mode 2, while other modes ignore testId.
                    if(mode==1){
                        userScore= prefs.getInt("uSerScore_"+testId, 0);
                        score=userScore;
                    }else if(mode==2){
                        userScore= prefs.getInt("uSerScoreAu_"+testId, 0);
                        score=userScore;
                    }else{
                        userScore = prefs.getInt("uSerScore_Xam", 0);
                        score=userScore;
                    }
                    // Shows the raw count, for example 33/40, before any band is chosen.
                    txtResult.setText(userScore+"/"+totalQuestions);


                    // The bands are disjoint, so at most one block runs: exactly 100, [90,100),
                    // [80,90), [70,80), [50,70), [40,50) and below 40. For example, 33 of 40 is
                    // 82.5 and takes the 80 to 90 block. A score above the total, such as 41 of
                    // 40, matches no block and leaves the layout's images.
                    if (((score/totalQuestions)*100.0f)==100){
                        // In every band the first N views get img and the rest get img_1, with N
                        // going 6, 5, 4, 3, 2, 1, 0 from the top band down.
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img);
                        imageView3.setImageResource(R.drawable.img);
                        imageView4.setImageResource(R.drawable.img);
                        imageView5.setImageResource(R.drawable.img);
                        imageView6.setImageResource(R.drawable.img);

                        successImage.setImageResource(R.drawable.success_icon);
                        mentionView.setText("\u0623\u062d\u0633\u0646\u062a\u060c \u0639\u0645\u0644 \u0645\u0645\u062a\u0627\u0632  ");
                    }

                    // A score equal to the total gives exactly 100.0f, so it lands in the block
                    // above and not here.
                    if (((score/totalQuestions)*100.0f)<100 && ((score/totalQuestions)*100.0f)>=90){
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img);
                        imageView3.setImageResource(R.drawable.img);
                        imageView4.setImageResource(R.drawable.img);
                        imageView5.setImageResource(R.drawable.img);
                        imageView6.setImageResource(R.drawable.img_1);

                        successImage.setImageResource(R.drawable.success_icon);
                        mentionView.setText("\u0623\u062d\u0633\u0646\u062a\u060c \u0639\u0645\u0644 \u0645\u0645\u062a\u0627\u0632  ");
                    }
                    if (((score/totalQuestions)*100.0f)<90 && ((score/totalQuestions)*100.0f)>=80){
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img);
                        imageView3.setImageResource(R.drawable.img);
                        imageView4.setImageResource(R.drawable.img);
                        imageView5.setImageResource(R.drawable.img_1);
                        imageView6.setImageResource(R.drawable.img_1);

                        // This is the lowest band that still shows success_icon.
                        successImage.setImageResource(R.drawable.success_icon);
                        mentionView.setText("\u0623\u062d\u0633\u0646\u062a\u060c \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u0627\u0644\u062a\u064a \u0627\u062e\u0637\u0623\u062a \u0641\u0647\u0627  ");
                    }
                    // From this band down, the result icon switches to nsuccess_icon.
                    if (((score/totalQuestions)*100.0f)<80 && ((score/totalQuestions)*100.0f)>=70){
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img);
                        imageView3.setImageResource(R.drawable.img);
                        imageView4.setImageResource(R.drawable.img_1);
                        imageView5.setImageResource(R.drawable.img_1);
                        imageView6.setImageResource(R.drawable.img_1);

                        successImage.setImageResource(R.drawable.nsuccess_icon);
                        mentionView.setText("\u0646\u062a\u064a\u062c\u0629 \u0645\u062a\u0648\u0633\u0637\u0629\u060c \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u0627\u0644\u062a\u064a \u0627\u062e\u0637\u0623\u062a \u0641\u0647\u0627  ");
                    }
                    if (((score/totalQuestions)*100.0f)<70 && ((score/totalQuestions)*100.0f)>=50){
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img);
                        imageView3.setImageResource(R.drawable.img_1);
                        imageView4.setImageResource(R.drawable.img_1);
                        imageView5.setImageResource(R.drawable.img_1);
                        imageView6.setImageResource(R.drawable.img_1);

                        successImage.setImageResource(R.drawable.nsuccess_icon);
                        mentionView.setText("\u0646\u062a\u064a\u062c\u0629 \u063a\u064a\u0631 \u0645\u0642\u0646\u0639\u0629\u060c \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u0627\u0644\u062a\u064a \u0627\u062e\u0637\u0623\u062a \u0641\u0647\u0627  ");
                    }
                    if (((score/totalQuestions)*100.0f)<50 && ((score/totalQuestions)*100.0f)>=40){
                        imageView1.setImageResource(R.drawable.img);
                        imageView2.setImageResource(R.drawable.img_1);
                        imageView3.setImageResource(R.drawable.img_1);
                        imageView4.setImageResource(R.drawable.img_1);
                        imageView5.setImageResource(R.drawable.img_1);
                        imageView6.setImageResource(R.drawable.img_1);

                        successImage.setImageResource(R.drawable.nsuccess_icon);
                        mentionView.setText("\u0646\u062a\u064a\u062c\u0629 \u0636\u0639\u064a\u0641\u0629\u060c \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u0627\u0644\u062a\u064a \u0627\u062e\u0637\u0623\u062a \u0641\u0647\u0627  ");
                    }
                    // Negative stored scores also fall here, because their percentage is below 40.
                    if (((score/totalQuestions)*100.0f)<40){
                        imageView1.setImageResource(R.drawable.img_1);
                        imageView2.setImageResource(R.drawable.img_1);
                        imageView3.setImageResource(R.drawable.img_1);
                        imageView4.setImageResource(R.drawable.img_1);
                        imageView5.setImageResource(R.drawable.img_1);
                        imageView6.setImageResource(R.drawable.img_1);

                        successImage.setImageResource(R.drawable.nsuccess_icon);
                        mentionView.setText("\u0646\u062a\u064a\u062c\u0629 \u0636\u0639\u064a\u0641\u0629 \u062c\u062f\u0627\u060c \u0627\u0644\u0645\u0631\u062c\u0648\u0627 \u0645\u0631\u0627\u062c\u0639\u0629 \u0627\u0644\u0623\u0633\u0626\u0644\u0629 \u0627\u0644\u062a\u064a \u0627\u062e\u0637\u0623\u062a \u0641\u0647\u0627  ");
                    }

                    // Reached only when no step above threw; the dialog is stored but not shown
                    // here.
                    dialog = builder.create();
                }
                catch (Exception e){
                    // The message may be null, and it is passed as is to ShareClickListener.
                    String error = e.getMessage();

                    // This Dialog is not shown here; it is handed to DismissClickListener for the
                    // negative button, rather than errorDialog.
                    Dialog dialog = new Dialog(activity);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    // The dialog is not cancelable, so back does not close it and a button must be
                    // pressed. The positive button gets this instance, the error message and the
                    // activity.
                    alertDialog.setTitle("\u0637\u0644\u0628 \u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0629 (\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639)")
                            .setMessage("\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639 \u064a\u0645\u0643\u0646\u0643 \u0625\u0631\u0633\u0627\u0644 \u0631\u0633\u0627\u0644\u0629 \u0639\u0628\u0631 \u0627\u0644\u0648\u0627\u062a\u0633\u0627\u0628 \u0644\u0637\u0644\u0628 \u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0629")
                            .setCancelable(false)
                            .setPositiveButton("\u0625\u0631\u0633\u0627\u0644", new ShareClickListener(this, error, activity))
                            .setNegativeButton("\u0644\u0627", new DismissClickListener(dialog, 0));

                    AlertDialog errorDialog = alertDialog.create();
                    // Shown right away, while the dialog field keeps its earlier value.
                    errorDialog.show();
                }

        } catch (Exception e) {
            // Catches failures outside the inner block, such as inflation, builder setup, the
            // interstitial call or listener wiring, and shows the same help dialog.
            String error = e.getMessage();

            Dialog dialog = new Dialog(activity);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setTitle("\u0637\u0644\u0628 \u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0629 (\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639)")
                    .setMessage("\u062d\u062f\u062b \u062e\u0637\u0623 \u063a\u064a\u0631 \u0645\u062a\u0648\u0642\u0639 \u064a\u0645\u0643\u0646\u0643 \u0625\u0631\u0633\u0627\u0644 \u0631\u0633\u0627\u0644\u0629 \u0639\u0628\u0631 \u0627\u0644\u0648\u0627\u062a\u0633\u0627\u0628 \u0644\u0637\u0644\u0628 \u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0629")
                    .setCancelable(false)
                    .setPositiveButton("\u0625\u0631\u0633\u0627\u0644", new ShareClickListener(this, error, activity))
                    .setNegativeButton("\u0644\u0627", new DismissClickListener(dialog, 0));

            AlertDialog errorDialog = alertDialog.create();
            errorDialog.show();
        }

    }




}
