/*
 * First access sets value to 0 and constructs a zzau.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzau;

public abstract class ConsentSettings {

    public static final int value;

    static {
        value = 0;
        new zzau();
    }

}
