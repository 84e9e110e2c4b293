package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;

import core.UpdateClient;

/**
 * Small static helpers shared by the screens: the "please wait" toast, showing image bytes,
 * and the app-update client.
 */
public final class UiHelpers {
    private UiHelpers() {
    }

    // Short toast with the given text (every caller passes "please wait").
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    // Shows question or sign image bytes: GIFs (and anything unknown) through Glide, other images
    // decoded directly. Null bytes leave the view as it is.
    public static void showImage(byte[] bytes, ImageView view) {
        // Null bytes return early.
        if (bytes == null) {
            return;
        }
        String type = null;
        try {
            // Guesses the type from the leading bytes and gives null when unrecognised. A read
            // failure is only logged.
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unknown types go to Glide, like GIFs.
        if (type == null || type.equals("image/gif")) {
            Glide.with(view.getContext()).load(bytes).into(view);
            return;
        }
        try {
            // decodeByteArray returns null for data it cannot decode, which clears the image. Only
            // a thrown exception falls back to Glide.
            view.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            Glide.with(view.getContext()).load(bytes).into(view);
        }
    }

    // The app-update client for this device.
    public static UpdateClient updateClient(Activity activity) {
        // The application context keeps the client from holding the activity.
        return new UpdateClient(activity.getApplicationContext());
    }
}
