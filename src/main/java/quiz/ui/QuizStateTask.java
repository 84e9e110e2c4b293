/*
 * Writes quiz progress into the activity's shared preferences. It reads quizType, quizId, score
 * and questionCount from the Quiz25Activity at run time rather than at construction, so these must
 * be set before run() is called. A single switch on mode chooses between saving a result and
 * clearing stored answers. Every write goes through the activity's preferencesEditor, and each
 * value is committed before the next key is put.
 */
package quiz.ui;

import android.content.SharedPreferences;
import android.widget.Toast;

import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;

/**
 * Runnable that updates an {@link Quiz25Activity}'s stored quiz state.
 * The action depends on {@link #mode}:
 * <ul>
 *   <li>0 - save the score for the current quiz type; for type 3 also
 *       update the statistics (NE, sommeR, NEV/NENV).</li>
 *   <li>1 - reset {@code uSerScore_<id>} and
 *       {@code rep_<id>_<n>} / {@code blChoix_<id>_<n>}.</li>
 *   <li>2 - reset {@code uSerScoreAu_<id>} and
 *       {@code repAu_<id>_<n>} / {@code blChoixAu_<id>_<n>}.</li>
 *   <li>3 - reset {@code uSerScore_Xam}, set {@code testIsDO} and reset
 *       {@code rep_XA<n>} / {@code blChoix_XA_<n>}.</li>
 *   <li>other - show an error toast.</li>
 * </ul>
 */
public final class QuizStateTask implements Runnable {

    /**
     * Fixed per instance; values outside 0 to 3 reach the toast branch.
     */
    private final int mode;
    private final Quiz25Activity activity;

    public QuizStateTask(Quiz25Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // Mode 0: persist the score and, for type 3, update the statistics.
                int ne = this.activity.preferences.getInt("NE", 0);
                // Exactly one key family is written per type; a quizType other than 1, 2 or 3
                // saves nothing, and the task just returns.
                if (this.activity.quizType == 1) {
                    this.activity.preferencesEditor
                            .putInt("uSerScore_" + this.activity.quizId, this.activity.score)
                            .commit();
                    this.activity.preferencesEditor.apply();
                } else if (this.activity.quizType == 2) {
                    this.activity.preferencesEditor
                            .putInt("uSerScoreAu_" + this.activity.quizId, this.activity.score)
                            .commit();
                    this.activity.preferencesEditor.apply();
                } else if (this.activity.quizType == 3) {
                    this.activity.preferencesEditor
                            .putInt("uSerScore_Xam", this.activity.score)
                            .commit();
                    this.activity.preferencesEditor.apply();
                    // NE is incremented from the value read before any write, so each type-3 run
                    // adds one: NE 4 becomes 5.
                    this.activity.preferencesEditor
                            .putInt("NE", ne + 1)
                            .commit();
                    this.activity.preferencesEditor.apply();
                    // The score splits exams into two counters. With score 35, NEV 2 and sommeR
                    // 70, this writes sommeR 105 and NEV 3. With score 20, only NENV grows by one
                    // and sommeR is left unchanged.
                    if (this.activity.score >= 32) {
                        int nev = this.activity.preferences.getInt("NEV", 0);
                        int sommeR = this.activity.preferences.getInt("sommeR", 0);
                        this.activity.preferencesEditor
                                .putInt("sommeR", sommeR + this.activity.score)
                                .commit();
                        this.activity.preferencesEditor.apply();
                        this.activity.preferencesEditor
                                .putInt("NEV", nev + 1)
                                .commit();
                        this.activity.preferencesEditor.apply();
                    } else {
                        int nenv = this.activity.preferences.getInt("NENV", 0);
                        this.activity.preferencesEditor
                                .putInt("NENV", nenv + 1)
                                .commit();
                        this.activity.preferencesEditor.apply();
                    }
                }

            }

            return;

            case 1: {
                // Mode 1: reset the quiz state.
                this.activity.preferencesEditor
                        .putInt("uSerScore_" + this.activity.quizId, 0)
                        .commit();
                this.activity.preferencesEditor.apply();

                // Question numbers run from 1 to questionCount inclusive. With quizId 7 and i 3
                // the keys are rep_7_3 and blChoix_7_3, and a questionCount of 0 or less writes no
                // per-question keys.
                for(int i = 1; i <= this.activity.questionCount; ++i) {
                    try {
                        this.activity.preferencesEditor
                                .putString("rep_" + this.activity.quizId + "_" + i, "0000")
                                .commit();
                        this.activity.preferencesEditor.apply();
                        this.activity.preferencesEditor
                                .putString("blChoix_" + this.activity.quizId + "_" + i, "0")
                                .commit();
                        this.activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            case 2: {
                // Mode 2: reset the "Au" quiz state.
                this.activity.preferencesEditor
                        .putInt("uSerScoreAu_" + this.activity.quizId, 0)
                        .commit();
                this.activity.preferencesEditor.apply();

                // Same walk as mode 1 but on the Au keys, e.g. repAu_7_3 and blChoixAu_7_3 for
                // quizId 7, question 3; quizId is still part of the key here, unlike in mode 3.
                for (int i = 1; i <= this.activity.questionCount; ++i) {
                    try {
                        this.activity.preferencesEditor
                                .putString("repAu_" + this.activity.quizId + "_" + i, "0000")
                                .commit();
                        this.activity.preferencesEditor.apply();
                        this.activity.preferencesEditor
                                .putString("blChoixAu_" + this.activity.quizId + "_" + i, "0")
                                .commit();
                        this.activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            case 3: {
                // Mode 3: reset the exam state.
                this.activity.preferencesEditor
                        .putInt("uSerScore_Xam", 0)
                        .commit();
                this.activity.preferencesEditor.apply();
                // testIsDO is set to true as part of the reset rather than cleared, so after this
                // run the flag reads true.
                this.activity.preferencesEditor
                        .putBoolean("testIsDO", true)
                        .commit();
                this.activity.preferencesEditor.apply();

                // Exam keys carry no quizId; question 3 gives rep_XA3 and blChoix_XA_3, with every
                // answer reset to "0000" and every choice to "0".
                for(int i = 1; i <= this.activity.questionCount; ++i) {
                    try {
                        this.activity.preferencesEditor
                                .putString("rep_XA" + i, "0000")
                                .commit();
                        this.activity.preferencesEditor.apply();
                        this.activity.preferencesEditor
                                .putString("blChoix_XA_" + i, "0")
                                .commit();
                        this.activity.preferencesEditor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return;
            }

            // Shows a long toast on the activity's thisActivity context; no preference is touched
            // in this branch.
            default:
                Toast.makeText(
                        this.activity.thisActivity,
                        "حدث خطأ اثناء قراءة السلسلة المرجوا إعادة المحاولة.",
                        Toast.LENGTH_LONG).show();
        }
    }
}
