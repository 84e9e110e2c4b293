/*
 * Feeds a RecyclerView with one plain TextView per entry of ids, built in code rather than
 * inflated. The three arrays are parallel by position: ids sets the item count, and correct and
 * chosen are compared at the same index to pick the cell colour. A tap hands all three arrays,
 * plus the host's quizNumber and mode, to Quiz_Review_question so that screen can page through the
 * whole attempt.
 */
package com.JalneRen.codesiya9ab2022.codesiya9ab2022;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Quiz_Review's answers grid: one numbered cell per question of the last attempt, green when the
 * chosen answer is the right one, red otherwise; a tap opens that question's correction.
 */
public class AnswerGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Quiz_Review host;
    public final int[] ids;
    public final String[] correct;
    public final String[] chosen;

    public AnswerGridAdapter(Quiz_Review host, int[] ids, String[] correct, String[] chosen) {
        this.host = host;
        this.ids = ids;
        this.correct = correct;
        this.chosen = chosen;
    }

    /**
     * A null expected answer always counts as wrong; otherwise the strings must match exactly,
     * e.g. correct "13" with chosen "13" is right, while chosen "31" or null is wrong.
     */
    public final boolean isRight(int position) {
        return correct[position] != null && correct[position].equals(chosen[position]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // Width fills the grid column; the height of 120 is in raw pixels, not dp.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
        lp.setMargins(6, 6, 6, 6);
        cell.setLayoutParams(lp);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.WHITE);
        cell.setTextSize(18f);
        // ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        // Positions are 0-based, so the first cell reads "1".
        cell.setText(String.valueOf(position + 1));
        cell.setBackgroundColor(Color.parseColor(isRight(position) ? "#2E7D32" : "#C62828"));
        cell.setOnClickListener(v -> {
            Intent intent = new Intent(host, Quiz_Review_question.class);
            // The 0-based position, not the number shown on the cell, is passed as the question
            // index.
            intent.putExtra("id_quetion", position);
            intent.putExtra("ID_quiz", host.quizNumber);
            intent.putExtra("type", host.mode);
            intent.putExtra("listIDs", ids);
            intent.putExtra("listReponses", correct);
            intent.putExtra("mListRepUser", chosen);
            intent.putExtra("mQt", ids.length);
            host.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return ids.length;
    }
}
