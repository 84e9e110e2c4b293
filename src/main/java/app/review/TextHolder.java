/*
 * Holds five TextView references for a list row; the constructor only passes the item view up, so
 * all five start null.
 */
package app.review;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextHolder extends RecyclerView.ViewHolder {
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;

    public TextHolder(View itemView) {
        super(itemView);

    }
}
