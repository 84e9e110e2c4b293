/*
 * Shows a grid of signs, two columns in portrait and three in landscape, with an adapter created
 * only when the "countsign" preference is nonzero. The static downloadSign reads a sign's URL and
 * size from preferences under keys built from its position and starts a DownloadTask;
 * onDownloadComplete reports the result, deletes the file on failure and refreshes that grid item.
 * onCreate runs the same package and connectivity checks as the course list, and the banner and
 * animated text it creates are paused, resumed and released with the activity.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import helpers.AdBanner;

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
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

public class Activity_panneaux extends AppCompatActivity implements download.DownloadCallback {

    public storage.ExamDatabase fileStorage;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;


    public ads.BannerController bannerController;

    public AdBanner textAnimator;
    public PanneauAdapter signAdapter;
    public Activity_panneaux activity;

    /**
     * Read from "countsign" in onCreate, defaulting to "3" when the key is absent; 0 means no
     * adapter is attached.
     */
    public int signCount = 0;
    public static final int INITIAL_INDEX = 0;
    /**
     * On failure the file named by the callback is deleted through fileStorage before the toast;
     * in both cases adapter item position - 1 is refreshed, so position 1 updates item 0.
     */
    @Override
    public final void onDownloadComplete(int position, String fileName, boolean success){
        if(success){
            Toast.makeText(this, "تم تحميل الملف بنجاح", Toast.LENGTH_SHORT).show();
        }else{
            fileStorage.deleteFile(fileName);
            Toast.makeText(this, "لم يتم تحميل الملف بنجاح ، المرجوا التأكد من التوفر على انترنيت فعال ، تم إعادة المحاولة لاحقا" , Toast.LENGTH_SHORT).show();
        }
        signAdapter.refreshItem(position - 1);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // beforeCreate precedes super.onCreate and applyAfterContent follows setContentView;
        // activity, preferences and fileStorage are set before the package check and everything
        // after it.
        hooks.ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        androidx.activity.EdgeToEdge.enable(this);
        setContentView(R.layout.activity_panneaux);
        hooks.ActivityHooks.applyAfterContent(this);
        activity = this;
        preferences = getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        fileStorage = new storage.ExamDatabase(activity);

        String currentPackageName = getApplication().getPackageName();
        // As in Activity_listCours, a different package name starts an uninstall request and, if
        // that start does not throw, opens the store page and calls finish(); the setup below runs
        // in every case.
        if (!currentPackageName.equals("com.JalneRen.codesiya9ab2022")) {
            boolean uninstallRequested;
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse(currentPackageName));
                startActivity(intent);
                uninstallRequested = true;
            } catch (Exception e) {
                uninstallRequested = false;
            }
            if (uninstallRequested) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + currentPackageName)));
                finish();
            }
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities networkCapabilities = null;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            }
        }
        // Only Wi-Fi, cellular or Ethernet count here, whereas downloadSign uses
        // isNetworkConnected, which accepts any connected network.
        boolean isConnected = networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        );

        if (!isConnected) {
            Dialog noInternetDialog = new Dialog(this);
            noInternetDialog.setCancelable(false);
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            noInternetDialog.setContentView(R.layout.activity_no_internet);
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            noInternetDialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            noInternetDialog.findViewById(R.id.GoBack).setOnClickListener(new NoNetworkClickListener(this,noInternetDialog));

            noInternetDialog.show();
        }

        com.bumptech.glide.UiHelpers.showToast(activity,
                "المرجوا الانتظار ");

        recyclerView = findViewById(R.id.recyclerSign);
        int currentOrientation = getResources().getConfiguration().orientation;
        int spanCount;
        // Columns follow the orientation at creation time: landscape gives 3, any other
        // orientation 2.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            spanCount = 3;
        else
            spanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        TextView goBackTextView = findViewById(R.id.goBack);
        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipeRefreshLayoutSigns);
        refreshLayout.setOnRefreshListener(new helpers.RefreshListener(this,refreshLayout,10));
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Text Signs
        signCount = Integer.parseInt(preferences.getString("countsign", "3"));
        // With a count of 0 the grid gets no adapter and signAdapter stays null; any other parsed
        // value, including the default 3, builds a PanneauAdapter.
        if (signCount == 0) {
            Toast.makeText(activity, "جاري تهيأة هذا المحتوى. غير متوفر حاليا", Toast.LENGTH_SHORT).show();
        } else {
            signAdapter = new PanneauAdapter(this, 2);
            recyclerView.setAdapter(signAdapter);
        }

        // The banner is placed in bannerLay; downloadSign later passes this controller to each
        // DownloadTask.
        this.bannerController = new ads.BannerController(this, preferences, false, (LinearLayout) findViewById(R.id.bannerLay), false);

        // Text Goback

        goBackTextView.setOnClickListener(new listeners.ButtonClickListener(this, goBackTextView, 3));


        textAnimator = new AdBanner(activity);
        textAnimator.animateText(findViewById(R.id.UserAd), true);

    }
    /**
     * Keys are built from the position: position 4 reads "url_Sign_4" and "size_Sign_4" and
     * targets the path for "Sign4.db". Without a connection nothing happens and no message is
     * shown. A URL of "0", also the default for an absent key, marks the sign as unavailable;
     * otherwise the size string is parsed with Long.valueOf and passed with the position and 0 to
     * DownloadTask.
     */
    public static void downloadSign(Activity_panneaux activity, int position){
        if(activity.isNetworkConnected(activity.activity)){
            String url = activity.preferences.getString("url_Sign_"+position, "0");
            if (url.equals("0")) {
                // A missing URL starts a StorageInitializer and shows the unavailable dialog.
                // Exceptions from either are logged so the tap cannot crash.
                try {
                    new storage.StorageInitializer(activity, null);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception inner) {
                        inner.printStackTrace();
                        return;
                    }
                }
                try{
                    activity.showUnavailableDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String readableSize = activity.preferences.getString("size_" + "Sign" + "_" + position, "0");
                Long size = Long.valueOf(readableSize);
                download.DownloadTask downloadTask = new download.DownloadTask(activity.activity,activity);
                downloadTask.start(activity.fileStorage,activity.bannerController,url,activity.fileStorage.getSignFileName(position) ,activity.fileStorage.getFilePath("Sign" + position + ".db"),size,position,0);
            }
        }
    }
    /**
     * FontInjector.inject runs only after super.attachBaseContext has attached the base context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        b.FontInjector.inject(this);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // bannerController and textAnimator are created in onCreate regardless of signCount, so
        // both are set when this runs.
        bannerController.destroy();
        textAnimator.stop();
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
    public final void onBackPressed() {
        navigation.ActivityNavigator.navigate(this, new Intent(activity, MainActivity.class));
    }

    /**
     * Affiche la boîte de dialogue indiquant que le contenu n'est pas disponible
     */
    public final void showUnavailableDialog() {
        // The AlertDialog wraps an inflated custom layout and is not cancelable, so only its two
        // buttons, wired to DialogButtonListener with codes 0 and 1, act on it. Any exception
        // while building or showing it is printed and no dialog appears.
        try {
            Dialog mDialog = new Dialog(this);
            View view = getLayoutInflater().inflate(R.layout.custom_review_dialog, null);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            Button btNeutral = view.findViewById(R.id.bt_neutral);
            Button btExit = view.findViewById(R.id.bt_exit);
            TextView tvMessage = view.findViewById(R.id.tv_details);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();

            tvTitle.setText("معطيات غير متوفرة لديك");
            tvMessage.setText( "المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");


            btNeutral.setOnClickListener(new DialogButtonListener(this, alertDialog, 0));
            btExit.setOnClickListener(new DialogButtonListener(this, alertDialog, 1));

            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true as soon as any network reported by getAllNetworkInfo is connected, whatever its
     * transport; a null context gives false.
     */
    public final boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo networkInfo : connectivityManager.getAllNetworkInfo()) {
                if (networkInfo.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
