/*
 * Shows score statistics and a line chart for one quiz, picked by the type and id intent extras. A
 * ScoreLoader built for that pair supplies a statistics map, and ExamDatabase.setupChart draws
 * into the chart inside the SmartIntent card. Before that it initialises ExamDatabase storage and
 * compares two calls to getTableScoreName, and the outcome of that check only goes to the log.
 * Each statistic falls back to zero when its key is missing, and all five labels read N/A when the
 * map is null.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.GraphicLever;

import listeners.BackClickListener;
import storage.ExamDatabase;
import database.ScoreLoader;
import prefs.PrefsHelper;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;
import java.util.Locale;

public class ScoreChartActivity extends AppCompatActivity {

    public static final int NONE = 0;

    public LineChart chart;
    public TextView highestScoreText, successRateText, totalExamsText, aboveThresholdText, belowThresholdText;

    public ScoreLoader scoreHelper;

    private static final String TAG = "ScoreChartActivity"; // Define TAG for logging


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_score);

        // Initialize UI components
        chart = findViewById(R.id.scorechart);
        highestScoreText = findViewById(R.id.highestScoreText);
        successRateText = findViewById(R.id.successRateText);
        totalExamsText = findViewById(R.id.totalExamsText);
        aboveThresholdText = findViewById(R.id.aboveThresholdText);
        belowThresholdText = findViewById(R.id.belowThresholdText);

        // Get data passed to the activity
        int type = this.getIntent().getExtras().getInt("type", 1);
        int quizId = this.getIntent().getExtras().getInt("id", 1);

        ExamDatabase examDatabase = new ExamDatabase(this);

        // --- Initialize DbHelper_user Instance ---
        Log.d(TAG, "onCreate: Initializing DbHelper_user with type: " + type + ", quizId: " + quizId);
        scoreHelper = new ScoreLoader(this, type, quizId);

        Log.d(TAG, "--- Testing Q_settings Consistency for type: " + type + ", idQuiz: " + quizId + " ---");

        // Table names as built for the user tables
        SharedPreferences preferences = PrefsHelper.getPreferences(this);
        preferences.edit();
        preferences.getString("storageMethod", "method1");
        // Storage is initialised before any table name is built from type and quizId.
        ExamDatabase.initStorage(this);
        // Index 0 holds the user table name and index 1 the score table name; only index 1 is
        // compared below.
        String[] userTableInfo = new String[2];
        String scoreTableName = ExamDatabase.getTableScoreName(type, quizId);
        userTableInfo[0] = ExamDatabase.getTableUserName(type, quizId);
        userTableInfo[1] = scoreTableName;
        String scoreTableNameFromQsettings = userTableInfo[1];
        String scoreTableNameFromMethod = ExamDatabase.getTableScoreName(type, quizId);
        // A null from the second call is swapped for a marker string, so the log shows it and the
        // equals check reports a mismatch.
        if (scoreTableNameFromMethod == null) {
            scoreTableNameFromMethod = "ERROR_SCORENAME_METHOD_RETURNED_NULL";
        }

        Log.d(TAG, "Q_settings Test - Name from getTableUserNames()[1]: '" + scoreTableNameFromQsettings + "'");
        Log.d(TAG, "Q_settings Test - Name from getTableScoreName():    '" + scoreTableNameFromMethod + "'");

        if (!scoreTableNameFromQsettings.equals(scoreTableNameFromMethod)) {
            Log.e(TAG, "Q_SETTINGS ALERT: MISMATCH in table name generation between getTableUserNames()[1] and getTableScoreName()!");
            Log.e(TAG, "This is a critical issue and will likely cause 'no such table' errors.");
        } else {
            Log.i(TAG, "Q_SETTINGS INFO: Table names from Q_settings appear consistent for the given type/idQuiz.");
        }
        Log.d(TAG, "--- End of Q_settings Consistency Test ---");


        // The chart setup receives the loader, the chart view and the SmartIntent card that holds
        // it.
        examDatabase.setupChart(scoreHelper, chart, (CardView) findViewById(R.id.SmartIntent));

        HashMap<String, Object> scoreStats = scoreHelper.getStatistics();
        if (scoreStats != null) {
            // Values are unboxed by cast, so a stored value of another boxed type, such as a
            // Double, throws ClassCastException; a missing key yields 0.
            float highestScore = scoreStats.get("highestScore") != null ? (float) scoreStats.get("highestScore") : 0.0f;
            float successRate = scoreStats.get("successRate") != null ? (float) scoreStats.get("successRate") : 0.0f;
            int examsBelowThreshold = scoreStats.get("examsBelowThreshold") != null ? (int) scoreStats.get("examsBelowThreshold") : 0;
            int examsAboveThreshold = scoreStats.get("examsAboveThreshold") != null ? (int) scoreStats.get("examsAboveThreshold") : 0;
            int totalExams = scoreStats.get("totalExams") != null ? (int) scoreStats.get("totalExams") : 0;

            Log.i(TAG, "--- Score Statistics ---");
            Log.i(TAG, "Highest Score: " + highestScore);
            Log.i(TAG, "Success Rate: " + String.format(Locale.getDefault(), "%.2f%%", successRate));
            // The 32 appears only in the log text; the below and above counts come precomputed
            // from the map.
            Log.i(TAG, "Exams with score < " + 32 + ": " + examsBelowThreshold);
            Log.i(TAG, "Exams with score >= " + 32 + ": " + examsAboveThreshold);
            Log.i(TAG, "Total Exams: " + totalExams);

            highestScoreText.setText(String.valueOf(highestScore));
            // Two decimals and a percent sign in the device locale, e.g. 87.5 shows as 87.50%, or
            // 87,50% where the comma is the decimal mark.
            successRateText.setText(String.format(Locale.getDefault(), "%.2f%%", successRate));
            totalExamsText.setText(String.valueOf(totalExams));
            aboveThresholdText.setText(String.valueOf(examsAboveThreshold));
            belowThresholdText.setText(String.valueOf(examsBelowThreshold));

        } else {
            Log.e(TAG, "Failed to retrieve score statistics. Displaying N/A.");
            highestScoreText.setText("N/A");
            successRateText.setText("N/A");
            totalExamsText.setText("N/A");
            aboveThresholdText.setText("N/A");
            belowThresholdText.setText("N/A");
        }

        ImageButton backButton = findViewById(R.id.btn_toolbar_back);
        // The back button gets a BackClickListener built with this activity and the value 3.
        backButton.setOnClickListener(new BackClickListener(this, 3));
    }
}
