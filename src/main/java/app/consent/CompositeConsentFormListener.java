/*
 * Combines a consent-form load success listener and a load failure listener into one object
 * implementing both UMP callback interfaces, forwarding each callback unchanged to the matching
 * listener.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class CompositeConsentFormListener
        implements UserMessagingPlatform.OnConsentFormLoadSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    public final UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener;
    /**
     * Neither listener is checked at construction; a null one fails only when its own callback
     * fires.
     */
    public final UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener;

    public CompositeConsentFormListener(
            UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener,
            UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener) {
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        this.failureListener.onConsentFormLoadFailure(error);
    }

    @Override
    public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        this.successListener.onConsentFormLoadSuccess(consentForm);
    }
}
