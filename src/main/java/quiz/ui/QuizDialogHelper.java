/*
 * Builds the help request dialog for one quiz, showing a spinner of help types and a send button
 * whose DialogClickListener later reads this object's fields. buildDialog assembles a description
 * of the quiz into quizInfo from stored preferences and the state of its database file. The
 * spinner listener then combines that description with the chosen item into shareText. buildDialog
 * must run before the dialog is shown or sent, since dialog, dialogBuilder and quizInfo are set
 * only there.
 */
package quiz.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.manager.DatabaseFiles;

import ads.AdManager;
import app.quiz.ui.DialogCancelListener;

import java.text.MessageFormat;

public final class QuizDialogHelper {

    public final Activity activity;
    public final DatabaseFiles fileHelper;
    public final SharedPreferences prefs;
    public final String version;
    public final int quizNumber;
    /**
     * This is the same instance as activity and is used for inflating and building the dialog.
     */
    public final Activity baseActivity;
    public final int type;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    /**
     * The constructor replaces this initial instance with the tracker it is given.
     */
    public AdManager tracker = new AdManager();
    /**
     * This is set only by SpinnerSelectionListener and read by the send handler.
     */
    public String shareText;
    public String quizInfo;

    public QuizDialogHelper(Activity installActivity, int quizNumber, int type,
                            String version, AdManager tracker) {
        this.quizNumber = quizNumber;
        this.version = version;
        activity = installActivity;
        baseActivity = installActivity;
        prefs = installActivity.getSharedPreferences(
                "preferencesJson", Context.MODE_MULTI_PROCESS);
        this.tracker = tracker;
        this.type = type;
        fileHelper = new DatabaseFiles(installActivity, 3);
    }

    public final void buildDialog() {
        View v = LayoutInflater.from(baseActivity)
                .inflate(R.layout.dialog_quiz_gethelp, null);
        dialogBuilder = new AlertDialog.Builder(baseActivity);
        dialogBuilder.setIcon(R.drawable.ic_quiz)
                .setView(v)
                .setPositiveButton("إرسال",
                        new DialogClickListener(this, 0));
        dialogBuilder.setOnCancelListener(
                new DialogCancelListener(this, 1));
        String quizCount = prefs.getString("quiz_count", "20");
        // This is the number of regular quizzes, 20 by default. A non-numeric stored value throws
        // NumberFormatException here, as does nQ25 below.
        int n = Integer.parseInt(quizCount);
        String defaultValue = "0";
        String prefixO = "O";
        String sysLang = prefs.getString("q1", defaultValue);
        // The series label is "O" when preference q1 is absent or "0", and "A" otherwise.
        String lang = sysLang.equals(defaultValue) ? prefixO : "A";
        String bundledKey = "nQ25";
        String defaultBundled = "25";
        String total = prefs.getString(bundledKey, defaultBundled);
        int bundledCount = Integer.parseInt(total);
        String text = "محملة";
        int number = quizNumber;
        // Quizzes beyond the bundled ones are only available once downloaded
        if (number > bundledCount) {
            String useFile = fileHelper.filePrefix(number, type);
            String dbSuffix = number + ".db";
            String dbName = useFile + dbSuffix;
            // For example, with 25 bundled quizzes, quiz 30 checks for filePrefix(30, type)
            // followed by "30.db". If that file is missing, the status text is replaced.
            boolean downloaded = fileHelper.databaseFile(dbName).exists();
            if (!downloaded) {
                text = " غير محملة";
            }
        }
        String message = " السلسلة رقم {0} :\n{1}{2}\nالنسخة {3}";
        // The placeholders are {0} for the label, {1} for the quiz number, {2} for the status and
        // {3} for the version. MessageFormat formats the number with the locale's digit grouping.
        Object msg = MessageFormat.format(message, lang, quizNumber, text, version);
        quizInfo = (String) msg;
        // The quiz right after the last regular one is the exam. With the default count of 20,
        // quiz 21 replaces quizInfo with the exam text.
        if (quizNumber == n+1) {
            String examMessage = "الإمتحان النضري:\nالنسخة {0}";
            quizInfo = MessageFormat.format(examMessage, version);
        }
        Spinner typeOfHelp = v.findViewById(R.id.planets_spinner);

        ArrayAdapter adapter = ArrayAdapter.createFromResource(activity, R.array.planets_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeOfHelp.setAdapter(adapter);
        SpinnerSelectionListener listener = new SpinnerSelectionListener(this,0);
        typeOfHelp.setOnItemSelectedListener(listener);
        // The dialog is created and stored but not shown here.
        AlertDialog mainDialog = dialogBuilder.create();
        dialog = mainDialog;
    }
}
