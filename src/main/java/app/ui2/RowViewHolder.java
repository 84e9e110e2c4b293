package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of a sign-group row (title, thumbnail, options button); they start null and are
 * set by the adapter.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public ImageView thumbnail;
    /**
     * MenuOpener anchors its popup on this view, so the adapter must set it before any tap.
     */
    public View optionButton;

    public RowViewHolder(View view) {
        super(view);
    }
}
