/*
 * Holds the four views of one course row; the constructor leaves them null, so the adapter must
 * assign them before binding.
 */
package app.courses.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final
class CoursViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView thumbnailView;
    public ImageView iconView;
    public CoursViewHolder(View view) {
        super(view);
    }
}
