/*
 * RecyclerView holder with image, title, subtitle and detail views; the constructor leaves all
 * four null, so the code that creates it must assign them.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView detailView;
    public TextView subtitleView;
    public TextView titleView;

    public DetailViewHolder(View view) {
        super(view);
    }
}
