/*
 * Builds, counts and binds the tiles PanneauAdapter shows in its two quiz modes, and opens the
 * screens or dialogs that those tiles and IndexedClickListener lead to. Tiles are LinearLayouts
 * made in code, holding three TextViews kept in a Row holder. bind fills them either from
 * MainActivity's preferences and section titles or from Quiz_list_Activity's storage, preferences
 * and saved scores. count and bind cast the adapter's host to the activity of its mode.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022.Activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_MainTest;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_Review_question;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.Quiz_list_Activity;
import com.JalneRen.codesiya9ab2022.codesiya9ab2022.R;

import database.ScoreLoader;

/**
 * PanneauAdapter's version-A quiz rows: mode 4 the home grid of MainActivity (tile k = position+1,
 * since sectionTitles[0] is ""), mode 5 the series of Quiz_list_Activity; and
 * IndexedClickListener mode 6, the answer detail of one corrected question.
 */
public final class QuizRows {
    /**
     * HOME and QUIZ_LIST are PanneauAdapter modes; REVIEW_DETAIL is used only as an
     * IndexedClickListener mode.
     */
    public static final int HOME = 4;
    public static final int QUIZ_LIST = 5;
    public static final int REVIEW_DETAIL = 6;

    private QuizRows() {
    }

    /**
     * Keeps direct references to the three views built in code, which have no ids to look up.
     */
    static final class Row extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;
        final TextView action;

        Row(LinearLayout view, TextView title, TextView detail, TextView action) {
            super(view);
            this.title = title;
            this.detail = detail;
            this.action = action;
        }
    }

    static int count(PanneauAdapter adapter) {
        // Anything other than HOME is treated as the series list; PanneauAdapter calls this only
        // for modes 4 and 5.
        if (adapter.mode == HOME) {
            return ((MainActivity) adapter.host).itemCount;
        }
        return ((Quiz_list_Activity) adapter.host).quizCount;
    }

    static RecyclerView.ViewHolder create(PanneauAdapter adapter, ViewGroup parent) {
        Activity ctx = adapter.host;
        LinearLayout tile = new LinearLayout(ctx);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setGravity(Gravity.CENTER);
        // Padding and margins are raw pixels, not dp.
        tile.setPadding(16, 24, 16, 24);
        GradientDrawable bg = new GradientDrawable();
        // Home tiles get dark blue with white text, series tiles light blue with dark blue text.
        bg.setColor(Color.parseColor(adapter.mode == HOME ? "#1565C0" : "#E3F2FD"));
        bg.setCornerRadius(18f);
        tile.setBackground(bg);
        // RecyclerView.LayoutParams, because the tile is the row view the RecyclerView attaches
        // directly.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 10, 10, 10);
        tile.setLayoutParams(lp);
        int text = adapter.mode == HOME ? Color.WHITE : Color.parseColor("#0D47A1");
        TextView title = new TextView(ctx);
        title.setTextColor(text);
        title.setTextSize(18f);
        title.setGravity(Gravity.CENTER);
        TextView detail = new TextView(ctx);
        detail.setTextColor(text);
        detail.setGravity(Gravity.CENTER);
        TextView action = new TextView(ctx);
        action.setTextColor(Color.parseColor("#FF8F00"));
        action.setGravity(Gravity.CENTER);
        tile.addView(title);
        tile.addView(detail);
        tile.addView(action);
        return new Row(tile, title, detail, action);
    }

    static void bind(PanneauAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        Row row = (Row) holder;
        int n = position + 1;
        if (adapter.mode == HOME) {
            MainActivity home = (MainActivity) adapter.host;
            // The config keys count from 0 (as version B's home grid); the built-in titles from 1.
            row.title.setText(home.prefs.getString("title_Main_item" + position, home.sectionTitles[n]));
            // The subtitle defaults to "2" when no count is saved.
            row.detail.setText(home.prefs.getString("count_item" + position, "2"));
            // Home tiles have no review button.
            row.action.setVisibility(View.GONE);
            // n, not position, selects the section in openSection.
            row.itemView.setOnClickListener(v -> openSection(home, n, v));
            return;
        }
        Quiz_list_Activity list = (Quiz_list_Activity) adapter.host;
        String prefix = list.quizStorage.getPrefix(n, list.quizType);
        // Category series (quizType 2) read titles from title_quiz_Au_ keys, the others from
        // title_quiz_ keys.
        row.title.setText(list.quizType == 2
                ? list.preferences.getString("title_quiz_Au_" + n, "السلسلة " + n)
                : list.preferences.getString("title_quiz_" + n, "السلسلة " + n));
        // Example: quizType 1 with n at or below getMaxLevel(1) checks prefix + "1.db"; any other
        // case checks prefix + n + ".db", so n 4 of type 2 checks prefix4.db.
        int file = list.quizType == 1 && n <= list.quizStorage.getMaxLevel(1) ? 1 : n;
        boolean present = list.quizStorage.getDatabaseFile(prefix + file + ".db").exists();
        int score;
        // try-with-resources closes the loader as soon as the last score is read.
        try (ScoreLoader scores = new ScoreLoader(list, list.quizType, n)) {
            score = scores.getLastScore();
        }
        // The score out of 40 shows only when the file exists; otherwise the not-downloaded label
        // shows.
        row.detail.setText(present ? score + "/40" : "غير محملة ⬇");
        row.action.setText("مراجعة");
        // A tile tap passes mode 1 and a review-button tap passes mode 2 to handleQuizClick, with
        // the same n and prefix.
        row.itemView.setOnClickListener(v -> Quiz_list_Activity.handleQuizClick(list, n, 1, v, prefix));
        row.action.setOnClickListener(v -> Quiz_list_Activity.handleQuizClick(list, n, 2, v, prefix));
    }

    /** Home tiles: 1 learning series, 2 mock exam, 3 other categories, 4 signs, 5 infractions, 6 lessons. */
    static void openSection(MainActivity home, int n, View v) {
        // The animation runs for every tile; numbers outside 1 to 6 then start nothing.
        v.startAnimation(AnimationUtils.loadAnimation(home, R.anim.image_click));
        Intent intent;
        switch (n) {
            case 1:
                intent = new Intent(home, Quiz_list_Activity.class).putExtra("type", 1);
                break;
            case 2:
                intent = new Intent(home, Quiz_MainTest.class);
                break;
            case 3:
                intent = new Intent(home, Quiz_list_Activity.class).putExtra("type", 2);
                break;
            case 4:
                intent = new Intent(home, Activity_panneaux.class);
                break;
            case 5:
                intent = new Intent(home, Activity_Infraction.class);
                break;
            case 6:
                intent = new Intent(home, Activity_listCours.class);
                break;
            default:
                return;
        }
        home.startActivity(intent);
    }

    /** The right answers and the explanation of question index (0-based) of the review. */
    static void showDetail(Quiz_Review_question host, int index) {
        // Each array is bounds-checked on its own, so an index past its end gives an empty string
        // instead of an exception.
        String choice = index < host.database.choices.length ? host.database.choices[index] : "";
        String comment = index < host.database.comments.length ? host.database.comments[index] : "";
        // Question numbers in the title count from 1; a null comment shows as an empty line.
        new AlertDialog.Builder(host)
                .setTitle("السؤال رقم " + (index + 1))
                .setMessage("الجواب الصحيح : " + choice + "\n" + (comment == null ? "" : comment))
                .setPositiveButton("OK", (d, w) -> d.dismiss())
                .show();
    }
}
