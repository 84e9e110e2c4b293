/*
 * Builds the app's home screen. onCreate fills a grid from PanneauAdapter in HOME mode, wires
 * pull-to-refresh, and may register an update check. It also shows a one-time dialog keyed to the
 * installed version code, waits for a stored status string, and starts a looping two-color
 * background animation. Most decisions read the shared "preferencesJson" preferences held in
 * prefs. The pause, resume, stop and destroy callbacks use the fields onCreate assigns
 * (lifecycleHelper, updateChecker, bannerController, animationHelper), so onCreate must run before
 * any of them.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import helpers.AdBanner;
import helpers.RefreshListener;
import common.StatusRunnable;
import ads.BannerController;
import hooks.ActivityHooks;
import storage.ExamDatabase;
import b.FontInjector;
import navigation.ActivityNavigator;
import settings.SettingsApplier;
import prefs.PrefsHelper;
import listeners.FailureLogger;
import androidx.core.content.ContextCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.Task;
import com.ironsource.mediationsdk.IronSource;

public class MainActivity extends AppCompatActivity {

    public ads.BannerController bannerController;
    /**
     * Set to this in onCreate, as is currentActivity; it is the Context handed to the helpers,
     * dialogs and package lookups.
     */
    public MainActivity hostActivity;
    public SharedPreferences prefs;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MainActivity currentActivity;
    public TextView linkTextView;
    public session.UpdateSession updateChecker;
    /**
     * Fifteen entries: indices 1 to 6 hold section labels, while index 0 and indices 7 to 14 are
     * empty strings.
     */
    public String[] sectionTitles;
    public final ads.BannerController itemCache = new ads.BannerController(10, false);
    public RecyclerView recyclerView;
    /**
     * Replaced in onCreate by the integer in the "item_number" preference, which defaults to 6.
     */
    public int itemCount = 1;
    public ExamDatabase linkStore;
    public ads.AdLoader adLoader;

    public String offlineMessage;
    public AdBanner animationHelper ;

    public hooks.ActivityHooks lifecycleHelper;

    public static final int DEFAULT_MODE = 0;
    public TextView statusTextView ;

    /**
     * Injects fonts only after super has attached the base context, so FontInjector sees a fully
     * attached activity.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        FontInjector.inject(this);
    }

    /**
     * super is not called, so the activity does not finish here on its own; handleBack decides
     * what Back does.
     */
    @Override
    public final void onBackPressed() {
        ActivityNavigator.handleBack(this,null);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Throws NullPointerException if lifecycleHelper is still null, so a configuration change
        // before onCreate fails here.
        lifecycleHelper.getClass();
        ActivityHooks.apply(this);

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // Created before super.onCreate so that beforeCreate and the later apply calls run with it
        // in place.
        lifecycleHelper = new hooks.ActivityHooks(7);

        ActivityHooks.beforeCreate(this);

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);

        ActivityHooks.apply(this);

        this.currentActivity = this;
        this.hostActivity = MainActivity.this;
        // The single SharedPreferences instance that every preference read in this class goes
        // through.
        this.prefs = getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);


        this.linkStore = new ExamDatabase(this.hostActivity);



        this.animationHelper  = new AdBanner(this.hostActivity );

        this.prefs.edit();

        this.bannerController = new BannerController(this, this.prefs, false, null, false);
        com.bumptech.glide.UiHelpers.showToast(this.hostActivity, "المرجوا الانتظار");

        runOnUiThread(new UiTask(this,0));


        this.sectionTitles = new String[]{"", "سلاسل التعلم", "الامتحان التجريبي", "الأصناف الأخرى", "التشوير الطرقي", "المخالفات و العقوبات", "الدروس النظرية", "", "", "", "", "", "", "", ""};


        // A value that is not an integer throws NumberFormatException, and nothing catches it, so
        // onCreate fails.
        this.itemCount = Integer.parseInt(this.prefs.getString("item_number", "6"));

        SettingsApplier.apply(this, prefs , PrefsHelper.readSetting(prefs , 2));




        // Landscape gives 3 grid columns; portrait and any other orientation give 2.
        int columnCount = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 3 : 2;
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));
        recyclerView.setAdapter(new com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.PanneauAdapter(this, com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys.QuizRows.HOME));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this , 21));

        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        try {
            runOnUiThread(new UiTask(this,1));


        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The update check is wired only when "checkForAppUpdate" is exactly "1"; any other
            // value, including a missing key (default "0"), leaves updateChecker null and onResume
            // skips the request.
            if (this.prefs.getString("checkForAppUpdate", "0" ).equals("1")  ) {

                session.UpdateSession updateCheck = new session.UpdateSession(18 ,false  );
                callbacks.UpdateCheckCallback checkCallback = new callbacks.UpdateCheckCallback(updateCheck);
                updateCheck.host = this;
                core.UpdateClient updateManager = com.bumptech.glide.UiHelpers.updateClient(this);
                updateCheck.client = updateManager;
                // The callback is registered while holding the client's lock, so the listener list
                // is not changed from two threads at once.
                synchronized (updateManager) {
                    updateManager.listeners.register(checkCallback);
                }

                // Assigned only after every step succeeds; if an exception is caught first,
                // updateChecker stays null.
                updateChecker = updateCheck;

            }
        }catch (Exception e){
            e.printStackTrace();
        }



        linkTextView = findViewById(R.id.link);
        linkTextView.setOnClickListener(new ClickListener (this, 0));
        PackageInfo packageInfo;
        try {
            PackageManager manager = hostActivity.getPackageManager();
            packageInfo = manager.getPackageInfo(
                    hostActivity.getPackageName(), 0
            );
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo on this app's own package name is not expected to fail; if it does,
            // onCreate aborts with a RuntimeException.
            throw new RuntimeException(e);
        }

        int versionCode = packageInfo.versionCode;
        // The key is built from the version code, e.g. version code 12 reads "version_appsult12".
        // The dialog appears only when that key holds "1", so each release uses its own flag.
        if (this.prefs.getString("version_appsult"+versionCode , "0" ).equals("1")  ) {
            Dialog d = new Dialog(this.hostActivity);

            // Back and outside touches cannot close the dialog; only the close_rs button, with
            // ClickListener mode 1, dismisses it.
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            // -2 is WRAP_CONTENT for both width and height; the transparent background lets the
            // custom layout's own shape show.
            d.getWindow().setLayout(-2, -2);
            d.setContentView(R.layout.result_live_sory);
            d.setCanceledOnTouchOutside(false);

            d.getWindow().setLayout(-2, -2);
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            d.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            d.findViewById(R.id.close_rs).setOnClickListener(new ClickListener (this, 1));
            d.show();
        }


        this.statusTextView = findViewById(R.id.details_result);
        statusTextView.setVisibility(View.INVISIBLE);
        this.offlineMessage = "غير متصل قم بتحديث الصفحة";
        // The default equals offlineMessage, so when "count_item1" is missing the loop below
        // always runs its runnable at least once.
        String[] countItem = {this.prefs.getString("count_item1", "غير متصل قم بتحديث الصفحة")};
        this.adLoader = new ads.AdLoader();
        this.adLoader.activity = this;
        // Spins until countItem[0] no longer equals offlineMessage; the one-element array is the
        // channel between the two. On the main thread runOnUiThread runs StatusRunnable at once,
        // and it always replaces countItem[0], so the loop ends after one pass.
        while (countItem[0].equals(this.offlineMessage)) {
            try {
                runOnUiThread(new StatusRunnable(this,countItem ,13));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        runOnUiThread(new UiTask(this,2));
        this.animationHelper.animateText(findViewById(R.id.titlePanneau) ,true );

        // Animated background: two looping color animators, the first one drives the view update
        View backgroundView = findViewById(R.id.main_container);
        // Colors are resolved through the helper's context rather than this activity.
        Context context = (Context) animationHelper.context;
        try {
            // A missing main_container is only logged; the animators are then never created.
            if (backgroundView == null) {
                Log.e("tag Animation", "animatedBackgroundView is null! Check your layout XML ID.");
            } else {
                int startColor = ContextCompat.getColor(context, R.color.main_bg_start);
                int secondStartColor = ContextCompat.getColor(context, R.color.main_bg_second_start);
                int endColor = ContextCompat.getColor(context, R.color.main_bg_end);
                int secondEndColor = ContextCompat.getColor(context, R.color.main_bg_second_end);
                // Each animator moves between two colors over 3000 ms, repeats forever and
                // reverses each cycle, so one full back-and-forth takes 6 s.
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
                animationHelper.primaryAnimator = animator;
                animator.setDuration(3000L);
                ((ValueAnimator) animationHelper.primaryAnimator).setInterpolator(new LinearInterpolator());
                ((ValueAnimator) animationHelper.primaryAnimator).setRepeatCount(ValueAnimator.INFINITE);
                ((ValueAnimator) animationHelper.primaryAnimator).setRepeatMode(ValueAnimator.REVERSE);
                ValueAnimator secondAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), secondStartColor, secondEndColor);
                animationHelper.secondaryAnimator = secondAnimator;
                secondAnimator.setDuration(3000L);
                ((ValueAnimator) animationHelper.secondaryAnimator).setInterpolator(new LinearInterpolator());
                ((ValueAnimator) animationHelper.secondaryAnimator).setRepeatCount(ValueAnimator.INFINITE);
                ((ValueAnimator) animationHelper.secondaryAnimator).setRepeatMode(ValueAnimator.REVERSE);
                ((ValueAnimator) animationHelper.primaryAnimator).start();
                ((ValueAnimator) animationHelper.secondaryAnimator).start();
                ((ValueAnimator) animationHelper.primaryAnimator).addUpdateListener(new ColorUpdateListener(animationHelper, backgroundView, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Also called in onStop, so by the time onDestroy runs the banner may already have been
        // destroyed once.
        this.bannerController.destroy();
        this.animationHelper.stop();

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The IronSource pause and resume calls are kept in step with the activity lifecycle,
        // matching the onResume call.
        IronSource.onPause(this);

        this.animationHelper.pause();

    }

    @Override
    public final void onResume() {
        super.onResume();
        lifecycleHelper.getClass();
        ActivityHooks.apply(this);


        // Non-null only when onCreate registered an update check; then every resume asks the
        // client for fresh update info.
        if (this.updateChecker != null) {

            session.UpdateSession updateCheck = this.updateChecker;
            // The success listener receives the same session object, and failures go only to
            // FailureLogger.
            Task t = ((core.UpdateClient) updateCheck.client).requestUpdateInfo();
            t.addOnSuccessListener(new RefreshListener(updateCheck ,12));
            t.addOnFailureListener(new FailureLogger(4));

        }

        IronSource.onResume(this);


        // Restarts the background animators that onPause paused.
        this.animationHelper.resume();

    }

    @Override
    public final void onStop() {
        super.onStop();
        this.bannerController.destroy();
        // Stopping the animators here means a later onResume resumes animators that have already
        // been stopped.
        this.animationHelper.stop();

    }

    /**
     * Depends on linkStore, prefs and adLoader, which are all assigned in onCreate. A missing
     * stored link falls back to the string "0", and a NameNotFoundException from open is rethrown
     * unchecked.
     */
    public final void openLink() {
        try {
            // Leer el link guardado en las preferencias
            String linkId = linkStore.preferences.getString("linkDatacmt" + linkStore.dataKey, "0");
            adLoader.open(hostActivity, prefs, false, linkId);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

}
