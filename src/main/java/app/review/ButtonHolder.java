/*
 * Holds two Button references for a list row; the constructor leaves both null until they are
 * assigned.
 */
package app.review;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonHolder extends RecyclerView.ViewHolder {
    public Button leftButton;
    public Button rightButton;

    public ButtonHolder(View itemView) {
        super(itemView);

    }
}
