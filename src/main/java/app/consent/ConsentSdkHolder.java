/*
 * Holds one zzad, created at class initialization and read by ConsentComponent.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzad;

public abstract class ConsentSdkHolder {

    public static final zzad instance = new zzad();

}
