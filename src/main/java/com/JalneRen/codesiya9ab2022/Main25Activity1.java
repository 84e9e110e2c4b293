/*
 * Builds the main menu screen: in landscape it goes fullscreen with a four-column grid, otherwise
 * it uses two columns, and the grid is filled by MixedListAdapter. onCreate reads the
 * "preferencesJson" preferences shared with the splash screen, checks the running package name,
 * and starts the alert helper, the Audience Network SDK and an update-info request. It then shows
 * a blocking dialog when the stored flag for this versionCode is "1". requestAppUpdate and
 * loadJsonData rely on fields that onCreate assigns (preferences, hostActivity, recyclerView), so
 * they must only run after it.
 */
package com.JalneRen.codesiya9ab2022;

import dialogs.DialogHolder;

import ads.ScreenUtils;
import updates.AppUpdateManager;
import updates.UpdateContext;
import updates.UpdateManagerProvider;
import updates.UpdateTask;
import updates.UpdateCoordinator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.ScreenRefreshListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import handlers.UpdateHandlerHolder;

import quiz.ui.MixedListAdapter;

import errors.UpdateException;

import logging.PlayCoreLogger;

import app.ui3.MainClickListener;
import app.ui3.AppUpdater;

import ads.FacebookInitListener;

import alerts.AlertHelper;

import g3.JsonLoadTask;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.ironsource.mediationsdk.IronSource;

public class Main25Activity1 extends AppCompatActivity {
public final static int DEFAULT_VALUE=0;
    /**
     * Back presses are routed to this holder by onBackPressed, with hostActivity as the target.
     */
    public final DialogHolder backHandler = new DialogHolder(18);
    /**
     * The initial 1 is replaced in onCreate by the "item_number" preference, which defaults to
     * "6"; a stored value that is not an integer makes parseInt throw and onCreate fail.
     */
    public int itemCount = 1;
    public RecyclerView recyclerView;
    public TextView optionView;
    public SwipeRefreshLayout swipeRefresh;
    public String[] menuTitles;
    public AppUpdateManager updateManager;
    /**
     * Self reference set in onCreate; it stays null until then, and onBackPressed and loadJsonData
     * read it.
     */
    public Main25Activity1 hostActivity;
    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = getResources().getConfiguration().orientation;
        // requestWindowFeature only works before content is set, which is why this block precedes
        // setContentView.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //  when horizontals
            requestWindowFeature (Window.FEATURE_NO_TITLE);
            getWindow ().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_main1);

        hostActivity = this;
         // Same preference file the splash screen writes, so keys such as
         // "version_appsult"+versionCode set there are seen here.
         preferences = getSharedPreferences ("preferencesJson",Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor preferencesEditor = preferences.edit ();
        com.bumptech.glide.UiHelpers.showToast (hostActivity,("المرجوا الانتظار"));
        String packageName = getApplication().getPackageName();
        // Foreign package name: ask to uninstall, then open the store page
        if (!packageName.equals("com.JalneRen.codesiya9ab2022")) {
            // Stays true unless starting the delete intent throws; in that case the store page is
            // not opened and the screen carries on normally.
            boolean uninstallRequested = true;
            try {
                Intent intentz = new Intent("android.intent.action.DELETE");
                intentz.setData(Uri.parse(packageName));
                startActivity(intentz);
            } catch (Exception e) {
                uninstallRequested = false;
            }
            if (uninstallRequested) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" +packageName));
                startActivity(intent);
                // finish() does not return from onCreate, so the remaining setup below still runs
                // before the activity closes.
                finish();
            }
        }
        ScreenUtils.applyScreenshotSetting(Main25Activity1.this);
        optionView = findViewById(R.id.btnOption);
        // Fourteen entries, of which only the first six carry titles and the rest are empty
        // strings.
        menuTitles = new String[]{"سلاسل التعلم", "الامتحان التجريبي", "الأصناف الأخرى", "التشوير الطرقي", "المخالفات و العقوبات", "الدروس النظرية", "", "", "", "", "", "", "", ""};

        itemCount = Integer.parseInt(preferences.getString("item_number", "6"));
        int columnCount = 2;
        // Orientation is read again here; for example, landscape gives a 4-column grid and
        // portrait keeps 2.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = 4;
        }
        recyclerView = findViewById(R.id.recyclerView_Main);
        GridLayoutManager layoutManager = new GridLayoutManager(this, columnCount);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new MixedListAdapter(5, this));

        swipeRefresh = findViewById(R.id.swipeContainer_Main);
        swipeRefresh.setOnRefreshListener(new ScreenRefreshListener(this, 14));
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Any failure in the alert helper is only printed, so it cannot stop the menu from being
        // built.
        try {
            AlertHelper alertHelper = new AlertHelper(this, 13);
            alertHelper.prepare();
            alertHelper.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ////////////////////////////////////////////////////////////////////////   للإعلان
        try {
            // Initialisation is skipped when the SDK already reports itself initialised in this
            // process.
            if (!AudienceNetworkAds.isInitialized(hostActivity)) {
                AudienceNetworkAds.buildInitSettings(hostActivity).withInitListener (new FacebookInitListener()).initialize();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Exceptions from the update request are swallowed so that the option button and the
            // version dialog below still get wired.
            requestAppUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        optionView.setOnClickListener(new MainClickListener(this, 0));
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is expected to resolve, so a lookup failure is turned into an
            // unchecked crash rather than handled.
            throw new RuntimeException (e);
        }
        // Example: versionCode 25 gives the key "version_appsult25", and its message is read from
        // "version_appsultmsg25" with "0" as the fallback.
        String appversion= ("version_appsult"+packageInfo.versionCode);
        if (preferences.getString(appversion,"0").equals("1")) {
            Dialog dialog = new Dialog( hostActivity );
            // Neither back nor an outside touch dismisses this dialog, so the update button
            // handler (code 1) is the only action offered.
            dialog.setCancelable( false );
            dialog.setCanceledOnTouchOutside( false );
            dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );
            dialog.setContentView( R.layout.dialog_app_inotwork );
            dialog.setCanceledOnTouchOutside( false );
            dialog.getWindow().setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );
            dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            TextView txtnupdat = dialog.findViewById( R.id.txtnupdat );
            txtnupdat.setText( preferences.getString( "version_appsultmsg" + packageInfo.versionCode, "0" ) );
            View btnupdat = dialog.findViewById( R.id.btnupdat );
            btnupdat.setOnClickListener( new MainClickListener(this, 1) );
            dialog.show();

        }
 }
    // Check for updates using the Updates API
    public final void requestAppUpdate() {
        // Fetches a shared provider, asks its manager's coordinator for update info for this
        // package, and attaches a success listener to the resulting Task.
        UpdateManagerProvider provider;
        // Lazy creation is locked on ScreenUtils.class, so concurrent callers end up with a single
        // shared provider.
        synchronized (ScreenUtils.class) {
            if (ScreenUtils.updateProvider == null) {
                Context applicationContext = getApplicationContext();
                UpdateContext updateContext = new UpdateContext(applicationContext == null ? this : applicationContext, 0);
                ScreenUtils.updateProvider = new UpdateManagerProvider(updateContext);
            }
            provider = ScreenUtils.updateProvider;
        }
        // The manager comes from the provider's source and is cast to AppUpdateManager; its
        // context supplies the package name queried below.
        updateManager = (AppUpdateManager) provider.managerSource.get();
        String packageName = updateManager.context.getPackageName();
        UpdateCoordinator coordinator = updateManager.coordinator;
        UpdateHandlerHolder handlerHolder = coordinator.handlerHolder;
        Task task;
        // Without a handler holder there is no thread to post work to, so the Task is created
        // already failed with UpdateException(-9); priority 6 is Log.ERROR.
        if (handlerHolder == null) {
            Object[] args = {-9};
            PlayCoreLogger logger = UpdateCoordinator.logger;
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayCoreLogger.format((String) logger.tag, "onError(%d)", args));
            }
            task = Tasks.forException(new UpdateException(-9));
        } else {
            Object[] args = {packageName};
            UpdateCoordinator.logger.info("requestUpdateInfo(%s)", args);
            TaskCompletionSource source = new TaskCompletionSource<>();
            // The request task and its posted wrapper share one TaskCompletionSource, so whatever
            // the handler's thread sets on it completes the Task returned here.
            UpdateTask requestTask = new UpdateTask(coordinator, source, packageName, source);
            UpdateTask postedTask = new UpdateTask(handlerHolder, source, source, requestTask, 2);
            handlerHolder.getHandler().post(postedTask);
            task = source.getTask();
        }
        AppUpdater resultListener = new AppUpdater( this );
        // Only a success notifies AppUpdater through this listener; a failed Task, including the
        // -9 case above, reaches no listener here.
        task.addOnSuccessListener(new androidx.fragment.app.ListRefreshListener(this, 7, resultListener));
        }

    @Override
    public final void onBackPressed() {
        backHandler.handleBack( hostActivity );
    }
    @Override
    public final void onPause() {
        super.onPause();
        // IronSource is told about pause and resume so it can follow the activity lifecycle.
        IronSource.onPause(this);
    }
    
    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume(this);
        
    }
    // Starts loading the JSON data file in the background
    public final void loadJsonData() {
        // These static fields are assigned before the task starts. Example: a files dir of
        // /data/user/0/pkg/files yields /data/user/0/pkg/files/jSon_Fil_1.json.
        com.bumptech.glide.SharedState.prefsEditor = preferences.edit();
        com.bumptech.glide.SharedState.context = hostActivity;
        com.bumptech.glide.SharedState.jsonPath = com.bumptech.glide.SharedState.context.getFilesDir().getPath() + "/jSon_Fil_" +"1" + ".json";
        try {
            // executeOnExecutor returns at once and the load runs on the shared thread pool, so
            // the adapter below is replaced before the load has finished.
            new JsonLoadTask().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        recyclerView.setAdapter(new MixedListAdapter(5, this));
    }
}
