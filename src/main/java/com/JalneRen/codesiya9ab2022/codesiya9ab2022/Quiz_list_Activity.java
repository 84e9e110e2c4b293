/*
 * Shows the grid of quizzes for one quiz type, taken from the intent's "type" extra, and turns
 * each tap into opening, reviewing or downloading a quiz. onCreate reads preferences, checks the
 * package name and the network, loads the quiz count, highest level and completion flags from
 * ExamDatabase, then sets up the grid adapter, pull-to-refresh and the banner. handleQuizClick
 * writes the tapped id, action and type into quizState before clickOn checks whether the needed
 * database file is present, and continueThisQuiz later builds its intent from those same three
 * slots. When a file is missing, downloadQuiz sets downloading, and onDownloadComplete clears it
 * and refreshes the tapped cell.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import actions.QuizListAction;
import ads.BannerController;
import animation.ViewAnimation;
import helpers.AdBanner;
import helpers.RefreshListener;
import prefs.PrefsHelper;
import navigation.ActivityNavigator;
import listeners.ButtonClickListener;
import b.FontInjector;
import storage.ExamDatabase;
import storage.StorageInitializer;
import storage.StorageTask;
import download.DownloadCallback;
import download.DownloadTask;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.PanneauAdapter;
import database.ExamDbHelper;
import com.google.android.gms.internal.ads.StringJoin;
import reporting.ErrorReporter;
import hooks.ActivityHooks;
import settings.SettingsApplier;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;

public class Quiz_list_Activity extends AppCompatActivity implements DownloadCallback {
    public SharedPreferences.Editor preferencesEditor;
    public SharedPreferences preferences;
    public ExamDatabase quizStorage;
    /**
     * Static, so it holds the value loaded by the most recently created list. For type 1, every id
     * at or below it is served by the shared "1.db" file.
     */
    public static int maxLevel;
    public BannerController adManager;
    public int quizCount;
    /**
     * Slot 0 is the quiz id, slot 1 the action (1 opens the quiz, 2 opens the review) and slot 2
     * the quiz type. handleQuizClick writes it and continueThisQuiz reads it. With the initial
     * zeros, action 0 matches no case, so nothing is launched.
     */
    public final int[] quizState = new int[3];
    /**
     * Indexed directly by quiz id. onCreate and reloadQuizzes replace this default array with the
     * one from getQuizFlags, so every id that handleQuizClick looks up must fit that array.
     */
    public boolean[] completed = new boolean[100];
    public Quiz_list_Activity self;
    public RecyclerView mRecyclerView;
    public PanneauAdapter mAdapter;
    public Quiz_list_Activity activityContext;
    public int quizType = 1;
    /**
     * Allows only one download at a time. downloadQuiz sets it just before starting and
     * onDownloadComplete clears it; while it is true, clickOn answers a tap on a missing file with
     * a wait toast.
     */
    public boolean downloading = false;
    public SwipeRefreshLayout swipeRefresh;
    public ExamDbHelper dataHelper;
    public ActivityHooks helper;
    public int current = -1;

    public AlertDialog updateProgressDialog;
    public ProgressBar progressBar;
    public ImageView statusIcon;
    public TextView statusText, detailText;

    public AdBanner textAnimator;


    @Override
    public final void attachBaseContext(android.content.Context newBase) {
        super.attachBaseContext(newBase);
        // The framework calls this before onCreate, and the injection runs only after super has
        // attached the base context.
        FontInjector.inject(this); };

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // beforeCreate runs ahead of super.onCreate, and afterCreate runs only once the layout is
        // set, so the two calls fall on either side of view creation.
        helper=new ActivityHooks(7);
        helper.beforeCreate(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_list);
        helper.afterCreate(this);


        this.activityContext = this;
        self = this;


        // checkForUpdate and downloadQuiz read their per-quiz URL and size keys from this same
        // preferences file.
        preferences = activityContext.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        preferencesEditor = preferences.edit();

        int columns = 2;
        // Landscape gets three grid columns instead of two.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columns = 3;
        }


        String appPackageName = getApplication().getPackageName();


        // a repackaged copy asks to be uninstalled, then opens the store page
        if (!appPackageName.equals("com.JalneRen.codesiya9ab2022")) {
            // If firing the delete intent throws, nothing further happens here. The store page
            // opens and finish() is called only when the uninstall screen was launched, and even
            // then the rest of onCreate still runs, because finish() does not return from it.
            boolean uninstallStarted;
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse(appPackageName));
                startActivity(intent);
                uninstallStarted = true;
            } catch (Exception e) {
                uninstallStarted = false;
            }
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                finish();
            }
        }

        Context context = this;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays false when there is no ConnectivityManager, no active network or no capabilities,
        // and also when the network has none of the three transports checked below.
        boolean isConnected = false;

        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    // يمكننا الآن التحقق مما إذا كان متصلاً عبر Wi-Fi, Cellular, أو Ethernet
                    isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                }
            }
        }

        // Back presses and outside taps cannot close this dialog, and the dialog is handed to the
        // btnOk listener. Setup continues underneath it, so the list is still built while offline.
        if (!isConnected) {
            Dialog alertDialog = new Dialog(this);
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.setContentView(R.layout.alert_no_network);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
            alertDialog.findViewById(R.id.btnOk).setOnClickListener(new NoNetworkClickListener(this, alertDialog));
            alertDialog.show();
        }


        // Falls back to 1 when the extra is missing. Types 1 and 2 are the only ones with their
        // own branches below, and downloadQuiz treats any other type like type 1.
        quizType = this.getIntent().getExtras().getInt("type", 1);

        // init setting
        SettingsApplier.apply(activityContext, preferences, PrefsHelper.readSetting(preferences, 3));

        quizStorage = new ExamDatabase(activityContext);


        adManager = new BannerController(this, preferences, false, (LinearLayout) findViewById(R.id.bannerContainer), false);

        // The count, max level and flags are all read for the same quizType. reloadQuizzes
        // re-reads only the flags.
        quizCount = quizStorage.getQuizCount(quizType);
        maxLevel = quizStorage.getMaxLevel(quizType);

        completed = quizStorage.getQuizFlags(quizType);

        mRecyclerView = findViewById(R.id.quiz_list_view);

        // use a grid layout manager with default 2 columns
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, columns));

        // specify an adapter
        mAdapter = new PanneauAdapter(this);
        // reloadQuizzes sets this same adapter again to rebind every cell after the flags change.
        mRecyclerView.setAdapter(mAdapter);

        swipeRefresh = findViewById(R.id.SwipeRefreshLayout);

        // تعيين مستمع للسحب لتحديث البيانات
        swipeRefresh.setOnRefreshListener(new RefreshListener( this,23 ));

        // تخصيص ألوان رسوم التحميل
        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        TextView back = findViewById(R.id.btnBackduplcat);
        back.setOnClickListener(new ButtonClickListener(this, back, 7));

        try {
            // Errors are only printed, so the screen still opens if the task fails to start.
            new StorageTask(quizStorage, 2).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        textAnimator = new AdBanner(activityContext);
        // The animator is created last in onCreate. onPause and onResume pause and resume it, and
        // onDestroy stops it.
        textAnimator.animateText((TextView) findViewById(R.id.nativeAr), true);

    }

    @Override
    public final void onPause() {
        super.onPause();
        textAnimator.pause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        textAnimator.resume();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner and the text animation that onCreate created.
        adManager.destroy();
        textAnimator.stop();

    }


    /**
     * Returns true only when the tapped quiz's database file already exists and, for type 1 ids up
     * to maxLevel, the "_PreparData_isClicked" flag is not set. For example, with type 1, maxLevel
     * 10 and tableName "X", id 4 checks "X1.db" while id 12 checks "X12.db". A missing shared file
     * calls requestBaseData, and any other missing file starts a download.
     */
    private boolean clickOn(View button, int quizId, int action, String tableName) {
        if (quizType == 1 && quizId <= maxLevel) {
            // every quiz up to maxLevel is stored in the first database file
            if (!quizStorage.getDatabaseFile(tableName + "1.db").exists()) {
                quizStorage.requestBaseData(quizType, adManager);
                return false;
            } else {
                // While this flag is set, the tap only animates the button and is refused.
                if (preferences.getBoolean("_PreparData_isClicked", false)) {
                    ViewAnimation.of(button).start();
                    return false;
                }
            }
        } else {
            if (!quizStorage.getDatabaseFile(tableName + quizId + ".db").exists()) {
                if (downloading == false) {
                    downloadQuiz(quizId, quizType, tableName);
                } else {
                    try {
                        Toast.makeText(activityContext, "المرجو الانتظار حتى يتم تحميل السلسلة", Toast.LENGTH_SHORT).show();
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returns false both when a download starts and when one is refused, so the quiz
                // opens only on a later tap after onDownloadComplete.
                return false;
            }
        }

        return true;
    }

    /**
     * Fills quizState first, because continueThisQuiz and the action run here read it later. For
     * type 1, any id up to the stored max level maps to targetId 1, matching the shared file: with
     * a max level of 10, id 7 checks completed[1] and id 12 checks completed[12]. Type 2 uses the
     * id as is, and any other type leaves targetId at 0 so the tap does nothing.
     */
    public static void handleQuizClick(Quiz_list_Activity activity, int id, int action, View button, String tableName) {
        activity.quizState[0] = id;
        activity.quizState[1] = action;
        activity.quizState[2] = activity.quizType;

        if (activity.clickOn(button, id, action, tableName)) {
            int targetId = 0;

            switch (activity.quizState[2]) {
                case 1:
                    targetId = (activity.quizState[0] <= activity.quizStorage.getMaxLevel(activity.quizState[2])) ? 1 : activity.quizState[0];
                    break;
                case 2:
                    targetId = activity.quizState[0];
                    break;
            }

            if (targetId != 0) {
                // A completed target is passed to QuizListAction with code 3 on the UI thread; any
                // other target opens straight away.
                if (activity.completed[targetId]) {
                    activity.runOnUiThread(new QuizListAction(activity, targetId, 3));
                } else {
                    activity.continueThisQuiz();
                }
            }
        }
    }


    // method to start quiz
    public final void continueThisQuiz() {
        // Action 1 starts Quiz_MainActivity and finishes this list. Action 2 starts Quiz_Review
        // through the banner controller and does not finish this activity here. Any other action
        // builds the intents but starts nothing. An exception is sent to ErrorReporter under
        // "quizlist" instead of propagating.
        try {
            Intent quizIntent = new Intent(this, Quiz_MainActivity.class);
            Intent reviewIntent = new Intent(this, Quiz_Review.class);

            Bundle extras = new Bundle();

            extras.putInt("type", quizState[2]);
            extras.putInt("ID_quiz", quizState[0]);

            switch (quizState[1]){
                case 1:
                    quizIntent.putExtras(extras);
                    this.startActivity(quizIntent);
                    this.finish();
                    break;
                case 2:
                    reviewIntent.putExtras(extras);

                    adManager.startActivityWithAd(reviewIntent, true);

                    break;
            }
        } catch (Exception e) {
            new ErrorReporter(activityContext, 3).report(activityContext, "quizlist", e.getMessage());
        }

    }


    public final void checkForUpdate(AlertDialog.Builder builder, int pos) {
        // The key is built by StringJoin.withNumber from pos and a prefix: "urlData_ChangeQ" for
        // type 1 and for any type other than 2, "urlData_ChangeAuQ" for type 2.
        String urlKey = StringJoin.withNumber(pos, "urlData_ChangeQ");

        switch (quizType){
            case 1:
                urlKey = StringJoin.withNumber(pos, "urlData_ChangeQ");
                break;
            case 2:
                urlKey = StringJoin.withNumber(pos, "urlData_ChangeAuQ");
                break;
        }

        String url = preferences.getString(urlKey, "");

        // url.isEmpty() already covers the equals("") test; only URLs starting with "http"
        // are accepted.
        if (url.isEmpty() || url.equals("") ||
                (!url.startsWith("http"))) {
            // When the URL is missing or not http, the passed builder only gets a message, a retry
            // toast is shown, and the quiz is opened without updating.
            builder.setMessage("serveur de mise à jour non configurée ou invalide.");
            Toast.makeText(activityContext, "حاول مرة أخرى", Toast.LENGTH_LONG).show();
            continueThisQuiz();
        }


        else {
            // بدء عملية التحقق في خيط منفصل
            try{

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        activityContext,
                        R.style.QuizDialogTheme
                );

                // الحصول على LayoutInflater
                LayoutInflater inflater = LayoutInflater.from(activityContext);

                // إنشاء العرض من ملف XML المخصص
                View dialogView = inflater.inflate(R.layout.update_progress_dialog, null);

                // تعيين العرض للحوار
                progressBar = dialogView.findViewById(R.id.update_progress_bar);
                // The progress views are stored in fields rather than locals so they stay
                // reachable after this method returns. They are assigned before SeriesUpdateTask
                // starts with this activity, pos and the url.
                statusText = dialogView.findViewById(R.id.update_status_text);
                statusIcon = dialogView.findViewById(R.id.update_status_icon);
                detailText = dialogView.findViewById(R.id.update_detail_text);

                dialogBuilder.setView(dialogView);
                dialogBuilder.setCancelable(true);
                updateProgressDialog = dialogBuilder.create();

                statusText.setText("Vérification des mises à jour...");
                new SeriesUpdateTask(this, pos).execute( url);

                showToast("جاري بدء التحديث... (Lancement de la mise à jour...)");
                updateProgressDialog.show();

                quizStorage.showImage(statusIcon, null);

            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the progress dialog also falls back to opening the
                // quiz.
                continueThisQuiz();
            }
        }

    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called, so Back always goes to MainActivity through
        // ActivityNavigator.
        Intent intent = new Intent(activityContext, MainActivity.class);
        ActivityNavigator.navigate(activityContext, intent);
    }

    public final void reloadQuizzes() {
        // Re-reads only the completion flags. An IOException from ConfigReloader is rethrown
        // unchecked, so it ends this call before the adapter is reset.
        completed = quizStorage.getQuizFlags(quizType);
        try {
            new ConfigReloader(3).reload(activityContext, preferences, swipeRefresh);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        mRecyclerView.setAdapter(mAdapter);
    }


    public final void showToast(String message) {
        try {
            // Any exception from building or showing the toast is printed and swallowed.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showNoDataDialog() {
        try {
            Dialog dialog = new Dialog(this);
            LayoutInflater inflater = this.getLayoutInflater();

            // Inflate the dialog layout
            View dialogView = inflater.inflate(R.layout.alert_dialog_no_data, null);

            TextView titleView = dialogView.findViewById(R.id.dialog_title);
            Button okButton = dialogView.findViewById(R.id.ok_button);
            Button cancelButton = dialogView.findViewById(R.id.cansell_button);
            TextView servicesTextView = dialogView.findViewById(R.id.services_text);

            // Build and show the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.QuizDialogTheme);
            // The dialog cannot be cancelled, so only the two buttons handle it. Each listener
            // gets the dialog, with code 0 for OK and 1 for cancel.
            builder.setCancelable(false);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();
            titleView.setText("معطيات غير متوفرة لديك");
            servicesTextView.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");
            okButton.setOnClickListener(new NoDataClickListener(this, alertDialog, 0));
            cancelButton.setOnClickListener(new NoDataClickListener(this, alertDialog, 1));

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public final void showConfirmDialog(int pos) {
        try {
            Dialog dialog = new Dialog(activityContext);
            LayoutInflater inflater = LayoutInflater.from(activityContext);

            // Inflate the dialog layout
            View dialogView = inflater.inflate(R.layout.alert_dialog_confirm, null);

            Button saveButton = dialogView.findViewById(R.id.save_button);
            Button cancelButton = dialogView.findViewById(R.id.cancel_button);

            // Build and show the dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext, R.style.QuizDialogTheme);
            // Both listeners get the dialog, the builder and pos, with code 0 for save and 1 for
            // cancel.
            builder.setCancelable(false);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();

            // Set actions
            saveButton.setOnClickListener(new ConfirmClickListener(this, alertDialog, builder, pos, 0));

            cancelButton.setOnClickListener(new ConfirmClickListener(this, alertDialog, builder, pos, 1));

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void downloadQuiz(int id, int type, String tableName) {
        // Acts only on the first connected network found. If none is connected, the method returns
        // silently and downloading stays unchanged.
        DownloadTask downloadTask = new DownloadTask(this, this);

        Context context = activityContext;
        if (context == null) return;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();

        for (NetworkInfo networkInfo : allNetworkInfo) {
            if (networkInfo.isConnected()) {
                String url = "";
                switch(type){
                    case 1:
                    default:
                        url = StringJoin.withNumber(id, "url_Q_");
                        break;
                    case 2:
                        url = StringJoin.withNumber(id, "url_QAu_");
                        break;
                }

                // A stored value of "0" or a missing key means no URL is known for this id, so the
                // no-data dialog is shown instead.
                url = preferences.getString(url, "0");
                if (url.equals("0")) {
                    try {
                        new StorageInitializer( this,null);

                        showNoDataDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                String sizeKey = "";
                switch(type){
                    case 1:
                    default:
                        sizeKey = "size_Q_";
                        break;
                    case 2:
                        sizeKey = "size_QAu_";
                        break;
                }

                // For example, type 2 with id 5 reads "size_QAu_5" and the file becomes tableName
                // + "5.db". Long.valueOf throws NumberFormatException if the stored size is not a
                // decimal number.
                Long size = Long.valueOf(preferences.getString(sizeKey + id, "0"));

                if (!quizStorage.hasFreeSpace(size)) {
                    Toast.makeText(activityContext, "لا توجد مساحة كافية قي هاتفك", Toast.LENGTH_LONG).show();
                    return;
                }
                // Set before start, so a second tap during the download is refused in clickOn.
                downloading = true;
                downloadTask.start(
                        quizStorage,
                        adManager,
                        url,
                        tableName + id + ".db",
                        quizStorage.getFilePath(tableName + id + ".db"),
                        size,
                        id, type);
                return;
            }
        }
    }

    @Override
    public final void onDownloadComplete(int pos, String fileName, boolean success) {
        // On success the quiz is marked not completed in memory. On failure the file is deleted
        // and a false flag is stored. Either way downloading is cleared, and refreshItem receives
        // pos-1, so quiz id 1 is adapter position 0.
        if (success) {
            showToast("تم تحميل الملف بنجاح");
            completed[pos] = false;
        }
        else {
            quizStorage.deleteFile(fileName);
            quizStorage.setQuizFlag(pos, quizType, false);
            showToast("لم يتم تحميل الملف بنجاح ، المرجوا التأكد من التوفر على انترنيت فعال ، تم إعادة المحاولة لاحقا");
        }
        downloading = false;
        mAdapter.refreshItem(pos-1);
    }
}
