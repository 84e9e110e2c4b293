/*
 * Launch screen that applies the saved theme before super.onCreate, shows the app version,
 * prepares storage and settings, and wires three buttons to SplashClickListener with codes 0, 1
 * and 2. A main-thread Handler is created here, and onDestroy clears its pending work and releases
 * the error reporter.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import prefs.PrefsHelper;
import storage.ExamDatabase;
import storage.StorageInitializer;
import storage.StorageTask;
import reporting.ErrorReporter;
import settings.SettingsApplier;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    /**
     * Used as the initial retryCount and as the flags argument to getPackageInfo.
     */
    public static final int NO_VALUE = 0;

    // Declaration of variables
    public Handler handler;
    public SplashScreen context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Button startButton;
    public Button secondButton;
    public ExamDatabase dataStorage;
    public boolean loading = false;
    public int retryCount = NO_VALUE;

    public ErrorReporter errorReporter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // "AppTheme_Light" maps to the light style Theme_CodeSiya9a, and any unknown value keeps
        // the manifest theme.
        String theme = this.getSharedPreferences("MyPrefs", MODE_PRIVATE).getString("theme", "Theme_CodeSiya9a");
        switch (theme) {
            case "Theme_CodeSiya9a":
                setTheme(R.style.Theme_CodeSiya9a);
                break;
            case "AppTheme_Dark":
                setTheme(R.style.AppTheme_Dark);
                break;
            case "AppTheme_Light":
                setTheme(R.style.Theme_CodeSiya9a);
                break;
        }
        // The theme is set before super.onCreate and setContentView so that the inflated layout
        // takes its style.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.activity_splash_screen);
        // Creation and initialisation of variables
        handler = new Handler(Looper.getMainLooper());

        this.context = this;
        startButton = findViewById(R.id.start_button);
        secondButton = findViewById(R.id.second_btn);
        ProgressBar progressBar = findViewById(R.id.progressBar);

        int orientation = getResources().getConfiguration().orientation;
        // Landscape hides the status bar, and portrait clears the flag again so it shows.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        preferences = PrefsHelper.getPreferences(this.context);
        preferencesEditor=preferences.edit();
        dataStorage = new ExamDatabase(this.context);

        SettingsApplier.apply(this, preferences, PrefsHelper.readSetting(preferences, 1));

        new StorageInitializer( this,null);
        String version = "N/A";
        // If the package name cannot be resolved, the label keeps "N/A".
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), NO_VALUE).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {}

        TextView versionView = findViewById(R.id.version);
        String versionText  = "الإِصدار رقم : " + version;
        versionView.setText(versionText);

        errorReporter = new ErrorReporter(this, 3);

        startButton.setOnClickListener(new SplashClickListener(this, 0));
        SharedPreferences prefs = PrefsHelper.getPreferences(context);

        prefs.edit();
        String storageMethod = prefs.getString("storageMethod", "method1");

        ExamDatabase.initStorage(context);
        findViewById(R.id.iq_btn).setOnClickListener(new SplashClickListener(this, 1));

        secondButton.setOnClickListener(new SplashClickListener(this, 2));

        try {
            // Errors are only printed, so the splash screen still opens if the task fails to
            // start.
            new StorageTask(dataStorage, 2).execute(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Remove pending callbacks to prevent memory leaks
        if (handler != null) {
            // Passing null removes every callback and message posted to this handler.
            handler.removeCallbacksAndMessages(null);
        }
        errorReporter.release();
    }
}
