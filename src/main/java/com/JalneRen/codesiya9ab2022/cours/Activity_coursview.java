/*
 * Shows one course as a series of page images stored in a per-course SQLite file named
 * "cours<N>.db", where N comes from the "idcours" intent extra. onCreate checks the first row of
 * the cours table, reads the title, counts the rows into pageCount, shows page currentPage through
 * loadPageImage, and wires the page buttons, the swipe detector and the image touch listener to
 * this activity. Each query reopens dbHelper.database from dbHelper.databasePath and closes it
 * afterwards, so no connection stays open between calls. The back key and the home item both go
 * through showBackDialog.
 */
package com.JalneRen.codesiya9ab2022.cours;

import ads.AdManager;

import ads.ScreenUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.ui.NavigationClickListener;

import quiz.ui.DismissClickListener;

import com.JalneRen.codesiya9ab2022.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.DatabaseFiles;
import com.ironsource.mediationsdk.IronSource;
import com.jsibbold.zoomage.ZoomageView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import touch.ImageTouchListener;

import gestures.SwipeGestureListener;

import app.courses.ui.PageNavigationListener;
import app.courses.ui.QuizDatabaseHelper;

public class Activity_coursview extends AppCompatActivity {
    public static final int ZERO = 0;
    public static final int ID_DIALOG_DOWNLOAD = 0;
    public GestureDetector gestureDetector;
    public ZoomageView imageView;
    public QuizDatabaseHelper dbHelper;
    /**
     * Pages are cours row ids used in "WHERE id =", starting at 1; pageCount starts at 0 and is
     * filled only by the row count in onCreate.
     */
    public int currentPage = 1;
    public int pageCount;
    public DatabaseFiles fileStore;
    public TextView titleView;
    /**
     * Both references are set to this in onCreate and are null until then.
     */
    public Activity_coursview activity;
    public Activity_coursview mainActivity;

    /**
     * One AdManager per screen, so start, loadInterstitialIfNotReady and destroyBanner all act on
     * the same instance.
     */
    public final AdManager adManager = new AdManager();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            int orientation = getResources().getConfiguration().orientation;
            // In landscape, title removal and the fullscreen flag must be requested before
            // setContentView, or requestWindowFeature throws.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            setContentView(R.layout.activity_coursview);
            activity = this;
            mainActivity = this;
            // Used here only when the course is rejected, to delete the course file by its own
            // name.
            fileStore = new DatabaseFiles(this, 3);
            activity.getSharedPreferences("preferencesJson", MODE_MULTI_PROCESS);
            imageView = findViewById(R.id.imageView_cours);
            titleView = findViewById(R.id.txtCouncours);
            ScreenUtils.applyScreenshotSetting(mainActivity);
            TextView btnOption = findViewById(R.id.btnOption);
            btnOption.setOnClickListener(new NavigationClickListener(this, 12, btnOption));
            // For example, idcours 4 gives "cours4.db"; with no extras getExtras() returns null
            // and the resulting exception reaches the outer catch.
            int courseNumber = getIntent().getExtras().getInt("idcours");
            String databasePath = "cours" + courseNumber + ".db";
            dbHelper = new QuizDatabaseHelper(activity, databasePath);
            DatabaseFiles dbFileStore = dbHelper.fileHelper;
            // The chained assignment keeps the same connection in dbHelper.database and in
            // courseDb, which is closed below whichever path is taken.
            SQLiteDatabase courseDb = dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // a first value of 0 or an unreadable table closes this screen
            boolean closeScreen = false;
            try {
                Cursor cursor = courseDb.rawQuery("SELECT * FROM cours", null);
                // On an empty table moveToFirst fails and getInt throws a cursor index exception,
                // which is not an SQLException, so it skips the inner catch and ends setup in the
                // outer catch with a toast.
                cursor.moveToFirst();
                if (cursor.getInt(0) == ZERO) {
                    // The helper's asset file is deleted through the helper's own file store,
                    // while the course file itself is deleted later through fileStore.
                    dbFileStore.deleteDatabase(QuizDatabaseHelper.assetName);
                    closeScreen = true;
                }
                cursor.close();
            } catch (SQLException ignore) {
                // If this deletion also fails, the original SQL exception is printed; the screen
                // is closed either way.
                try {
                    dbFileStore.deleteDatabase(QuizDatabaseHelper.assetName);
                } catch (Exception ignore2) {
                    ignore.printStackTrace();
                }
                closeScreen = true;
            }
            // Closed before the branch so both the close path and the normal path release the
            // connection.
            courseDb.close();
            // finish() only schedules the close, so setup stops here.
            if (closeScreen) {
                fileStore.deleteDatabase(databasePath);
                finish();
                return;
            }
            // Each course file holds its own title in row 1, as the course list reads it.
            String courseTitle = dbHelper.getTitle(1);
            TextView courseTitleView = findViewById(R.id.txtTitlesCours);
            try {
                courseTitleView.setText(courseTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Get the total number of pages
            dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath, null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            SQLiteDatabase db = dbHelper.database;
            Cursor cursor = db.rawQuery("SELECT * FROM cours", null);
            cursor.moveToFirst();
            // Counts rows one by one without relying on id values; for example, 12 rows give
            // pageCount 12.
            while (!cursor.isAfterLast()) {
                pageCount++;
                cursor.moveToNext();
            }
            cursor.close();
            db.close();

            // Load the initial image
            loadPageImage(currentPage);

            // Set up navigation buttons
            findViewById(R.id.btncNext).setOnClickListener(new PageNavigationListener(this, 0));
            findViewById(R.id.btncPrev).setOnClickListener(new PageNavigationListener(this, 1));

            try {
                LinearLayout adContainer = findViewById(R.id.containerliknto);
                // Ad setup has its own catch so an ad failure is only printed and does not produce
                // the error toast below.
                adManager.start(mainActivity, adContainer);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Any setup failure is shown as a long toast with the exception message; the activity
            // stays open with whatever was set up before the failure.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        // Also reached after a setup failure, but not after the early return that closes the
        // screen, which leaves gestureDetector and the touch listener unset.
        try {
            adManager.loadInterstitialIfNotReady();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in a public field; the swipe listener and the image touch listener are both built
        // with this activity.
        gestureDetector = new GestureDetector(new SwipeGestureListener(Activity_coursview.this, 1));

        findViewById(R.id.imageView_cours).setOnTouchListener(new ImageTouchListener(this, 1));
    }

    /**
     * Opens the course file, reads the image blob of row id page, closes the file, then shows the
     * bytes; when no row matches, imageData stays null and the view keeps its previous image.
     */
    public final void loadPageImage(final int page) {
        dbHelper.database = SQLiteDatabase.openDatabase(dbHelper.databasePath, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        SQLiteDatabase db = dbHelper.database;
        // Get the cover image for the current page
        String query = "SELECT image FROM cours WHERE id =" + page;
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        byte[] imageData = null;
        if (!cursor.isAfterLast()) {
            int columnIndex = cursor.getColumnIndex("image");
            imageData = cursor.getBlob(columnIndex);
        }
        cursor.close();
        db.close();

        // GIFs are loaded with Glide, other images are decoded as a bitmap
        if (imageData != null) {
            InputStream is = new ByteArrayInputStream(imageData);
            String mimeType = null;
            try {
                // The stream supports mark and reset, so the leading bytes can be sniffed; an
                // unknown type leaves mimeType null and falls to the bitmap branch.
                mimeType = URLConnection.guessContentTypeFromStream(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if ("image/gif".equals(mimeType)) {
                Glide.with(activity).load(imageData).into(imageView);
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

                imageView.setImageBitmap(Bitmap.createBitmap(bitmap));
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The action bar home item asks for confirmation like the back key and returns true so the
        // event is consumed.
        if (itemId == android.R.id.home) {
            showBackDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            // The IronSource pause call is forwarded here; any failure is only printed.
            IronSource.onPause(mainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        adManager.destroyBanner();
    }

    /**
     * Builds a non-cancelable alert with a custom layout, so only its two buttons close it: yes
     * goes to NavigationClickListener with the dialog, and no goes to DismissClickListener.
     */
    public final void showBackDialog() {

        try {
            Dialog dialog = new Dialog(this);

            View customView = getLayoutInflater().inflate(R.layout.dialog_back_alert, null);
            Button yesButton = customView.findViewById(R.id.btndialog_yes);
            Button noButton = customView.findViewById(R.id.btndialog_non);
            TextView messageView = customView.findViewById(R.id.txt_dialog_back);

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity
            );
            // Without this, the back key or a touch outside would close the dialog without either
            // button running.
            builder.setCancelable(false);
            builder.setView(customView);

            final AlertDialog alertDialog = builder.create();

            messageView.setText("هل ترغب في مغادرة هذه الصفحة؟");
            yesButton.setOnClickListener(new NavigationClickListener(this, 13, alertDialog));

            noButton.setOnClickListener(new DismissClickListener(alertDialog, 6));

            alertDialog.show();

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes the screen directly; it only opens the confirmation dialog.
        showBackDialog();
    }

}
