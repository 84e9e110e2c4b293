/*
 * Shows a three-column grid for one category whose id arrives as the "IDSigns" intent extra.
 * onCreate reads that id's title from the shared "preferencesJson" file and opens the matching
 * SignDatabase file. It counts that category's entries into itemCount and then installs
 * MixedListAdapter. Any failure in those steps becomes a long toast instead of a crash, and the
 * banner, interstitial and option button are still set up. Back presses open a confirmation dialog
 * instead of closing the screen, and onDestroy releases the banner.
 */
package com.JalneRen.codesiya9ab2022.auther.darsss.lafitat;

import ads.AdManager;

import ads.ScreenUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quiz.database.SignDatabase;
import app.dialog.DismissClickListener;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.UiHelpers;

import quiz.ui.MixedListAdapter;

import prefs.MessageHelper;

@SuppressWarnings("all")
public class Activity_panneaux_view extends AppCompatActivity {
    /**
     * categoryId starts at 1, but onCreate overwrites it from the intent; itemCount holds the
     * entry count that SignDatabase returns for that id.
     */
    public int categoryId = 1, clickCount, itemCount;
    public Activity_panneaux_view activity, activityRef;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public SignDatabase db;
    public final AdManager adsHelper = new AdManager();
    public final MessageHelper preferenceHost = new MessageHelper(23);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_signialisation_view);

        String stockPreference = "methode_stock";
        // Both fields point to this activity and are used interchangeably below.
        activity = activityRef = this;
        SharedPreferences stockPreferences = getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        boolean isStockEnabled = stockPreferences.getBoolean(stockPreference, true);

        String appPackageName = this.getApplication().getPackageName();
        // Running under another package name: ask to uninstall and open the store page
        if (!appPackageName.equals("com.JalneRen.codesiya9ab2022")) {
            boolean uninstallStarted = true;
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse(appPackageName));
                startActivity(intent);
            } catch (Exception exception) {
                uninstallStarted = false;
            }
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName)));
                finish();
            }
        }

        ScreenUtils.applyScreenshotSetting(activityRef);

        UiHelpers.showToast(activity, "المرجوا الانتظار ");
        preferences = activity.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
        // Resets "niAds" to 0 each time this screen is created; apply writes the change
        // asynchronously.
        preferences.edit().putInt("niAds", 0).apply();
        ScreenUtils.applyScreenshotSetting(activityRef);

        TextView titleView = findViewById(R.id.txtquiz_modec);
        final TextView btnOption = findViewById(R.id.btnOption);


        try {
            recyclerView = findViewById(R.id.RC_signialisationview);
            // getExtras is null when the intent carries no extras, and the NullPointerException
            // then goes to the catch below, leaving title and list unset. When extras exist but
            // lack the key, getInt gives 0, so "Sign0.db" is opened.
            categoryId = getIntent().getExtras().getInt("IDSigns");

            String titleKey = "title_sign_";
            String defaultTitle = "التشوير الطرقي1";
            // The title key is built from the id, e.g. categoryId 4 reads "title_sign_4". A missing key
            // falls back to the fixed default title.
            String title = preferences.getString(titleKey + categoryId, defaultTitle);
            titleView.setText(title);

            // The database file name follows the same pattern, e.g. categoryId 4 opens "Sign4.db".
            db = new SignDatabase(activity, "Sign" + categoryId + ".db");

            // countSigns is called with the same id the file was picked by, so the count belongs
            // to this category.
            itemCount = db.countSigns(categoryId);

            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(layoutManager);

            MixedListAdapter mixedListAdapter = new MixedListAdapter(7, this);
            recyclerView.setAdapter(mixedListAdapter);
        } catch (Exception e) {
            // Any failure among title, database and adapter shows its message; onCreate then goes
            // on to the ads and the button, so the screen stays open.
            Toast.makeText(activity, "حدث الخطأ التالي : \n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }

        try {
            LinearLayout adContainer = findViewById(R.id.containerliknto);
            adsHelper.start(activityRef, adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Navigate

        btnOption.setOnClickListener(new app.quiz.ui.NavigationClickListener(this, 10, btnOption));

        adsHelper.loadInterstitialIfNotReady();
    }

    @Override
    public final void onBackPressed() {
        try {
            Dialog dialog;

            dialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            Button btndialog_yes = view.findViewById(R.id.btndialog_yes);
            Button btndialog_non = view.findViewById(R.id.btndialog_non);

            TextView txt_dialog_back = view.findViewById(R.id.txt_dialog_back);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(view);
            AlertDialog alertDialog;
            alertDialog = builder.create();
            txt_dialog_back.setText("هل ترغب في مغادرة الإختبار؟");

            btndialog_yes.setOnClickListener(new DismissClickListener(alertDialog, this, 0));
            btndialog_non.setOnClickListener(new DismissClickListener(alertDialog, this, 1));
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the banner that adsHelper.start set up in onCreate.
        adsHelper.destroyBanner();

    }
}
