/*
 * Google API client listener that hands each failed connection's ConnectionResult straight to
 * e6.a, with no other handling.
 */
package app.callbacks;

import com.google.android.gms.common.ConnectionResult;
import com.inmobi.media.e6;

public final class ConnectionFailureListener implements com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        e6.a(connectionResult);
    }
}
