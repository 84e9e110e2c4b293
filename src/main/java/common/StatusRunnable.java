package common;

import android.view.View;

import com.JalneRen.codesiya9ab2022.codesiya9ab2022.MainActivity;

/**
 * Home status line: while the first tile's count is still the offline text (no config yet), shows
 * that text under the grid. It always replaces countItem[0] (with the current count, or "" when
 * offline), so MainActivity's wait loop ends after one pass.
 */
public class StatusRunnable implements Runnable {
    public final MainActivity host;
    public final String[] countItem;
    public final int kind;

    public StatusRunnable(MainActivity host, String[] countItem, int kind) {
        this.host = host;
        this.countItem = countItem;
        this.kind = kind;
    }

    @Override
    public void run() {
        String count = host.prefs.getString("count_item1", "");
        // An empty count is treated like the offline text, since no config has been loaded yet.
        if (count.isEmpty() || count.equals(host.offlineMessage)) {
            host.statusTextView.setText(host.offlineMessage);
            host.statusTextView.setVisibility(View.VISIBLE);
            // countItem[0] is replaced on both branches, so the caller's wait loop always sees a
            // new value.
            countItem[0] = "";
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so the grid above does not shift.
            host.statusTextView.setVisibility(View.INVISIBLE);
            countItem[0] = count;
        }
    }
}
