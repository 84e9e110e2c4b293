/*
 * Shows a one-column list of infraction entries through a PanneauAdapter, and reacts to file
 * downloads by reporting the result and rebuilding the list. onCreate runs the app hooks around
 * setContentView, checks the running package name and the active network transport, and applies a
 * stored setting. It then wires the list, swipe refresh, banner and back button, and animates the
 * header. loadInfractions is called from onCreate and again from onDownloadComplete. onPause,
 * onResume and onDestroy forward to textAnimator and bannerController, which onCreate must already
 * have created.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import helpers.AdBanner;
import helpers.RefreshListener;
import b.FontInjector;
import hooks.ActivityHooks;
import prefs.PrefsHelper;
import navigation.ActivityNavigator;
import settings.SettingsApplier;
import ads.BannerController;
import listeners.BackClickListener;
import storage.ExamDatabase;
import download.DownloadCallback;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import java.io.IOException;

public class Activity_Infraction extends AppCompatActivity implements DownloadCallback {
    public SharedPreferences preferences;
    public int categoryCount = 5;
    /**
     * Self-reference assigned in onCreate and null before that; onBackPressed, the dialogs and
     * loadInfractions read it.
     */
    public Activity_Infraction activity;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ExamDatabase fileStorage;
    /**
     * A single adapter instance is built in onCreate, and every successful loadInfractions call
     * sets this same instance on the list again.
     */
    public PanneauAdapter infractionAdapter;
    public TextView reloadButton;
    public BannerController bannerController;
    public AdBanner textAnimator;
    public String infractionFileName="";

    /**
     * super runs first so the base context is attached before FontInjector receives this activity.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        FontInjector.inject(this);
    }
    /**
     * Receives the outcome of a download. On failure the file named by fileName is removed from
     * fileStorage before the error toast, and in both cases the list is reloaded. itemId is not
     * read here.
     */
    @Override
    public final void onDownloadComplete(int itemId, String fileName, boolean success) {
        // Handle the result, which is whether the download was successful
        if (success) {
            // The download was successful, so show a success toast
            Toast.makeText(this, "تم تحميل الملف بنجاح", Toast.LENGTH_SHORT).show();
        } else {
            // The download failed, so show an error toast
            fileStorage.deleteFile(fileName);
            Toast.makeText(this, "لم يتم تحميل الملف بنجاح ، المرجوا التأكد من التوفر على انترنيت فعال ، تم إعادة المحاولة لاحقا", Toast.LENGTH_SHORT).show();
        }
        // Runs after both outcomes, so after a failure the reload sees storage without the deleted
        // file.
        loadInfractions();
    }
    @Override
    public final void onBackPressed() {
        // Back always starts MainActivity through ActivityNavigator instead of popping the task
        // stack, and it relies on activity having been set in onCreate.
        ActivityNavigator.navigate(this,new Intent(activity, MainActivity.class));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The hooks bracket super.onCreate and setContentView; afterContentSet has to follow
        // setContentView, because the layout only exists from that point on.
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_infraction);
        ActivityHooks.afterContentSet(this);



        activity=this;
        preferences = activity.getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);

        fileStorage = new ExamDatabase(activity);
        textAnimator = new AdBanner(activity);
        String currentPackageName = getApplication().getPackageName();

        // التحقق مما إذا كان $package_name يساوي 'com.JalneRen.codesiya9ab2022'
        packageCheck:
        if (!currentPackageName.equals("com.JalneRen.codesiya9ab2022")) {
            try {
                // إزالة تطبيق base يقوم بحذف $package_name
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse(currentPackageName));
                startActivity(intent);
            } catch (Exception e) {
                // تعذر طلب الحذف، لا يتم فتح المتجر
                break packageCheck;
            }
            // فتح صفحة التطبيق في متجر جوجل بلاي
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + currentPackageName)));
            finish();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network;
        NetworkCapabilities capabilities;
        // التحقق من وجود اتصال إنترنت عبر Wi-Fi أو البيانات الخلوية
        if (connectivityManager == null
                || (network = connectivityManager.getActiveNetwork()) == null
                || (capabilities = connectivityManager.getNetworkCapabilities(network)) == null
                || !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
// إنشاء حوار لإعلام المستخدم بعدم وجود اتصال بالإنترنت
            Dialog dialog = new Dialog(this);
            // Neither back nor an outside tap dismisses it, so the NoNetworkClickListener on the
            // close button is the handler left to act on it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.dialog_nonetwork);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            dialog.findViewById(R.id.close).setOnClickListener(new NoNetworkClickListener(this, dialog));

            dialog.show();

        }
        SettingsApplier.apply(activity, preferences, PrefsHelper.readSetting(preferences, 9));


        com.bumptech.glide.UiHelpers.showToast(activity, "المرجوا الانتظار ");

        recyclerView = findViewById(R.id.listInfraction);
        reloadButton = findViewById(R.id.bt_Ouvert);

// إعداد مدير التخطيط
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        infractionAdapter = new PanneauAdapter(this);
        // This call comes before refreshLayout is looked up below, so the first reload receives
        // refreshLayout as null.
        loadInfractions();
        refreshLayout = findViewById(R.id.swipeRefreshLayoutInfraction);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 18));
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        bannerController = new BannerController(this, preferences, false, (LinearLayout) findViewById(R.id.moreLayoutContainer), false);
        reloadButton.setOnClickListener(new BackClickListener(this, 9));
        // تعيين العنوان
        TextView headerTitleView = findViewById(R.id.HeaderTitleRecycler);
        textAnimator.animateText(headerTitleView, true);

    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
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




    /**
     * Builds a non-cancelable AlertDialog from a custom layout and gives each button a
     * DialogButtonListener, with 0 for the retry button and 1 for the close button. Any exception
     * while inflating or showing is printed, and the method returns without a dialog.
     */
    public final void showDataUnavailableDialog() {
        try {
            new Dialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_box_dataset_unavailable, null);

            TextView titleTextView= dialogView.findViewById(R.id.titre);
            Button btRetry = dialogView.findViewById(R.id.bt_continue);
            Button btClose = dialogView.findViewById(R.id.bt_close);
            TextView textAlert = dialogView.findViewById(R.id.textAlert);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setView(dialogView);
            AlertDialog alertDialog = builder.create();

            titleTextView.setText("معطيات غير متوفرة لديك");
            textAlert.setText("المرجوا التحقق من الاتصال بالانترنيت لكي يتم تحميل هذا المحتوى");
            btRetry.setOnClickListener(new DialogButtonListener(this,alertDialog,0));
            btClose.setOnClickListener(new DialogButtonListener(this,alertDialog,1));


            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();

        }
    }
    /**
     * An IOException from reload is wrapped and then caught by the outer block like any other
     * failure. A failed reload therefore shows a long toast and leaves the adapter unset on that
     * call. For IOException("x"), the wrapper's message is the cause's toString, so the toast
     * reads java.io.IOException: x.
     */
    public final void loadInfractions(){
        try{
            ConfigReloader downloaderHelper=new ConfigReloader(3);
            try {
                downloaderHelper.reload(activity, preferences, refreshLayout);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            recyclerView.setAdapter(infractionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }
}
