/*
 * Relays adapter data-set notifications to its owner, with kind picking how. A pager owner gets
 * onDataSetChanged for both a change and an invalidation. A popup owner is shown again on change
 * only when its popup is already showing, and is dismissed on invalidation. The owner must match
 * kind, or the cast throws.
 */
package app.view.pager;

import android.database.DataSetObserver;

import widget.PopupDialogHost;

public final class ObserverDelegate extends DataSetObserver {

    // 0: the owner is a pager; any other value: the owner is a popup
    public final int kind;
    public final Object owner;

    public ObserverDelegate(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        switch (this.kind) {
            case 0:
                ((ViewPagerHost) this.owner).onDataSetChanged();
                break;
            default:
                final PopupDialogHost host = ((PopupDialogHost) this.owner);
                if (host.popup.isShowing()) host.show();
                break;
        }
    }

    @Override
    public void onInvalidated() {
        switch (this.kind) {
            case 0:
                ((ViewPagerHost) this.owner).onDataSetChanged();
                break;
            default:
                ((PopupDialogHost) this.owner).dismiss();
                break;
        }
    }
}
