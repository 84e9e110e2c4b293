/*
 * Shows the entries of one infraction category, chosen by the ID_infraction extra, with its title
 * and three price lines. Through the static updateDetails, it also lets a caller fill a detail
 * panel for one entry. onCreate repeats the package-name and network checks, then opens
 * InfractionDatabase with the file name stored under Pefix_Infraction and reads the count, prices
 * and title for the id. If that file is missing, onCreate ends early, before the list, refresh
 * layout and banner exist, and onDestroy is written to cope with that.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import helpers.AdBanner;
import helpers.RefreshListener;
import b.FontInjector;
import hooks.ActivityHooks;
import prefs.PrefsHelper;
import ads.BannerController;
import listeners.BackClickListener;
import storage.ExamDatabase;
import database.InfractionDatabase;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ConfigReloader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class Activity_Infraction_View extends AppCompatActivity {
    /**
     * infractionId is read from the intent extra, defaults to 1, and selects the category in every
     * database read and the title index infractionId - 1.
     */
    public int infractionId,infractionCount;
    public SharedPreferences preferences;
    public ExamDatabase fileStorage;
    public TextView titleView;
    public Activity_Infraction_View activity;
    public TextView reloadButton;
    public SwipeRefreshLayout refreshLayout;
    public InfractionDatabase database;
    public TextView price1View, price2View, price3View;
    public BannerController bannerController;
    public AdBanner textAnimator;
    public TextView violationTitleView, fineView, noteView, descriptionView;
    /**
     * Indexed with infractionId - 1, so ids 1 to 5 map to the five entries; id 3, for example,
     * reads index 2.
     */
    public final List violationNames = Arrays.asList(
            "مخالفة من الدرجة 1",
            "مخالفة من الدرجة 2",
            "مخالفة من الدرجة 3",
            "مخالفة من الدرجة 4",
            "جنحة"
    );

    public final List fineAmounts = Arrays.asList(
            "700 درهم",
            "500 درهم",
            "300 درهم",
            "25 درهم",
            ""
    );
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        FontInjector.inject(this);
    }
    public RecyclerView recyclerView;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_infraction_view);
        ActivityHooks.afterContentSet(this);
         activity = this;
        textAnimator = new AdBanner(this);
        // These preferences come from PrefsHelper and back the price lookups, ConfigReloader and
        // BannerController.
        preferences = PrefsHelper.getPreferences(activity);
        preferences.edit();

        fileStorage = new ExamDatabase(activity);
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
        com.bumptech.glide.UiHelpers.showToast(activity, "المرجوا الانتظار ");

        recyclerView = findViewById(R.id.listInfractionQuiz);

// إعداد مدير التخطيط
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);


        titleView = findViewById(R.id.titleInfr);
        reloadButton = findViewById(R.id.bt_Ouvert);
        price1View = findViewById(R.id.prix1);
        price2View = findViewById(R.id.prix2);
        price3View = findViewById(R.id.prix3);
        // One try block covers the extras, the database and the titles. A missing extras bundle or
        // an id outside 1 to 5 ends in a short toast, and the rest of onCreate still runs.
        try {
            Bundle extras = getIntent().getExtras();
            infractionId = extras.getInt("ID_infraction", 1);
            // The file name is read from fileStorage's own preferences, not from preferences
            // above. updateDetails and the delete below use the same key and default, so all three
            // refer to the same file.
            database = new InfractionDatabase(activity, fileStorage.preferences.getString("Pefix_Infraction", "InfrDatab1.db"));

            // When the file is absent, a download is queued and the screen finishes without
            // reading it.
            if (!database.exists()) {
                fileStorage.deleteFile(fileStorage.preferences.getString("Pefix_Infraction", "InfrDatab1.db"));
                finish();
                // Returning here skips everything after the try, so refreshLayout, the list
                // adapter and bannerController stay unset; textAnimator was already created above.
                return;
            }
            infractionCount = database.count(infractionId);

            // Each price is keyed by id and slot. For id 2 this reads PrixinfRed2_3 and falls back
            // to 700 درهم; slots 2 and 1 fall back to 500 and 400.
            price3View.setText(preferences.getString("PrixinfRed"+infractionId+"_3","700 درهم"));

            price2View.setText(preferences.getString("PrixinfRed"+infractionId+"_2","500 درهم"));

            price1View.setText(preferences.getString("PrixinfRed"+infractionId+"_1","400 درهم"));

            // Category 5 has no price panel, so its width and height are set to 0 rather than
            // changing its visibility.
            if (infractionId == 5) {
                LinearLayout priceLayout = findViewById(R.id.layoutPrix);
                ViewGroup.LayoutParams params = priceLayout.getLayoutParams();
                params.height = 0;
                params.width = 0;
                priceLayout.setLayoutParams(params);

            }
            titleView.setText((CharSequence) violationNames.get(infractionId - 1));
        } catch (Exception e) {
            Toast.makeText(activity,"حدث الخطاء التالي :\n"+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // Runs even when the try above failed, so a bad id still gets a list and refresh setup. It
        // also runs before refreshLayout is looked up, so this first reload receives refreshLayout
        // as null.
        loadInfractionList();
        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 19));
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        bannerController = new BannerController(this, preferences, false, (LinearLayout) findViewById(R.id.moreLayoutContainer), false);
        reloadButton.setOnClickListener(new BackClickListener(this, 10));
        // تعيين العنوان
        TextView headerTitleView = findViewById(R.id.HeaderTitleRecycler);
        textAnimator.animateText(headerTitleView, true);
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // bannerController is null when onCreate returned early after a missing database file.
        if (bannerController != null) {
            bannerController.destroy();
        }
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
     * Fills the detail views for one entry of the current category, opening a new
     * InfractionDatabase on each call with the same file name as onCreate. It reads the fine, note
     * and description for infractionId and position. It works on the passed activity's fields, so
     * that activity must have finished onCreate and have its four detail views assigned. Any
     * exception, including one from a null view, ends in a toast.
     */
    public static void updateDetails(Activity_Infraction_View activity, int position) {
        InfractionDatabase db = new InfractionDatabase(activity.activity, activity.fileStorage.preferences.getString("Pefix_Infraction", "InfrDatab1.db"));
        try {
            // The title comes from violationNames, not from the database, so an id outside 1 to 5
            // fails here before any database read.
            activity.violationTitleView.setText((CharSequence) activity.violationNames.get(activity.infractionId - 1));

            // Each field is read separately by id and position. If one read throws, the later
            // views stay empty and the error is shown as a toast.
            String fineAmount = db.getFine(activity.infractionId, position);
            activity.fineView.setText(fineAmount);

            String note = db.getNote(activity.infractionId, position);
            activity.noteView.setText(note);

            String description = db.getDescription(activity.infractionId, position);
            activity.descriptionView.setText(description);

        } catch (Exception e) {
            Toast.makeText(activity,"حدث الخطاء التالي :\n"+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Each call builds a fresh PanneauAdapter with the extra argument 1 rather than reusing one.
     * As in Activity_Infraction, an IOException from reload is wrapped and caught below, so the
     * failure becomes a long toast and no adapter is set on that call.
     */
    public final void loadInfractionList(){
        try{
            ConfigReloader downloaderHelper=new ConfigReloader(3);
            try {
                downloaderHelper.reload(activity, preferences, refreshLayout);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            recyclerView.setAdapter(new PanneauAdapter(this,1));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

}
