package com.google.android.gms.internal.ads;

/**
 * String joins used for preference keys and table names.
 */
public final class t6_2 {
    private t6_2() {
    }

    public static String h(int n, String s) {
        return s + n;
    }

    public static String i(int n, String a, String b) {
        return a + n + b;
    }

    public static String j(String a, String b, String c) {
        return a + b + c;
    }
}
