// Stand-in for Play Core's install state (field a = install status; 11 = downloaded).
package com.google.android.play.core.install;

public class zza {
    public int a;
}
