/*
 * Binds the EC quiz series list. Each row stands for a series numbered from 1 and shows its title,
 * score, download state and type icon, read from the activity's preferences and file store. Row
 * clicks go to ItemClickListener, and the options view opens a popup through DispatchClickListener
 * type 2. The public methods open, delete or offer to download a series database named prefix plus
 * number plus ".db". The constructor reads the row count from preferences and stores it on the
 * activity, so adapter and activity share it.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.google.android.gms.internal.ads.StringJoin;

import java.text.MessageFormat;
import java.util.Random;

public final class QuizListEcAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   public final Quiz25_listActivityEc activity;
   /**
    * Highest adapter position that has already had the entry animation; it starts at -1 so that
    * row 0 animates.
    */
   public int lastAnimatedPosition;

   /**
    * After a delete, row number - 1 is refreshed because series numbers are 1-based adapter
    * positions. The download dialog is then offered whether or not a file was found.
    */
   public final void deleteSeries(View view, int number, String prefix) {
      if (activity.fileStore.databaseFile(prefix + number + ".db").exists()) {
         activity.fileStore.deleteDatabase(prefix + number + ".db");
         Toast.makeText(activity, "\u062a\u0645 \u0645\u0633\u062d \u0627\u0644\u0633\u0644\u0633\u0644\u0629 ", Toast.LENGTH_SHORT).show();
         this.notifyItemChanged(number - 1);
      }

      this.showDownloadDialog(number, prefix);
   }

   public final void openQuiz(int number, int mode, View view, String prefix) {
      // The toast appears before the file check, so it also shows when the download dialog
      // follows.
      String message = StringJoin.withNumber(number, "\u0627\u0644\u0633\u0644\u0633\u0644\u0629 \u0631\u0642\u0645 ");
      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      // When the database exists, the chosen screen opens with type 2 and the series number: mode
      // 1 opens the quiz and mode 2 the review screen. Otherwise the download dialog is offered.
      if (activity.fileStore.databaseFile(prefix + number + ".db").exists()) {
         Bundle extras = new Bundle();
         extras.putInt("type", 2);
         extras.putInt("ID_quiz", number);
         Intent intent;
         switch(mode) {
         case 1:
            intent = new Intent(activity, Quiz25Activity.class);
            break;
         case 2:
            intent = new Intent(activity, tashih_Activity.class);
            break;
         default:
            intent = null;
         }

         intent.putExtras(extras);
         activity.startActivity(intent);
         // Finishing takes the list off the back stack, so going back from the opened screen does
         // not return here.
         activity.finish();
      } else {
         this.showDownloadDialog(number, prefix);
      }

   }

   public final void showDownloadDialog(int number, String prefix) {

      try {
         new Dialog(activity.context);
         LayoutInflater inflater = activity.getLayoutInflater();
         View dialogView = inflater.inflate(R.layout.dialog_askdow, null);
         Button yesButton = dialogView.findViewById(R.id.btndialogdow_yes);
         Button noButton = dialogView.findViewById(R.id.btndialogdow_non);
         TextView messageView = dialogView.findViewById(R.id.txt_dialog_dow);
         AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
         // The dialog cannot be cancelled, so it closes only through its two buttons. Yes hands
         // the series number and prefix to DownloadClickListener, and no dismisses.
         builder.setCancelable(false);
         builder.setView(dialogView);
         AlertDialog dialog = builder.create();
         messageView.setText("\u0647\u0630\u0627 \u0627\u0644\u0645\u062d\u062a\u0648\u0649 \u063a\u064a\u0631 \u0645\u062a\u0648\u0641\u0631 \u0644\u062f\u064a\u0643 . \u0627\u0636\u063a\u0637 \u0639\u0644\u0649 \u062a\u062d\u0645\u064a\u0644 \u0644\u062a\u0646\u0632\u064a\u0644 \u0627\u0644\u0645\u0644\u0641");
         yesButton.setOnClickListener(new DownloadClickListener(this, dialog, number, prefix, 1));
         noButton.setOnClickListener(new DismissClickListener(dialog, 1));
         dialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public final int getItemCount() {
      // The count is set by the constructor from the "quizAu_count" preference.
      return this.activity.quizCount;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      QuizViewHolder rowHolder = (QuizViewHolder) holder;
      // Positions are 0-based and series numbers 1-based, so position 0 reads the preference keys
      // ending in 1.
      int number = position + 1;
      int score = activity.prefs.getInt("uSerScoreAu_" + number, 0);
      String defaultTitle = MessageFormat.format("\u0627\u0644\u0633\u0644\u0633\u0644\u0629 \u0631\u0642\u0645 {0}", Integer.valueOf(number));
      String title = activity.prefs.getString("title_quiz_Au_" + number, defaultTitle);
      rowHolder.titleView.setText(title);
      rowHolder.numberView.setText(String.valueOf(number));
      // The question count is stored as a string, defaulting to "40". It is shown as is and parsed
      // below, so a non-numeric value throws NumberFormatException during binding.
      String questionCount = activity.prefs.getString("nqQAu_" + number, "40");
      String scoreText = MessageFormat.format("{0}/{1}", Integer.valueOf(score), questionCount);
      rowHolder.scoreView.setText(scoreText);
      // The prefix here comes from filePrefix with the activity's fixedColumns, while the action
      // methods take their prefix from the caller.
      boolean downloaded = activity.fileStore.databaseFile(activity.fileStore.filePrefix(number, activity.fixedColumns) + number + ".db").exists();
      ImageView downloadImage = rowHolder.downloadImage;
      if (!downloaded) {
         downloadImage.setImageResource(R.drawable.ddd);
      } else {
         downloadImage.setImageResource(R.drawable.ic_review1);
      }

      // Example: score 30 with count "40" gives 30 / 40 * 100 = 75.0, which fills three images
      // below. A count of 0 gives Infinity or NaN, and a score above the count gives more than
      // 100. None of these matches a band, so the images keep their previous state.
      float percent = (float) score / Integer.parseInt(questionCount) * 100.0F;
      ImageView image6 = rowHolder.scoreImage6;
      ImageView image5 = rowHolder.scoreImage5;
      ImageView image4 = rowHolder.scoreImage4;
      ImageView image3 = rowHolder.scoreImage3;
      ImageView image2 = rowHolder.scoreImage2;
      ImageView image1 = rowHolder.scoreImage1;
      // Bands, filled from image 1: exactly 100 fills six, 90 up to 100 fills five, 80 up to 90
      // four, 70 up to 80 three, 50 up to 70 two, 40 up to 50 one, and below 40 none.
      if (percent == 100.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img);
         image3.setImageResource(R.drawable.img);
         image4.setImageResource(R.drawable.img);
         image5.setImageResource(R.drawable.img);
         image6.setImageResource(R.drawable.img);
      }

      if (percent < 100.0F && percent >= 90.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img);
         image3.setImageResource(R.drawable.img);
         image4.setImageResource(R.drawable.img);
         image5.setImageResource(R.drawable.img);
         image6.setImageResource(R.drawable.img_1);
      }

      if (percent < 90.0F && percent >= 80.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img);
         image3.setImageResource(R.drawable.img);
         image4.setImageResource(R.drawable.img);
         image5.setImageResource(R.drawable.img_1);
         image6.setImageResource(R.drawable.img_1);
      }

      if (percent < 80.0F && percent >= 70.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img);
         image3.setImageResource(R.drawable.img);
         image4.setImageResource(R.drawable.img_1);
         image5.setImageResource(R.drawable.img_1);
         image6.setImageResource(R.drawable.img_1);
      }

      if (percent < 70.0F && percent >= 50.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img);
         image3.setImageResource(R.drawable.img_1);
         image4.setImageResource(R.drawable.img_1);
         image5.setImageResource(R.drawable.img_1);
         image6.setImageResource(R.drawable.img_1);
      }

      if (percent < 50.0F && percent >= 40.0F) {
         image1.setImageResource(R.drawable.img);
         image2.setImageResource(R.drawable.img_1);
         image3.setImageResource(R.drawable.img_1);
         image4.setImageResource(R.drawable.img_1);
         image5.setImageResource(R.drawable.img_1);
         image6.setImageResource(R.drawable.img_1);
      }

      if (percent < 40.0F) {
         image1.setImageResource(R.drawable.img_1);
         image2.setImageResource(R.drawable.img_1);
         image3.setImageResource(R.drawable.img_1);
         image4.setImageResource(R.drawable.img_1);
         image5.setImageResource(R.drawable.img_1);
         image6.setImageResource(R.drawable.img_1);
      }

      // The type defaults to "EC", and an unknown type falls back to the generic quiz icon.
      String quizType = activity.prefs.getString("typeP" + number, "EC");
      int iconRes;
      switch(quizType) {
         case "A":
            iconRes = R.drawable.ic_quiza;
            break;
         case "C":
            iconRes = R.drawable.ic_quizc;
            break;
         case "D":
            iconRes = R.drawable.ic_quizd;
            break;
         case "EC":
            iconRes = R.drawable.ic_quizec;
            break;
         default:
            iconRes = R.drawable.ic_quiz;
            break;
      }

      rowHolder.quizIcon.setImageResource(iconRes);
      // The row click gets the 1-based series number, not the position.
      rowHolder.itemView.setOnClickListener(new ItemClickListener(this, number, 1));

      try {
         View itemView = rowHolder.itemView;
         // Each row animates only the first time its position is reached while scrolling forward,
         // so rows rebound later appear without the effect.
         if (position > this.lastAnimatedPosition) {
            // Scales from zero to full size around the row centre over a random 0 to 500 ms, since
            // nextInt(501) includes 500.
            Animation animation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(new Random().nextInt(501));
            itemView.startAnimation(animation);
            this.lastAnimatedPosition = position;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      // This constructor takes extra before position, so the holder becomes the popup anchor and
      // position the row index.
      DispatchClickListener optionsListener = new DispatchClickListener(this, rowHolder, position, 2);
      rowHolder.optionsView.setOnClickListener(optionsListener);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row itself. The holder caches every
      // row view, so binding does no lookups.
      View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz, parent, false);
      QuizViewHolder rowHolder = new QuizViewHolder(rowView);
      rowHolder.quizIcon = rowView.findViewById(R.id.ic_quiz);
      rowHolder.titleView = rowView.findViewById(R.id.txt_quiztitle);
      rowHolder.scoreView = rowView.findViewById(R.id.scorestxt);
      rowHolder.numberView = rowView.findViewById(R.id.txtNq);
      rowHolder.scoreImage1 = rowView.findViewById(R.id.imgscore1);
      rowHolder.scoreImage2 = rowView.findViewById(R.id.imgscore2);
      rowHolder.scoreImage3 = rowView.findViewById(R.id.imgscore3);
      rowHolder.scoreImage4 = rowView.findViewById(R.id.imgscore4);
      rowHolder.scoreImage5 = rowView.findViewById(R.id.imgscore5);
      rowHolder.scoreImage6 = rowView.findViewById(R.id.imgscore6);
      rowHolder.downloadImage = rowView.findViewById(R.id.img_isDow);
      rowHolder.optionsView = rowView.findViewById(R.id.textViewOptions);
      return rowHolder;
   }

   public QuizListEcAdapter(Quiz25_listActivityEc activity) {
      super();
      this.activity = activity;
      this.lastAnimatedPosition = -1;
      // Sets the shared count before RecyclerView first calls getItemCount. The preference is a
      // string defaulting to "2", and a non-numeric value makes construction throw.
      activity.quizCount = Integer.parseInt(activity.prefs.getString("quizAu_count", "2"));
   }

}
