/*
 * Shows the road signs of one category chosen by the IDSigns intent extra. onCreate reads that id
 * into signId, builds a PanneauDataHelper over the file that ExamDatabase names for it, counts the
 * signs, and hands the activity to a PanneauAdapter in a grid of three or six columns. The static
 * loadPanneau fills the zoomable image, title and description for one position. It reads signId,
 * prefs, quizHelper and the views from the activity instance, so those fields must be set before
 * it runs. Back always opens Activity_panneaux, and the banner and text animator made at the end
 * of onCreate follow the lifecycle.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import helpers.AdBanner;
import navigation.ActivityNavigator;
import ads.BannerController;
import listeners.ButtonClickListener;
import b.FontInjector;
import storage.ExamDatabase;
import datahelpers.PanneauDataHelper;
import hooks.ActivityHooks;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.NoNetworkClickListener;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;

public class Activity_panneaux_view extends AppCompatActivity {
    public RecyclerView recyclerView;
    public PanneauDataHelper panneauHelper;

    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public AdBanner textAnimator;
    public ExamDatabase quizHelper;

    /**
     * Both point to this instance once onCreate runs; the static loadPanneau reaches the Context
     * through them.
     */
    public Activity_panneaux_view context, activity;
    public int signCount;
    public BannerController bannerController;
    /**
     * Category id, 1 until onCreate replaces it with the IDSigns extra; it keys the
     * title_sign_<id> preference and picks the helper's file.
     */
    public int signId=1;
    public int columnCount;
    public int pageIndex;
    public ZoomageView zoomImage;
    /**
     * Last description read by loadPanneau; if getDescription throws, the old value stays and is
     * shown again.
     */
    public String description="";
    public TextView descriptionText;
    public TextView titleText;



    /**
     * Loads sign for this index.
     */
    @SuppressLint("SetTextI18n")
    public static void loadPanneau(Activity_panneaux_view activity, int position)
    {
        // A fresh helper is built on every call from the file name for the current signId, rather
        // than reusing the panneauHelper field.
        PanneauDataHelper panneauDataHelper = new PanneauDataHelper(activity.context,
                activity.quizHelper.getSignFileName(activity.signId),activity.quizHelper);

        // Fallback title kept if getDescription throws before the preference is read; the
        // preference default differs from it by a trailing 1.
        String name = "التشوير الطرقي";
        try
        {
            activity.description = panneauDataHelper.getDescription(activity.signId, position);
            name = activity.prefs.getString("title_sign_"+ activity.signId,"التشوير الطرقي1");
            // A null image leaves whatever picture zoomImage already shows.
            byte[] image = panneauDataHelper.getImage(activity.signId, position);
            if(image !=null)
            {
                String mimeType = null;
                try {
                    // The content type is guessed from the leading bytes; an IOException leaves
                    // mimeType null, so the bytes go to BitmapFactory.
                    mimeType = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image));
                }
                catch (IOException ex) {
                    //IgnoredException intentionally
                    ex.printStackTrace();
                }
                // GIF data goes through Glide; every other type, including an unrecognised one, is
                // decoded as a still bitmap.
                if("image/gif".equals(mimeType))
                    Glide.with(activity.context).load(image).into(activity.zoomImage);
                else {
                    // decodeByteArray returns null for bytes it cannot decode, and the
                    // createBitmap call then fails into the outer catch.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
                    activity.zoomImage.setImageBitmap(Bitmap.createBitmap(bitmap));
                }
            }
        }catch(Exception error){
            // Any failure becomes a long toast with the exception message; the title and
            // description below are still set.
            Toast.makeText(activity.context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
        activity.titleText.setText(name);
        activity.descriptionText.setText(activity.description);
    }


    @Override
    public final void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Called after super, so the base context is already attached when FontInjector.inject
        // receives this activity.
        FontInjector.inject(this);
    }

    @Override
    public final void onBackPressed() {
        // Back does not go through super; it always navigates to Activity_panneaux through
        // ActivityNavigator.
        Intent intent = new Intent(this, Activity_panneaux.class);
        ActivityNavigator.navigate(this,intent);
    }

    /**
     * Load specific signs that user wants to see.
     */
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The hooks bracket the layout step: beforeCreate runs ahead of super.onCreate,
        // afterContentSet once the content view exists.
        ActivityHooks.beforeCreate(this);
        super.onCreate(savedInstanceState);
        androidx.activity.EdgeToEdge.enable(this);
        setContentView(R.layout.activity_panneaux_view);
        ActivityHooks.afterContentSet(this);
        context=this;
        activity=this;
        String packageName = this.getApplication().getPackageName();
        // A copy running under another package name asks to be uninstalled and opens its store page
        if (!packageName.equals("com.JalneRen.codesiya9ab2022")) {
            boolean uninstallStarted = true;
            try {
                Intent intent1 = new Intent(Intent.ACTION_DELETE);
                intent1.setData(Uri.parse(packageName));
                startActivity(intent1);
            } catch (Exception e1) {
                uninstallStarted = false;
            }
            if (uninstallStarted) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                // Finishing happens only if the delete intent started; if it threw, the activity
                // keeps loading normally.
                finish();
            }
        }

        // MODE_MULTI_PROCESS is deprecated, which is what the deprecation suppression on onCreate
        // covers.
        prefs = getSharedPreferences("preferencesJson", Context.MODE_MULTI_PROCESS);
        prefsEditor=prefs.edit();

        quizHelper = new ExamDatabase(context);


        // Set true only when the active network has Wi-Fi, cellular or Ethernet transport; a null
        // manager, network or capabilities leaves it false.
        boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {

                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if ( capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        connected = true;
                    }
                }
            }
        }



        if (connected == false) {
            // The dialog ignores back and outside touches, and its try-again button gets
            // NoNetworkClickListener; the loading below still runs behind it.
            final Dialog dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(Toolbar.LayoutParams.WRAP_CONTENT,Toolbar.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(R.layout.dialog_no_connection);

            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(Toolbar.LayoutParams.WRAP_CONTENT,Toolbar.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

            dialog.findViewById(R.id.tryAgainButton)
                    .setOnClickListener(new NoNetworkClickListener(this,dialog));
            dialog.show();
        }

        com.bumptech.glide.UiHelpers.showToast(context,"المرجوا الانتظار ");

        // Resets the niAds counter to 0 on every creation of this screen.
        prefsEditor.putInt("niAds",0).apply();

        TextView signTitleView = findViewById(R.id.textView_Exams);
        TextView nextButton = findViewById(R.id.btnNex);
        try {
            recyclerView = findViewById(R.id.recyclerView_items);
            // getExtras() is null when the intent carries no extras, and the resulting exception
            // lands in the catch below; a missing IDSigns key gives 0.
            signId=getIntent().getExtras().getInt("IDSigns");
            signTitleView.setText(prefs.getString("title_sign_"+signId,"التشوير الطرقي"+1));
            panneauHelper = new PanneauDataHelper(context,quizHelper.getSignFileName(signId),quizHelper);

            signCount = panneauHelper.getSignCount(signId);

            int orientation = getResources().getConfiguration().orientation;
            // Three columns upright, six in landscape, read from the current configuration.
            int columnCount = 3;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                columnCount = 6;
            }
            GridLayoutManager grid = new GridLayoutManager(context, columnCount);
            recyclerView.setLayoutManager(grid);
            // The adapter gets the activity itself and the fixed value 3, not the computed column
            // count.
            PanneauAdapter adapter = new PanneauAdapter(this,3);
            recyclerView.setAdapter(adapter);


        }catch(Exception e){
            Toast.makeText(context,"حدث الخطأ التالي : \n"+e.getMessage(),Toast.LENGTH_LONG).show();
        }
        // The banner and text animator are created outside the try block so that onDestroy,
        // onResume and onPause find them non-null even when loading failed.
        this.bannerController =  new BannerController(this,prefs,false,(LinearLayout) findViewById(R.id.AdViewLayoutDescription),false);
        nextButton.setOnClickListener(new ButtonClickListener(this, nextButton, 4));

        textAnimator = new AdBanner(context);
        textAnimator.animateText((TextView) findViewById(R.id.btnSpeak), true);

    }

    /** Called when the activity is destroyed. */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        bannerController.destroy();
        textAnimator.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        textAnimator.resume();
    }

    @Override
    public final void onPause() {
        super.onPause();
        textAnimator.pause();
    }
}
