package app.ui2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the image of one sign cell; it starts null and is set by the adapter.
 */
public final class RowImageViewHolder extends RecyclerView.ViewHolder {
    /**
     * Set by PanneauAdapter's default view type; it stays null until then.
     */
    public ImageView thumbnail;

    public RowImageViewHolder(View view) {
        super(view);
    }
}
