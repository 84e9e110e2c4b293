/*
 * Routes clicks from several screens through one listener class, picking a branch by the type code
 * given at construction. Dialog branches (0, 3, 4, 5) cast extra to an AlertDialog, dismiss it and
 * use position as a button or item selector. Adapter branches (1, 2 and default) cast extra to a
 * row view holder and use position as the row index for a popup menu whose item clicks go to
 * QuizMenuClickListener. Every branch casts without checking, so the caller must pair each type
 * with matching target and extra objects.
 */
package quiz.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import app.courses.ui.CoursViewHolder;

import com.JalneRen.codesiya9ab2022.R;
import com.JalneRen.codesiya9ab2022.auther.darsss.lafitat.Activity_panneaux;
import com.JalneRen.codesiya9ab2022.cours.Activity_Cours;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.Main25_Test;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivity;
import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25_listActivityEc;
import com.JalneRen.codesiya9ab2022.review_tests25.tashih_Activity;

import java.io.IOException;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 5 pick a case, and any other value falls through to the courses popup
     * branch.
     */
    public final int type;
    /**
     * Screen or adapter the click acts on; its required class depends on type, and a mismatch
     * throws ClassCastException inside onClick.
     */
    public final Object target;
    /**
     * Meaning depends on type: a dialog button selector for 0 and 3, an item index for 4 and 5, or
     * an adapter row position for the popup branches.
     */
    public final int position;
    /**
     * Either the dialog to dismiss or the row view holder that anchors the popup menu.
     */
    public final Object extra;

    public DispatchClickListener(Object target, int position, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    /**
     * Takes extra before position but otherwise sets the same fields as the constructor above.
     */
    public DispatchClickListener(Object target, Object extra, int position, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
        this.position = position;
    }

    @Override public final void onClick(View view) {
        switch(this.type) {
            case 0: {
                Quiz25Activity quizActivity = (Quiz25Activity) this.target;
                view.startAnimation(AnimationUtils.loadAnimation(quizActivity.thisActivity, R.anim.image_click));
                // Position 1 opens the quiz list and 2 finishes the quiz; any other value only
                // dismisses the dialog. A checked IOException is rethrown unchecked, and the
                // dialog then stays open because dismissal comes after.
                if (position != 1) {
                    if (position == 2) {
                        try {
                            quizActivity.finishQuiz();
                        } catch (IOException e) {
                            throw new RuntimeException(e);
                        }
                    }
                } else {
                    try {
                        quizActivity.goToQuizList();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
                ((AlertDialog) extra).dismiss();
                return;
            }
            case 1: {
                MixedListAdapter adapter = (MixedListAdapter) target;
                Quiz25_listActivity listActivity = (Quiz25_listActivity) adapter.activity;
                view.startAnimation(AnimationUtils.loadAnimation(listActivity.context, R.anim.image_click));
                PopupMenu menu = new PopupMenu(listActivity.context, ((QuizViewHolder) extra).optionsView);
                menu.inflate(R.menu.menu_quiz);
                // QuizMenuClickListener gets mode 0 for this list, mode 1 for the EC list and mode
                // 2 for the courses list.
                menu.setOnMenuItemClickListener(new QuizMenuClickListener(adapter, position, view, 0));
                menu.show();
                return;
            }
            case 2: {
                QuizListEcAdapter adapter = (QuizListEcAdapter) this.target;
                Quiz25_listActivityEc listActivity = adapter.activity;
                view.startAnimation(AnimationUtils.loadAnimation(listActivity.context, R.anim.image_click));
                PopupMenu menu = new PopupMenu(listActivity.context, ((QuizViewHolder) extra).optionsView);
                menu.inflate(R.menu.menu_quiz2);
                menu.setOnMenuItemClickListener(new QuizMenuClickListener(adapter, position, view, 1));
                menu.show();
                return;
            }
            case 3: {
                tashih_Activity reviewActivity = (tashih_Activity) target;
                // The dialog is dismissed before navigating. Positions 1, 2 and 3 open the quiz
                // list, the EC quiz list and the full test, and the review screen is finished
                // afterwards for any position, even one that opened nothing.
                view.startAnimation(AnimationUtils.loadAnimation(reviewActivity.activity, R.anim.image_click));
                ((AlertDialog) extra).dismiss();

                if (position != 1) {
                    if (position != 2) {
                        if (position == 3) {
                            reviewActivity.startActivity(new Intent(reviewActivity, Main25_Test.class));
                        }
                    } else {
                        reviewActivity.startActivity(new Intent(reviewActivity, Quiz25_listActivityEc.class));
                    }
                } else {
                    reviewActivity.startActivity(new Intent(reviewActivity, Quiz25_listActivity.class));
                }
                reviewActivity.finish();

                return;
            }
            case 4: {
                Activity_panneaux signsActivity = (Activity_panneaux) target;
                view.startAnimation(AnimationUtils.loadAnimation(signsActivity.context, R.anim.image_click));
                ((AlertDialog) extra).dismiss();
                // Starts the sign download for the chosen item index once the prompt is gone.
                signsActivity.downloadSign(position);
                return;
            }
            // Behaves like case 4 but for courses, and plays no click animation.
            case 5: {
                Activity_Cours coursesActivity = (Activity_Cours) target;
                ((AlertDialog) extra).dismiss();
                coursesActivity.downloadCourse(position);
                return;
            }
            // Any type other than 0 to 5 lands here; the menu is anchored to the subtitle view
            // rather than an options view.
            default: {
                MixedListAdapter adapter = (MixedListAdapter) target;
                Activity_Cours coursesActivity = (Activity_Cours) adapter.activity;
                view.startAnimation(AnimationUtils.loadAnimation(coursesActivity.activity, R.anim.image_click));
                PopupMenu menu = new PopupMenu(coursesActivity.activity, ((CoursViewHolder) extra).subtitleView);
                menu.inflate(R.menu.menu_cours);
                // The row position is passed 1-based here, while cases 1 and 2 pass it unchanged;
                // for example, row 0 reaches the menu handler as 1.
                menu.setOnMenuItemClickListener(new QuizMenuClickListener(adapter, position + 1, view, 2));
                menu.show();
            }
        }
    }


}
