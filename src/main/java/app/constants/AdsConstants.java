package app.constants;

import com.google.android.gms.internal.ads.ai;

public abstract class AdsConstants {
    public static final int DEFAULT_VALUE;

    static {
        // Fixed at zero; the static block also builds an ai instance once, when this class is
        // first loaded.
        DEFAULT_VALUE = 0;
        // The instance is not kept; it is created only for its side effects.
        new ai(1);
    }
}
