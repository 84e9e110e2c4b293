package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.j1_2;

public final class MainItemViewHolder extends j1_2 {
    public TextView titleView;
    public TextView descriptionView;
    public ImageView iconView;

    public MainItemViewHolder(View itemView) {
        super(itemView);
    }
}
