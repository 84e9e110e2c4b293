package storage;

import android.content.Context;

import alerts.AlertHelper;

/**
 * Version A's remote-config refresh: the same fetch as
 * version B's AlertHelper(13), created for its side effect.
 */
public class StorageInitializer {
    public final AlertHelper helper;

    public StorageInitializer(Context context, Object unused) {
        helper = new AlertHelper(context, 13);
        helper.prepare();
        helper.start();
    }
}
