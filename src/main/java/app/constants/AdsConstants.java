/*
 * One int constant, set in a static initializer, so callers read it at run time rather than
 * inlining it.
 */
package app.constants;

public abstract class AdsConstants {
    public static final int DEFAULT_VALUE;

    static {
        // Fixed at zero.
        DEFAULT_VALUE = 0;
    }
}
