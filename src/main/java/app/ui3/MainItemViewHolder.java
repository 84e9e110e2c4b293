/*
 * RecyclerView row holder; its title, count and icon fields start null because the constructor
 * doesn't look them up.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class MainItemViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView countView;
    public ImageView iconView;

    public MainItemViewHolder(View itemView) {
        super(itemView);
    }
}
