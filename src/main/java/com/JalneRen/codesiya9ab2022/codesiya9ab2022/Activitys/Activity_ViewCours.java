package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import helpers.AdBanner;
import ads.BannerController;
import listeners.BackClickListener;
import storage.ExamDatabase;
import prefs.PrefsHelper;
import hooks.ActivityHooks;
import navigation.ActivityNavigator;
import com.google.android.gms.internal.ads.StringJoin;
import utils.FileNameUtils;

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
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import java.io.File;

public class Activity_ViewCours extends AppCompatActivity {
    public Activity_ViewCours activity;
    public SharedPreferences preferences;
    public BannerController bannerController;
    public AdBanner textAnimator;
    // تعريف الـ WebView
    public WebView webView;

    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // إذا لم يكن هناك أي صفحات للتراجع إليها، انتقل إلى النشاط الأصلي
            Intent intent = new Intent(activity, Activity_listCours.class);
            ActivityNavigator.navigate(this, intent);

        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_viewcours);
        ActivityHooks.afterContentSet(this);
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
        activity=this;
        // تهيئة الـ WebView
        webView = findViewById(R.id.web);
        preferences = PrefsHelper.getPreferences(activity);
        preferences.edit();
        // The value read here is discarded. Only initStorage's side effects matter, and the
        // preferences are fetched again after it.
        preferences.getString("storageMethod","method1");
        ExamDatabase.initStorage(activity);
        preferences = PrefsHelper.getPreferences(activity);

        // تمكين JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        // Built-in zoom is on but its on-screen buttons are hidden, which leaves pinch zoom. A
        // wide viewport with overview mode starts the page zoomed out to the screen width.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // تعيين مستمع للنقر الطويل
        webView.setOnLongClickListener(new LongClickListener());

        // إعداد WebViewClient
        webView.setWebViewClient(new CourseWebViewClient());
        // -1 marks a missing extra, so a course id of -1 would be treated as missing as well.
        int courseId = getIntent().getIntExtra("extra_course_id", -1);
        if (courseId != -1) {
            String courFileName;
            String courFilePath;

                // Name and path come from the same call with the same arguments, so the toast
                // names exactly the file that was checked.
                courFileName = StringJoin.withNumber(courseId, "cours", ".html");
               courFilePath = StringJoin.withNumber(courseId, "cours", ".html");

            // The path is resolved against getFilesDir, the app's internal files directory.
            File courFile = new File(getFilesDir(), courFilePath);
            if (courFile.exists()) {
                // إذا كانت الكورس موجودة، تحميلها في الـ WebView
                    String courFileUrl = FileNameUtils.append(File.separator, courFileName, new StringBuilder().append(getFilesDir()));

                webView.loadUrl("file://" + courFileUrl);
                this.setTitle("الدورة: " + courseId);
            } else {
                Toast.makeText(this, "ملف الدورة " + courFileName + " غير متوفر.", Toast.LENGTH_LONG).show();
                // إنهاء النشاط إذا لم يتم العثور على الملف
                finish();
            }
        } else {
            Toast.makeText(this, "خطأ: لم يتم تحديد معرف الدورة.", Toast.LENGTH_LONG).show();
            // إنهاء النشاط إذا لم يتم تحديد معرف الدورة
            finish();
        }


        // Because finish does not stop onCreate, this line and those below also run after a
        // missing id or file. That is why onDestroy can call destroy and stop on these objects
        // without null checks.
        bannerController = new BannerController(this, preferences, true, null, false);
        // The button is wired only when the layout contains it.
        if (findViewById(R.id.bt_Ouvert) != null) {
            findViewById(R.id.bt_Ouvert).setOnClickListener(new BackClickListener(this, 11));
        }
        textAnimator = new AdBanner(activity);
        TextView headerTitleView = findViewById(R.id.HeaderTitleRecycler);
        textAnimator.animateText(headerTitleView, true);
    }
    @Override
    public final void onDestroy() {
        // The WebView is dismantled before super.onDestroy, and webView is set to null so a later
        // pass through onDestroy skips this block.
        if (webView != null) {
            // إيقاف تحميل الصفحة
            webView.stopLoading();
            // مسح مستمعي الـ WebViewClient والـ WebChromeClient
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadUrl("about:blank"); // تحميل صفحة فارغة
            webView.destroy();
            webView = null; // إلغاء الإشارة
        }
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


}
