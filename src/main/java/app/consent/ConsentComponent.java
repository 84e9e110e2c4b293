/*
 * Builds the consent SDK's internal object graph for one Application. The constructor creates each
 * dependency before the objects that take it, passing several through zzdm.a. The overrides c()
 * and b() return what the listener and component providers yield, cast to zzbn and zzj.
 */
package app.consent;

import android.app.Application;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzaa;
import com.google.android.gms.internal.consent_sdk.zzao;
import com.google.android.gms.internal.consent_sdk.zzaq;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzbo;
import com.google.android.gms.internal.consent_sdk.zzdm;
import com.google.android.gms.internal.consent_sdk.zzdo;
import com.google.android.gms.internal.consent_sdk.zzf;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzk;
import com.google.android.gms.internal.consent_sdk.zzo;
import com.google.android.gms.internal.consent_sdk.zzv;

import providers.ConsentProvider;

public final class ConsentComponent extends zza {

    public final zzdm componentProvider;
    public final ConsentComponent self = this;

    public final zzdm listenerProvider;
    public final zzdm formLauncherProvider;
    public final zzdm utilProvider;
    public final zzao dataStore;

    public final zzdo applicationModule;

    public ConsentComponent(Application application) {
        applicationModule = new zzdo(application);
        // The application module and this provider feed most later constructions, so both are
        // built first.
        formLauncherProvider = zzdm.a(new zzaq(applicationModule));
        utilProvider = zzdm.a(ConsentSdkHolder.instance);
        // reading the field runs the holder's static initializer
        int settingsValue = ConsentSettings.value;
        // Receives this component while formProvider, dataStore and componentProvider are still
        // unassigned.
        listenerProvider =
                zzdm.a(
                        new zzbo(new ConsentProvider(this)));
        // consentStorage and dataStore take the same two inputs but are different types, zzo and
        // zzao; only dataStore is kept as a field.
        zzo consentStorage =
                new zzo(
                        applicationModule, formLauncherProvider);
        formProvider = zzdm.a(new zzf());
        dataStore = new zzao(applicationModule, formLauncherProvider);
        // Needs formProvider and dataStore, so it must follow their assignment.
        zzaa formLauncher =
                new zzaa(
                        formProvider, dataStore, formLauncherProvider);
        // reading the field runs the holder's static initializer
        int defaultsValue = ConsentDefaults.defaultValue;
        zzv formLoaderHelper =
                new zzv(
                        applicationModule,
                        utilProvider,
                        formLauncherProvider,
                        listenerProvider,
                        consentStorage,
                        formLauncher,
                        formProvider);
        // Assigned last because it takes formLoaderHelper, which depends on every object built
        // above.
        componentProvider =
                zzdm.a(new zzk(formLauncherProvider, formLoaderHelper, listenerProvider));
    }
    /**
     * Declared after the constructor but, being final, assigned there before formLauncher reads
     * it.
     */
    public final zzdm formProvider;

    @Override
    public final zzbn c() {
        return (zzbn) this.listenerProvider.zza();
    }

    @Override
    public final zzj b() {
        return (zzj) this.componentProvider.zza();
    }
}
