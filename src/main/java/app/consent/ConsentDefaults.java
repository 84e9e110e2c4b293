/*
 * First access sets defaultValue to 0 and constructs a zzas.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzas;

public abstract class ConsentDefaults {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        new zzas();
    }

}
