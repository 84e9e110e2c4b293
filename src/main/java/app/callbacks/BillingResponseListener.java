/*
 * Receives query-purchases results from the Play Billing library, and its empty body means neither
 * result nor purchase list is acted on.
 */
package app.callbacks;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public final class BillingResponseListener implements com.android.billingclient.api.PurchasesResponseListener {

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
    }
}
