/*
 * Drives the app's list screens: quiz series, infraction levels and their details, a single
 * answer-review page, per-question answer summaries, the main menu, sign groups, the images of one
 * sign group, and courses. The listType fixed at construction decides, in onCreateViewHolder,
 * onBindViewHolder and getItemCount, which layout is inflated, how a row is filled and where the
 * row count comes from. In each of those places the host activity is cast to the concrete class
 * that matches listType, so the two must always agree. Rows read titles, counts and scores from
 * the host's preferences, and they use the host's file store to check whether a series, sign group
 * or course database file exists, showing a download marker when it does not. For the quiz list,
 * onItemClick decides whether a tapped series opens through openTest, needs storage first, or is
 * offered through showDownloadDialog. deleteSeries removes a series file and refreshes its row.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.ui.CoursItemClickListener;
import app.courses.ui.CoursViewHolder;
import app.courses.ui.QuizDatabaseHelper;
import app.quiz.database.SignDatabase;
import app.review.ButtonHolder;
import app.review.PageStepListener;
import app.review.TextHolder;
import app.ui.DetailViewHolder;
import app.ui.SimpleViewHolder;
import app.ui2.MenuOpener;
import app.ui2.RowImageViewHolder;
import app.ui2.RowViewHolder;
import com.JalneRen.codesiya9ab2022.Main25Activity1;
import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux_view;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.mokhalafat.Infraction_Activity;
import com.JalneRen.codesiya9ab2022.mokhalafat.ViewInfraction_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.View_Tashih_Activity;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.UiHelpers;
import com.google.android.gms.internal.ads.StringJoin;
import com.jsibbold.zoomage.ZoomageView;
import prefs.MessageHelper;
import app.ui3.MainItemViewHolder;
import animation.ViewAnimation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class MixedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // selects which screen's rows this adapter builds
    public final int listType;
    /**
     * Host screen whose fields hold row counts, preferences, the file store and, for the review
     * page, the views themselves. Every use casts it to the class implied by listType, so a
     * mismatched pair fails with ClassCastException on the first layout pass.
     */
    public final AppCompatActivity activity;

    /**
     * Generic constructor: it reads no preference and sets no count, so getItemCount returns
     * whatever count field the host activity already holds for this listType.
     */
    public MixedListAdapter(int listType, AppCompatActivity activity) {
        this.listType = listType;
        this.activity = activity;
    }

    /**
     * Quiz-series list (listType 0). It fills quizCount before the first layout pass, because
     * getItemCount returns that field directly from the activity.
     */
    public MixedListAdapter(Quiz25_listActivity activity) {
        this.activity = activity;
        this.listType = 0;

        // The count is stored as a string. With no stored value the list shows 25 series, and a
        // value that isn't a whole number makes parseInt throw out of the constructor.
        activity.quizCount = Integer.parseInt(activity.prefs.getString("quiz_count", "25"));
        // The series-1 database decides whether the free content is on the device at all;
        // filePrefix(1, 1) supplies the name prefix for that file.
        String dbName = activity.fileStore.filePrefix(1, 1) + "1.db";
        if (!activity.fileStore.databaseFile(dbName).exists()) {
            // When that file is missing, the storage dialog opens straight away; otherwise only a
            // wait toast is shown.
            new StorageDialog(this).show();
        } else {
            UiHelpers.showToast(activity.context, "المرجوا الانتظار");
        }
    }

    public MixedListAdapter(Infraction_Activity activity) {
        this.activity = activity;
        this.listType = 1;

        // Defaults to five rows, which matches the five titles and five amounts that
        // onBindViewHolder keeps for this list.
        activity.maxInfraction = Integer.parseInt(activity.prefs.getString("infraction_count", "5"));
    }

    /**
     * Course list (listType 8, handled by the default branches). Like the other screens, the
     * count is a string preference parsed here.
     */
    public MixedListAdapter(Activity_Cours cours) {
        this.activity = cours;
        this.listType = 8;

        // With no stored value, five lessons are listed.
        cours.courseCount = Integer.parseInt(cours.preferences.getString("cours_count", "5"));

    }



    /**
     * The layout is chosen by listType alone, and viewType is ignored, so every row of one adapter
     * has the same layout. Each case looks up its subviews once here, so that binding only sets
     * content on the stored references.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        switch (listType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz, parent, false);
                // The six score images form the rating strip that onBindViewHolder fills from the
                // stored score; downloadImage carries the per-series file marker.
                QuizViewHolder viewHolder = new QuizViewHolder(view);
                viewHolder.titleView = view.findViewById(R.id.txt_quiztitle);
                viewHolder.scoreView = view.findViewById(R.id.scorestxt);
                viewHolder.numberView = view.findViewById(R.id.txtNq);
                viewHolder.scoreImage1 = view.findViewById(R.id.imgscore1);
                viewHolder.scoreImage2 = view.findViewById(R.id.imgscore2);
                viewHolder.scoreImage3 = view.findViewById(R.id.imgscore3);
                viewHolder.scoreImage4 = view.findViewById(R.id.imgscore4);
                viewHolder.scoreImage5 = view.findViewById(R.id.imgscore5);
                viewHolder.scoreImage6 = view.findViewById(R.id.imgscore6);
                viewHolder.downloadImage = view.findViewById(R.id.img_isDow);
                viewHolder.optionsView = view.findViewById(R.id.textViewOptions);
                return viewHolder;

            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_infractionlist, parent, false);
                // The infraction row number, title, amount and file marker are stored on the
                // holder for the case 1 binding.
                DetailViewHolder infractionViewholder = new DetailViewHolder(view);
                infractionViewholder.titleView = view.findViewById(R.id.txttitle_infraction);
                infractionViewholder.subtitleView = view.findViewById(R.id.txt_infraction_prix);
                ImageView infractionImage = view.findViewById(R.id.imageViewinfraction);
                infractionViewholder.detailView = view.findViewById(R.id.txt_num_infraction);
                infractionViewholder.imageView = view.findViewById(R.id.img_isDow);
                return infractionViewholder;

            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_litinfraction, parent, false);
                SimpleViewHolder simpleViewHolder = new SimpleViewHolder(view);
                simpleViewHolder.labelView = view.findViewById(R.id.txt_infraction_lit_numbre);
                simpleViewHolder.valueView = view.findViewById(R.id.txt_infraction_decreption);
                return simpleViewHolder;

            case 3:
                // The review screen is one page (getItemCount returns 1). Its question, hint and
                // answer views are handed to the View_Tashih_Activity itself, which fills them
                // when showQuestion runs during binding. The holder keeps only the two paging
                // buttons.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_show_review, parent, false);
                ButtonHolder buttonHolder = new ButtonHolder(view);
                ZoomageView imageView = view.findViewById(R.id.answeritem_image);

                final View_Tashih_Activity activity = (View_Tashih_Activity) this.activity;
                activity.imageView = imageView;
                activity.questionTextView = view.findViewById(R.id.txtcharh);
                activity.hintView = view.findViewById(R.id.txtTitlesQuizr);
                buttonHolder.leftButton = view.findViewById(R.id.btn_previewqui);
                buttonHolder.rightButton = view.findViewById(R.id.btn_nextqui);
                activity.firstOptionView = view.findViewById(R.id.Ans1);
                activity.secondOptionView = view.findViewById(R.id.Ans2);
                activity.thirdOptionView = view.findViewById(R.id.Ans3);
                activity.fourthOptionView = view.findViewById(R.id.Ans4);
                activity.firstMatchView = view.findViewById(R.id.Anuser1);
                activity.secondMatchView = view.findViewById(R.id.Anuser2);
                activity.thirdMatchView = view.findViewById(R.id.Anuser3);
                activity.fourthMatchView = view.findViewById(R.id.Anuser4);

                // The header joins the series label with the activity's quizId, so quizId must
                // already be set when the list is first laid out.
                String msg = "السلسلة  " + activity.quizId;
                activity.hintView.setText(msg);
                activity.imageView = view.findViewById(R.id.answeritem_image);
                activity.numberView = view.findViewById(R.id.txtNQuestion);
                activity.prevButton = view.findViewById(R.id.btntakeScreenShot);
                activity.nextButton = view.findViewById(R.id.btn_exit);

                return buttonHolder;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_answern, parent, false);
                // The first text shows the question number. The other four show one character each
                // from that question's answer code.
                TextHolder textViewAnswern = new TextHolder(view);
                textViewAnswern.firstText = view.findViewById(R.id.btnItemAnswertxt);
                textViewAnswern.secondText = view.findViewById(R.id.Ans1f);
                textViewAnswern.thirdText = view.findViewById(R.id.Ans2f);
                textViewAnswern.fourthText = view.findViewById(R.id.Ans3f);
                textViewAnswern.fifthText = view.findViewById(R.id.Ans4f);
                return textViewAnswern;

            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_main_item, parent, false);
                // A main-menu entry holds a title, a count badge and an icon chosen by position.
                MainItemViewHolder mainItemViewHolder = new MainItemViewHolder(view);
                mainItemViewHolder.titleView = view.findViewById(R.id.txt_titleitem);
                mainItemViewHolder.countView = view.findViewById(R.id.txt_number);
                mainItemViewHolder.iconView = view.findViewById(R.id.ImageItem);
                return mainItemViewHolder;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sign, parent, false);
                // A sign-group row holds a title, a thumbnail taken from the group's database and
                // an options button that opens a menu.
                RowViewHolder rowViewHolder = new RowViewHolder(view);
                rowViewHolder.titleText = view.findViewById(R.id.textViewsigns);
                rowViewHolder.thumbnail = view.findViewById(R.id.imageSign);
                rowViewHolder.optionButton = view.findViewById(R.id.btnOption_Sign);
                return rowViewHolder;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_signview, parent, false);
                // One image of the selected sign group; the row has no text.
                RowImageViewHolder rowImageViewHolder = new RowImageViewHolder(view);
                rowImageViewHolder.thumbnail = view.findViewById(R.id.imageViSign);
                return rowImageViewHolder;

            default:
                // Course rows; any listType outside 0–7 also lands here, and getItemCount then
                // reads courseCount.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cours, parent, false);
                CoursViewHolder coursViewHolder = new CoursViewHolder(view);
                coursViewHolder.titleView = view.findViewById(R.id.textViewTitle);
                coursViewHolder.thumbnailView = view.findViewById(R.id.imageViewCours);
                coursViewHolder.iconView = view.findViewById(R.id.img_isDow);
                coursViewHolder.subtitleView = view.findViewById(R.id.btnOption_Cours);
                return coursViewHolder;
        }
    }

    /**
     * Fills a new or recycled holder. The cast of holder matches the type created for the same
     * listType in onCreateViewHolder. Most lists number rows from 1, so position + 1 is the
     * series, question, sign or lesson index used in preference keys and file names.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String dbName;
        byte[] imageData;
        final AppCompatActivity ctx = activity;

        switch (listType) {
            case 0:
                /* adapter render quiz item */
                final QuizViewHolder quizHolder = (QuizViewHolder) holder;
                // Series are numbered from 1: position 0 is series 1, whose keys are "uSerScore_1"
                // and "title_quiz_1".
                int quizIndex = position + 1;

                final Quiz25_listActivity quizActivity = (Quiz25_listActivity) ctx;

                // A series never played reads as score 0, which falls into the lowest band below.
                int quizScore = quizActivity.prefs.getInt("uSerScore_" + quizIndex, 0);
                String defaultTitle = StringJoin.withNumber(quizIndex, "السلسلة رقم ");
                String quizTitle = quizActivity.prefs.getString("title_quiz_" + quizIndex, defaultTitle);

                // The span covers the whole title, from 0 to its length, so every character is
                // underlined.
                SpannableString underlinedTitle = new SpannableString(quizTitle);
                underlinedTitle.setSpan(new UnderlineSpan(), 0, underlinedTitle.length(), 0);
                quizHolder.titleView.setText(underlinedTitle);
                quizHolder.numberView.setText(String.valueOf(quizIndex));

                // The score is always shown out of 40, the same divisor used for the percentage
                // below.
                String scoreText = MessageFormat.format("{0}/40", quizScore);
                quizHolder.scoreView.setText(scoreText);


                int freeQuizLimit = Quiz25_listActivity.freeQuizLimit;
                ImageView dowImage = quizHolder.downloadImage;

                // Series above the free limit each need their own database file: a missing file
                // shows the download marker, and a present one shows the review icon.
                if (quizIndex > freeQuizLimit) {
                    String prefix = quizActivity.fileStore.filePrefix(quizIndex, 1);
                    String dbFile = prefix + quizIndex + ".db";
                    if (!quizActivity.fileStore.databaseFile(dbFile).exists()) {
                        dowImage.setImageResource(R.drawable.ddd);
                    } else {
                        dowImage.setImageResource(R.drawable.ic_review1);
                    }
                } else if (quizIndex <= freeQuizLimit) {
                    dowImage.setImageResource(R.drawable.ic_review1);
                }

                // Percentage of 40. For example, a score of 30 gives 30 / 40 × 100 = 75, which
                // falls into the 70–80 band: three img followed by three img_1.
                float scorePercent = (float) quizScore / Integer.parseInt("40") * 100f;
                ImageView img6 = quizHolder.scoreImage6;
                ImageView img5 = quizHolder.scoreImage5;
                ImageView img4 = quizHolder.scoreImage4;
                ImageView img3 = quizHolder.scoreImage3;
                ImageView img2 = quizHolder.scoreImage2;
                ImageView img1 = quizHolder.scoreImage1;

                // The bands are exclusive and each one sets all six images, which keeps a recycled
                // row from showing an earlier series' strip. A percentage above 100, from a score
                // over 40, matches no band and leaves the images as they were.
                if (scorePercent == 100f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img);
                    img3.setImageResource(R.drawable.img);
                    img4.setImageResource(R.drawable.img);
                    img5.setImageResource(R.drawable.img);
                    img6.setImageResource(R.drawable.img);
                }

                if (scorePercent < 100f && scorePercent >= 90f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img);
                    img3.setImageResource(R.drawable.img);
                    img4.setImageResource(R.drawable.img);
                    img5.setImageResource(R.drawable.img);
                    img6.setImageResource(R.drawable.img_1);
                }

                if (scorePercent < 90f && scorePercent >= 80f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img);
                    img3.setImageResource(R.drawable.img);
                    img4.setImageResource(R.drawable.img);
                    img5.setImageResource(R.drawable.img_1);
                    img6.setImageResource(R.drawable.img_1);
                }

                if (scorePercent < 80f && scorePercent >= 70f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img);
                    img3.setImageResource(R.drawable.img);
                    img4.setImageResource(R.drawable.img_1);
                    img5.setImageResource(R.drawable.img_1);
                    img6.setImageResource(R.drawable.img_1);
                }

                if (scorePercent < 70f && scorePercent >= 50f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img);
                    img3.setImageResource(R.drawable.img_1);
                    img4.setImageResource(R.drawable.img_1);
                    img5.setImageResource(R.drawable.img_1);
                    img6.setImageResource(R.drawable.img_1);
                }

                if (scorePercent < 50f && scorePercent >= 40f) {
                    img1.setImageResource(R.drawable.img);
                    img2.setImageResource(R.drawable.img_1);
                    img3.setImageResource(R.drawable.img_1);
                    img4.setImageResource(R.drawable.img_1);
                    img5.setImageResource(R.drawable.img_1);
                    img6.setImageResource(R.drawable.img_1);
                }

                if (scorePercent < 40f) {
                    img1.setImageResource(R.drawable.img_1);
                    img2.setImageResource(R.drawable.img_1);
                    img3.setImageResource(R.drawable.img_1);
                    img4.setImageResource(R.drawable.img_1);
                    img5.setImageResource(R.drawable.img_1);
                    img6.setImageResource(R.drawable.img_1);
                }

                // The click listener gets the 1-based series number and mode 0.
                quizHolder.itemView.setOnClickListener(new ItemClickListener(this, quizIndex, 0));
                try {
                    View rowView = quizHolder.itemView;
                    // pendingIndex holds the highest position already animated, so only rows
                    // scrolled past it for the first time scale up from their centre. Scrolling
                    // back does not replay the animation.
                    if (position > quizActivity.pendingIndex) {
                        Animation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        // nextInt(501) gives a duration from 0 to 500 ms inclusive; 0 makes the
                        // row appear without a visible scale.
                        anim.setDuration(new Random().nextInt(501));
                        rowView.startAnimation(anim);
                        quizActivity.pendingIndex = position;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The options view gets the holder, the 0-based position and mode 1.
                quizHolder.optionsView.setOnClickListener(new DispatchClickListener(this, quizHolder, position, 1));
                break;

            case 1:
                final DetailViewHolder detailHolder = (DetailViewHolder) holder;

                final Infraction_Activity infractionActivity = (Infraction_Activity) ctx;


                int indexNum = position + 1;
                try {
                    String indexStr = String.valueOf(indexNum);
                    detailHolder.detailView.setText(indexStr);

                    // The titles are fixed by position 0–4, and the amounts below are paired with
                    // them by the same index.
                    List<String> titles = Arrays.asList(
                            "مخالفة من الدرجة 1",
                            "مخالفة من الدرجة 2",
                            "مخالفة من الدرجة 3",
                            "مخالفة من الدرجة 4",
                            "جنحة"
                    );
                    // A position of 5 or more throws IndexOutOfBoundsException. The catch below
                    // then shows it as a toast, and the row keeps its number but not its texts.
                    String title = titles.get(position);
                    detailHolder.titleView.setText(title);

                    List<String> values = Arrays.asList(
                            "700 درهم", "500 درهم", "300 درهم", "25 درهم", ""
                    );
                    String value = values.get(position);
                    detailHolder.subtitleView.setText(value);
                    // The infraction database file name comes from a string resource. Without that
                    // file, the download marker is drawn on the row.
                    String infractionDbName = infractionActivity.getResources().getString(R.string.InfrDatab);
                    if (!infractionActivity.fileStore.databaseFile(infractionDbName).exists()) {
                        detailHolder.imageView.setImageResource(R.drawable.ddd);
                    }

                } catch (Exception e) {
                    Toast.makeText(infractionActivity.context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Unlike the quiz list, this listener gets the 0-based position, with mode 2.
                detailHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 2));
                break;
            case 2:
                final SimpleViewHolder simpleHolder = (SimpleViewHolder) holder;

                ViewInfraction_Activity viewInfractionActivity = (ViewInfraction_Activity) ctx;

                int idx = position + 1;
                simpleHolder.labelView.setText(String.valueOf(idx));
                try {
                    // Looks up the detail text of the selected infraction (infractionId) at the
                    // 1-based level idx; a failed lookup is shown as a toast and the text stays
                    // unchanged.
                    String detailText = viewInfractionActivity.database.getInfractionText(viewInfractionActivity.infractionId, idx);
                    simpleHolder.valueView.setText(detailText);

                } catch (Exception e) {
                    Toast.makeText(viewInfractionActivity.context, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // Mode 3, with the 0-based position.
                simpleHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 3));
                break;
            case 3:
                ButtonHolder buttonHolderReview = (ButtonHolder) holder;

                final View_Tashih_Activity viewTashihActivity = (View_Tashih_Activity) ctx;

                try {
                    // Fills the activity-held views from onCreateViewHolder for the current
                    // questionId. A failure shows a message naming the question and series
                    // numbers, followed by the exception text.
                    viewTashihActivity.showQuestion(viewTashihActivity.questionId);
                } catch (Exception e) {
                    new MessageHelper(23).showMessage(viewTashihActivity.context, MessageFormat.format("هناك مشكل اثناء عرض اجابة السؤال رقم : {0} في السلسلة رقم {1}", viewTashihActivity.questionId, viewTashihActivity.quizId) + "\n" + e.getMessage());
                }

                // PageStepListener step 0 is tied to the left button and step 1 to the right one.
                buttonHolderReview.leftButton.setOnClickListener(new PageStepListener(this, 0));
                buttonHolderReview.rightButton.setOnClickListener(new PageStepListener(this, 1));
                break;
            case 4:
                TextHolder textHolder = (TextHolder) holder;

                TextView firstText = textHolder.firstText;
                int questionIndex = position + 1;
                firstText.setText(String.valueOf(questionIndex));

                final tashih_Activity tashihActivity = (tashih_Activity) ctx;

                String prefKey;
                // The stored-answer key depends on quizType. Type 1 reads "blChoix_<quiz>_<n>",
                // type 2 reads "blChoixAu_<quiz>_<n>", and any other type reads "blChoix_XA_<n>",
                // which has no series id.
                if (tashihActivity.quizType == 1) {
                    prefKey = "blChoix_" + tashihActivity.quizId + "_" + questionIndex;
                } else if (tashihActivity.quizType == 2) {
                    prefKey = "blChoixAu_" + tashihActivity.quizId + "_" + questionIndex;
                } else {
                    prefKey = "blChoix_XA_" + questionIndex;
                }

                // A stored "1" gives the correct-answer background. Any other value, including the
                // "0" used when nothing is stored, gives the other background.
                String value = tashihActivity.prefs.getString(prefKey, "0");
                if (value.equals("1")) {
                    textHolder.firstText.setBackground(tashihActivity.getResources().getDrawable(R.drawable.background_inswertrue));
                } else {
                    textHolder.firstText.setBackground(tashihActivity.getResources().getDrawable(R.drawable.background_inswerfalselit));
                }

                try {
                    // answerCodes is indexed by the 1-based question number. Each code is split
                    // into four single characters kept on the activity; for example, "2040" gives
                    // "2", "0", "4", "0".
                    String row = tashihActivity.answerCodes[questionIndex];
                    // The four fields live on the activity and are shared by all rows. A null or
                    // short code therefore leaves some or all of them holding the previous row's
                    // values.
                    if (row != null) {
                        tashihActivity.extraText1 = row.substring(0, 1);
                        tashihActivity.extraText2 = row.substring(1, 2);
                        tashihActivity.extraText3 = row.substring(2, 3);
                        tashihActivity.extraText4 = row.substring(3, 4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A "0" character shows as an empty cell. Continuing the example, "2040"
                    // displays "2", "", "4", "".
                    if (tashihActivity.extraText1.equals("0")) {
                        textHolder.secondText.setText("");
                    } else {
                        textHolder.secondText.setText(tashihActivity.extraText1);
                    }

                    if (tashihActivity.extraText2.equals("0")) {
                        textHolder.thirdText.setText("");
                    } else {
                        textHolder.thirdText.setText(tashihActivity.extraText2);
                    }

                    if (tashihActivity.extraText3.equals("0")) {
                        textHolder.fourthText.setText("");
                    } else {
                        textHolder.fourthText.setText(tashihActivity.extraText3);
                    }

                    String outro = tashihActivity.extraText4;
                    if (outro.equals("0")) {
                        textHolder.fifthText.setText("");
                    } else {
                        textHolder.fifthText.setText(tashihActivity.extraText4);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Mode 4, with the 0-based position.
                textHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 4));
                break;
            case 5:
                final MainItemViewHolder itemHolder = (MainItemViewHolder) holder;

                final Main25Activity1 main25Activity = (Main25Activity1) ctx;
                // menuTitles supplies the default title for each position, and a stored
                // "title_Main_item" key joined with the position overrides it.
                String menuTitle = main25Activity.menuTitles[position];
                String key = StringJoin.withNumber(position, "title_Main_item");
                String itemTitle = main25Activity.preferences.getString(key, menuTitle);
                itemHolder.titleView.setText(itemTitle);
                // The badge count is a stored string per position and shows "2" when nothing is
                // stored.
                String countValue = main25Activity.preferences.getString("count_item" + position, "2");
                itemHolder.countView.setText(countValue);

                // position 5 keeps the course icon
                int iconRes = R.drawable.ic_cours;
                // Icons by position: 0 gives ic_quiz, 1 ic_test, 2 ic_authert, 3 ic_signs, 4
                // ic_infraction, and any position above 5 ic_quiz.
                if (position != 0) {
                    if (position == 1) {
                        iconRes = R.drawable.ic_test;
                    } else if (position == 2) {
                        iconRes = R.drawable.ic_authert;
                    } else if (position == 3) {
                        iconRes = R.drawable.ic_signs;
                    } else if (position == 4) {
                        iconRes = R.drawable.ic_infraction;
                    } else if (position != 5) {
                        iconRes = R.drawable.ic_quiz;
                    }
                } else {
                    iconRes = R.drawable.ic_quiz;
                }

                itemHolder.iconView.setImageResource(iconRes);
                // Mode 5, with the 0-based position.
                itemHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 5));
                break;
            case 6:
                RowViewHolder rowHolder = (RowViewHolder) holder;

                int signIndex = position + 1;

                final Activity_panneaux panneauxActivity = (Activity_panneaux) ctx;

                // Each group's title is read by its 1-based index, and every group falls back to
                // the same default text.
                String signTitle = panneauxActivity.preferences.getString("title_sign_" + signIndex, "التشوير الطرقي1");

                rowHolder.titleText.setText(signTitle);

                try {
                    // Each sign group has its own database named by its 1-based index; without the
                    // file, the layout's sign icon is shown.
                    dbName = "Sign" + signIndex + ".db";
                    if (panneauxActivity.fileStore.databaseFile(dbName).exists()) {
                        // The thumbnail is the image at (signIndex, 1) in the group's own
                        // database.
                        SignDatabase signDatabase = new SignDatabase(panneauxActivity.context, dbName);
                        imageData = signDatabase.getImage(signIndex, 1);
                        if (imageData != null) {
                            String mimeType = null;
                            try {
                                // guessContentTypeFromStream inspects only the leading bytes and
                                // returns null for unrecognised data, which sends the image to the
                                // bitmap path.
                                mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(imageData));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ImageView imgView = rowHolder.thumbnail;
                            String gifType = "image/gif";
                            // GIF data goes through Glide, which can play the animation; other
                            // data is decoded into a bitmap and copied with createBitmap before it
                            // is shown.
                            if (mimeType == gifType) {
                                Glide.with(panneauxActivity.context).load(imageData).into(imgView);
                            } else {
                                imgView.setImageBitmap(Bitmap.createBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length)));
                            }
                        }
                    } else {
                        rowHolder.thumbnail.setImageResource(R.drawable.ic_signs);
                    }
                } catch (Exception e) {
                    // Any failure while opening, reading or decoding is printed, and the row keeps
                    // the thumbnail it already had.
                    e.printStackTrace();
                }
                // The menu listener gets both the 0-based position and the 1-based group number.
                MenuOpener menuListener = new MenuOpener(this, rowHolder, position, signIndex);
                rowHolder.optionButton.setOnClickListener(menuListener);

                // Mode 6, with the 0-based position.
                rowHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 6));
                break;
            case 7:
                RowImageViewHolder imageHolder = (RowImageViewHolder) holder;

                final Activity_panneaux_view panneauxView = (Activity_panneaux_view) ctx;
                int indexOfSign = position + 1;

                // Images are read by the selected categoryId and the 1-based index. A null result
                // sets no image, so a recycled row keeps its previous thumbnail.
                byte[] signImageData = panneauxView.db.getImage(panneauxView.categoryId, indexOfSign);
                if (signImageData != null) {
                    String mimeType = null;
                    try {
                        mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(signImageData));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ImageView thumbView = imageHolder.thumbnail;

                    if (mimeType == "image/gif") {
                        Glide.with(panneauxView.activity).load(signImageData).into(thumbView);
                    } else {
                        Bitmap bmp = BitmapFactory.decodeByteArray(signImageData, 0, signImageData.length);
                        thumbView.setImageBitmap(Bitmap.createBitmap(bmp));
                    }
                }
                // Mode 7, with the 0-based position.
                imageHolder.itemView.setOnClickListener(new ItemClickListener(this, position, 7));
                break;
            default:
                final CoursViewHolder coursHolder = (CoursViewHolder) holder;


                final Activity_Cours coursActivity = (Activity_Cours) ctx;
                int lessonIndex = position + 1;

                // A course row is read from its own database only when cours<index>.db exists (and
                // then shows no download marker); otherwise it falls back to a placeholder icon, the
                // stored or default title, and the download marker.
                dbName = StringJoin.withNumber(lessonIndex, "cours", ".db");
                if (coursActivity.fileStore.databaseFile(dbName).exists()) {
                    // Clears the download marker, because the lesson file is present.
                    coursHolder.iconView.setImageDrawable(null);
                    try {
                        dbName = "cours" + lessonIndex + ".db";
                        QuizDatabaseHelper lessonDb = new QuizDatabaseHelper(coursActivity.activity, dbName);

                        // The helper's path is opened directly with only NO_LOCALIZED_COLLATORS
                        // set, which skips the locale collator setup.
                        lessonDb.database = SQLiteDatabase.openDatabase(lessonDb.databasePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                        // The thumbnail is the image column of the row with id 1 in the title
                        // table.
                        Cursor cursor = lessonDb.database.rawQuery("SELECT image FROM title WHERE id =1", null);
                        cursor.moveToFirst();

                        byte[] imageBytes = null;
                        // An empty result leaves imageBytes null, so no bitmap is set and the
                        // thumbnail keeps its previous content.
                        if (!cursor.isAfterLast()) {
                            imageBytes = cursor.getBlob(cursor.getColumnIndex("image"));
                        }
                        cursor.close();
                        lessonDb.database.close();

                        if (imageBytes != null) {
                            Bitmap bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                            coursHolder.thumbnailView.setImageBitmap(Bitmap.createBitmap(bmp));
                        }

                        // The lesson name also comes from title row 1, read through the helper.
                        String nameCour = lessonDb.getTitle(1);
                        lessonDb.database.close();

                        coursHolder.titleView.setText(nameCour);


                    } catch (Exception e) {
                        // A read failure is printed, and the row keeps the title and thumbnail it
                        // had before.
                        e.printStackTrace();

                    }
                } else {
                    coursHolder.thumbnailView.setImageResource(R.drawable.ic_cours);
                    String nomKey = "nom_C_" + lessonIndex;
                    String defaultName = "درس رقم " + lessonIndex;
                    String lessonTitle = coursActivity.preferences.getString(nomKey, defaultName);
                    coursHolder.titleView.setText(lessonTitle);
                    coursHolder.iconView.setImageResource(R.drawable.ddd);
                }
                // Here the course menu listener takes the position before the holder, with mode 6.
                // The row click goes to CoursItemClickListener with both the 0-based position and
                // the 1-based lesson number.
                DispatchClickListener coursMenu = new DispatchClickListener(this, position, coursHolder, 6);
                coursHolder.subtitleView.setOnClickListener(coursMenu);
                coursHolder.itemView.setOnClickListener(new CoursItemClickListener(this, position, lessonIndex));
                break;
        }

    }

    /**
     * Each list takes its size from a field on the host activity. The review page is the exception
     * and always has one row.
     */
    @Override
    public final int getItemCount() {
        switch (listType) {
            case 0: return ((Quiz25_listActivity) activity).quizCount;
            case 1: return ((Infraction_Activity) activity).maxInfraction;
            case 2: return ((ViewInfraction_Activity) activity).infractionLevel;
            case 3: return 1;
            case 4: return ((tashih_Activity) activity).nQuestion;
            case 5: return ((Main25Activity1) activity).itemCount;
            case 6: return ((Activity_panneaux) activity).signCount;
            case 7: return ((Activity_panneaux_view) activity).itemCount;

            default: return ((Activity_Cours) activity).courseCount;
        }
    }


    public void deleteSeries(int seriesNumber, boolean download, View unused, String prefKey) {
        // all free series share the first database file
        int effectiveIndex = seriesNumber <= Quiz25_listActivity.freeQuizLimit ? 1 : seriesNumber;

        Quiz25_listActivity activity = (Quiz25_listActivity) this.activity;
        // The file name is prefKey followed by the effective index. For example, with a limit of
        // 10, series 7 removes prefKey + "1.db" and series 12 removes prefKey + "12.db".
        String dbName = prefKey + effectiveIndex + ".db";
        if (activity.fileStore.databaseFile(dbName).exists()) {
            dbName = prefKey + effectiveIndex + ".db";
            activity.fileStore.deleteDatabase(dbName);
            Toast.makeText(activity, "تم مسح السلسلة ", Toast.LENGTH_SHORT).show();
            // Refreshes the row at effectiveIndex - 1. For a free series this is row 0, not the
            // row that was tapped.
            notifyItemChanged(effectiveIndex - 1);

            if (effectiveIndex == 1) {
                // Removing the shared first file marks every premium series, from limit + 1 up to
                // quizCount, as not ready by writing "no" under its "quiz_isReady_Add" key, which
                // is built with filePrefix and not prefKey.
                for (int i = Quiz25_listActivity.freeQuizLimit + 1; i <= activity.quizCount; i++) {
                    String prefix = activity.fileStore.filePrefix(i, 1);
                    activity.prefsEditor.putString("quiz_isReady_Add" + prefix + i, "no").apply();
                }
            }
        }

        // A new download is offered only for premium series. Otherwise the row is refreshed again,
        // whether or not a file was deleted.
        if (download && effectiveIndex > Quiz25_listActivity.freeQuizLimit) {
            showDownloadDialog(effectiveIndex, prefKey);
        } else {
            notifyItemChanged(effectiveIndex - 1);
        }
    }


    /**
     * Starts a test for the series quizId: quizType 1 opens Quiz25Activity and quizType 2 opens
     * tashih_Activity. Any other type starts nothing but still finishes the list.
     */
    public void openTest(int quizId, int quizType) {
        final Quiz25_listActivity activity = (Quiz25_listActivity) this.activity;

        try {
            Intent answerIntent = new Intent(activity, Quiz25Activity.class);
            Intent reviewIntent = new Intent(activity, tashih_Activity.class);
            Bundle bundle = new Bundle();

            // The started screen receives "type" fixed at 1 and the series number under "ID_quiz".
            bundle.putInt("type", 1);
            bundle.putInt("ID_quiz", quizId);

            if (quizType == 1) {
                answerIntent.putExtras(bundle);
                activity.startActivity(answerIntent);
            } else if (quizType == 2) {
                reviewIntent.putExtras(bundle);
                activity.startActivity(reviewIntent);
            }
            // finish() removes the list screen from the back stack, so pressing back in the
            // started screen does not return to this list.
            activity.finish();

        } catch (Exception e) {
            // A failure to start the screen is shown through MessageHelper, with the exception
            // text.
            new MessageHelper(23).showMessage(activity.context, " لم يتم الولوج لهذه لصفحة الاختبار\n" + e.getMessage());
        }


    }

    /**
     * Handles a tap on a series with its 1-based number, where option is passed on to openTest as
     * quizType. A toast shows the series label first, whatever happens next.
     */
    public void onItemClick(int seriesNumber, int option, View v2, String prefKey) {
        String msg = StringJoin.withNumber(seriesNumber, "السلسلة رقم ");
        int freeLimit = Quiz25_listActivity.freeQuizLimit;
        final Quiz25_listActivity quizActivity = (Quiz25_listActivity) this.activity;

        Toast.makeText(quizActivity, msg, Toast.LENGTH_SHORT).show();

        // Series within free range
        if (seriesNumber <= Quiz25_listActivity.freeQuizLimit) {
            // Every free series depends on the single shared file prefKey + "1.db". Without it the
            // storage dialog opens and no test starts.
            String freeDb = prefKey + "1.db";
            if (!quizActivity.fileStore.databaseFile(freeDb).exists()) {
                new StorageDialog(this).show();
                return;
            }

            // While the activity reports isLoading, the tapped view plays ViewAnimation and the
            // test is not opened.
            if (quizActivity.isLoading) {
                ViewAnimation.of(v2).start();
            } else {
                openTest(seriesNumber, option);
            }
            return;
        }


        // A premium series opens only when its own file exists; otherwise the download dialog is
        // shown.
        String premiumDb = prefKey + seriesNumber + ".db";
        if (quizActivity.fileStore.databaseFile(premiumDb).exists()) {
            openTest(seriesNumber, option);
        } else {
            showDownloadDialog(seriesNumber, prefKey);
        }
    }


    /* offline dialog with buttons and positive listener */
    public void showDownloadDialog(int seriesNumber, final String prefKey) {
        // Shows the download prompt for one series. The prefKey is passed on to the yes listener,
        // which must build the same file names that deleteSeries and onItemClick check.
        final Quiz25_listActivity activity = (Quiz25_listActivity) this.activity;

        try {

            new Dialog(activity.context);
            View.OnClickListener yesClick;


            LayoutInflater layouts = activity.getLayoutInflater();
            // The dialog uses the custom dialog_askdow layout, and its own yes, no and message
            // views are looked up in it.
            View dialogView = layouts.inflate(R.layout.dialog_askdow, null);
            final Button btnYes = dialogView.findViewById(R.id.btndialogdow_yes);
            final Button btnNo = dialogView.findViewById(R.id.btndialogdow_non);
            final TextView textShow = dialogView.findViewById(R.id.txt_dialog_dow);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
            // Not cancelable, so neither back nor an outside tap closes it; only the two buttons
            // do.
            builder.setCancelable(false);
            builder.setView(dialogView);

            final AlertDialog alertDialog = builder.create();

            String msg = "هذا المحتوى غير متوفر لديك . اضغط على تحميل لتنزيل الملف";

            final String  msgTxt = msg;

            textShow.setText(msgTxt);

            // The yes listener receives the dialog, the series number, prefKey and mode 0.
            yesClick = new DownloadClickListener(this, alertDialog, seriesNumber, prefKey, 0);

            btnYes.setOnClickListener(yesClick);

            // The no button only dismisses the dialog (mode 0).
            btnNo.setOnClickListener(new DismissClickListener(alertDialog, 0));
            alertDialog.show();

        } catch (Exception e) {
            // Any failure while building the dialog is printed, and no prompt appears.
            e.printStackTrace();
        }
    }
}
