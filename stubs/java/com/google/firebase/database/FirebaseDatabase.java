// Stand-in for the Firebase Realtime Database (not served here). A node is read once, as JSON over
// HTTP from <database url>/<node path>.json; the database URL is the string resource
// "firebase_database_url".
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class FirebaseDatabase {
    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    public static FirebaseDatabase getInstance() {
        Context context = FirebaseApp.getInstance().getApplicationContext();
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        String url = context.getString(id);
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        // New instance per call; Firebase returns one shared instance.
        return new FirebaseDatabase(url);
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(url, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
