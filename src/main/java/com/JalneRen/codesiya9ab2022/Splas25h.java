/*
 * Runs the fullscreen start screen. It hides content from screenshots unless the "blockScreenShot"
 * preference says otherwise, shows the version name, and wires the start, logo, YouTube and
 * Facebook buttons to SplashClickListener with codes 0–3. When the "version_appsult"+versionCode
 * preference is "1", a non-cancelable update dialog is shown. When the reset switches allow it,
 * stored progress keys and database files are cleared, and "isR_Do"+versionCode is recorded so the
 * reset is not repeated for that build.
 */
package com.JalneRen.codesiya9ab2022;

import ads.ScreenUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.SharedState;
import com.bumptech.glide.manager.DatabaseFiles;

import alerts.AlertHelper;

import app.ui3.SplashClickListener;

public class Splas25h extends AppCompatActivity {
    public Splas25h activity;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public Button startButton;
    public ProgressBar progressBar;
    public DatabaseFiles dbHelper;
    public int counter = 0;
    public ImageView youtubeButton;
    public ImageView facebookButton;
    public final static int DEFAULT_VALUE=0;
    
    

    /**
     * Makes 80 delete calls, two per index from 1 to 40. Example: at i=3 the names are
     * filePrefix(3,1)+"3.db" and filePrefix(3,2)+"3.db". Afterwards it records "isR_Do"+version so
     * onCreate skips the reset for this build.
     */
    public final void deleteOldDatabases(int version) {
        for (int i = 1; i <= 40; i++) {
            String file1 = dbHelper.filePrefix( i,1 ) + i + ".db";
            dbHelper.deleteDatabase( file1 );
            String file2 = dbHelper.filePrefix( i,2 ) + i + ".db";
            dbHelper.deleteDatabase( file2 );
        }
        preferencesEditor.putBoolean( "isR_Do" + version, true ).apply();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity = this;
        // dbHelper must exist before either delete method runs, since both build file names
        // through it.
        dbHelper = new DatabaseFiles( this,3 );

        preferences = activity.getSharedPreferences( "preferencesJson", Context.MODE_MULTI_PROCESS );
            // The default of "1" means screenshots are blocked when the key has never been stored.
            if (preferences.getString("blockScreenShot","1").equals("1")){
                getWindow ().setFlags (WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
        setContentView( R.layout.activity_login );
        SharedState.ensureDatabaseFolder( this );
        // Both delete methods write through this editor, so they depend on onCreate having set it
        // first.
        preferencesEditor = preferences.edit();
        startButton = findViewById( R.id.buttonStart );
        youtubeButton = findViewById( R.id.imgbtnYt );
        facebookButton = findViewById(R.id.imgbtnfb );
        progressBar = findViewById( R.id.progressBarAccuel );
        try {  //////رسالة تنبية///////
            AlertHelper alertHelper = new AlertHelper( this,13 );
            alertHelper.prepare();
            alertHelper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each listener code selects an action: 0 start, 1 logo, 2 YouTube, 3 Facebook, and 4 is
        // used by the update dialog.
        startButton.setOnClickListener( new SplashClickListener( this,0 ) );
        PackageManager packageManager = getPackageManager();
        findViewById( R.id.idIVLogo ).setOnClickListener( new SplashClickListener(this,1 ) );
        youtubeButton.setOnClickListener( new SplashClickListener(this,2 ) );
        facebookButton.setOnClickListener( new SplashClickListener(this,3 ) );
        /// اسم الإصدار Name versio
        TextView versionTextView = findViewById( R.id.txt_appversio );
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(this.getPackageName(), DEFAULT_VALUE);
            int versionCode = pInfo.versionCode;
            String versionName = "";
            // If this lookup fails, versionName stays "" and the label shows only its prefix.
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionTextView.setText("الإِصدار رقم : " + versionName);
            // Example: versionCode 12 reads "version_appsult12" and "version_appsultmsg12"; both
            // default to "0", so no dialog appears unless "1" was stored.
            String appsult = preferences.getString("version_appsult" + versionCode, "0");
            String appsultMsg = preferences.getString("version_appsultmsg" + versionCode, "0");
            if (appsult.equals("1")) {
                showUpdateDialog( appsultMsg );
            }
            // The reset runs only when "isR_Dovv" is "1" and "isR_Do"+versionCode has not been
            // recorded. The data reset and the two delete methods each record it, so the reset runs
            // once per build.
            boolean isReintalDo = preferences.getBoolean( "isR_Do" + versionCode, false );
            // All four switches default to "1", so on a store with none of these keys every reset
            // step runs.
            String isReintalDovv = preferences.getString( "isR_Dovv", "1" );
            String reintalData=preferences.getString("reintalData","1");
            String reintalFile=preferences.getString("reintalFile","1");
            String reintalFile1=preferences.getString("reintalFile1","1");

            if (isReintalDovv.equals("1")) {
                if (!isReintalDo) {
                    if (reintalData.equals("1")){
                        // Wipes every entry in the preferences returned by ScreenUtils, not just
                        // selected keys.
                        ScreenUtils.getPreferences(getBaseContext()).edit().clear().apply();
                    }
                    if (reintalData.equals("1")) {
                        // Removes "1q1" to "1q1000" and "1Q_1_1_rt" to "1Q_1_1000_rt"; removing a
                        // key that is absent has no effect.
                        for (int j = 1; j <= 1000; j++) {
                            try {
                                preferences.edit().remove("1q" + j).apply();
                                preferences.edit().remove("1Q_1_" + j + "_rt").apply();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Covers 15 × 40 = 600 pairs, for example "1q26q1" and "1Q_26_1_rt" up to
                        // "1q40q40" and "1Q_40_40_rt".
                        for (int i = 26; i <= 40; i++) {
                            for (int j = 1; j <= 40; j++) {
                                try {
                                    preferences.edit().remove("1q" + i + "q" + j).apply();
                                    preferences.edit().remove("1Q_" + i + "_" + j + "_rt").apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The flag is written only inside the data branch, so with "reintalData"
                        // off the run depends on a delete method to record it.
                        preferencesEditor.putBoolean( "isR_Do" + versionCode, true ).apply();
                    }

                    if (reintalFile.equals("1")){
                        // deleteOldDatabases marks "isR_Do" itself, so the reset counts as done
                        // even when the data branch was skipped.
                        deleteOldDatabases(versionCode);
                    }
                    if (reintalFile1.equals("1")) {
                        deleteDefaultDatabase(versionCode);
                    }
                }
            }
        } catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Deletes only the single file filePrefix(1,1)+"1.db", then records "isR_Do"+version just as
     * deleteOldDatabases does.
     */
    public final void deleteDefaultDatabase(int version) {
        String file1 = dbHelper.filePrefix( 1,1 ) + 1 + ".db";
        dbHelper.deleteDatabase( file1 );
        preferencesEditor.putBoolean( "isR_Do" + version, true ).apply();
    }
    /**
     * Shows a dialog that cannot be cancelled, holding the given message; its button is handled by
     * SplashClickListener with code 4.
     */
    public final void showUpdateDialog(String text) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(R.layout.dialog_app_inotwork);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
        TextView txtnupdat = dialog.findViewById(R.id.txtnupdat);
        txtnupdat.setText(text);
        View btnupdat = dialog.findViewById(R.id.btnupdat);
        btnupdat.setOnClickListener( new SplashClickListener(this,4) );
        dialog.show();
    }
}
