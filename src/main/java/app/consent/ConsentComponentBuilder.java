/*
 * Collects a zzbp configuration, then creates a ConsentController from it and the stored
 * component.
 */
package app.consent;

import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzbp;

import controllers.ConsentController;

public final class ConsentComponentBuilder implements zzav {
    public zzbp config;
    public final ConsentComponent component;

    public ConsentComponentBuilder(ConsentComponent component) {
        this.component = component;
    }

    @Override
    public final ConsentComponentBuilder a(zzbp config) {
        this.config = config;
        return this;
    }

    public final ConsentController build() {
        // Throws IllegalStateException, with the zzbp canonical name followed by " must be set",
        // until a() has stored a non-null config.
        if (this.config == null) {
            throw new IllegalStateException(
                    String.valueOf(zzbp.class.getCanonicalName()).concat(" must be set"));
        } else {
            return new ConsentController(this.component, this.config);
        }
    }
}
