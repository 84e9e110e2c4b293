/*
 * View holder for one quiz series row. The constructor only stores the row view, so every field
 * stays null until the adapter finds and assigns the child views. Code that binds a row must run
 * after that assignment.
 */
package quiz.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of row_quiz in both series lists. The adapters assign the views after inflating.
 */
public final class QuizViewHolder extends RecyclerView.ViewHolder {
    public ImageView quizIcon;
    public TextView titleView;
    public TextView scoreView;
    public TextView numberView;
    public TextView optionsView;
    public ImageView scoreImage1;
    public ImageView scoreImage2;
    public ImageView scoreImage3;
    public ImageView scoreImage4;
    public ImageView scoreImage5;
    public ImageView scoreImage6;
    public ImageView downloadImage;

    public QuizViewHolder(View itemView) {
        super(itemView);
    }
}
