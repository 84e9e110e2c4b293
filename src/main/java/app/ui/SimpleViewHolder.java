/*
 * RecyclerView holder with label and value text views, which the constructor leaves null for the
 * creating code to assign.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView labelView;
    public TextView valueView;

    public SimpleViewHolder(View view) {
        super(view);
    }
}
