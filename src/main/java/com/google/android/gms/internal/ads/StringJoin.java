package com.google.android.gms.internal.ads;

/**
 * String joins used for preference keys and table names.
 */
public final class StringJoin {
    private StringJoin() {
    }

    /**
     * Appends n after s: withNumber(3, "count_item") gives "count_item3".
     */
    public static String withNumber(int n, String s) {
        return s + n;
    }

    /**
     * Puts n between a and b: (2, "quiz", "_x") gives "quiz2_x".
     */
    public static String withNumber(int n, String a, String b) {
        return a + n + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
