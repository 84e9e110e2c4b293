package common;

/**
 * Holds the screen a menu listener acts on; kind 4 is the exam screen (Main25_Test).
 */
public final class ActivityHolder {
    /**
     * Held as Object so one holder type serves every screen kind.
     */
    public final Object target;
    public final int kind;

    public ActivityHolder(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
