/*
 * Defers preference writes until run() is called: the constructor only captures a target and four
 * values, and run() switches on kind. For kind 0 the target is cast to Quiz25Activity, and its
 * shared editor stores first as the key for second, then third as the key for fourth. Any other
 * kind does nothing.
 */
package quiz.ui;


import com.JalneRen.codesiya9ab2022.ikhtibar.testfull.ikhtibarkbir.Quiz25Activity;


/**
 * Runnable holding five captured values; {@link #kind} selects what is done with them.
 */
public final class DeferredAction implements Runnable {

    /**
     * Only 0 has an effect; for it the target must be a Quiz25Activity and the other four values
     * Strings, or run() throws ClassCastException.
     */
    private final int kind;
    private final Object target;
    private final Object first;
    private final Object second;
    private final Object third;
    private final Object fourth;

    public DeferredAction(Object target, Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Writes two string key/value pairs to the preferences.
                Quiz25Activity activity = (Quiz25Activity) this.target;
                activity.preferencesEditor
                        .putString((String) this.first, (String) this.second)
                        .commit();
                activity.preferencesEditor.apply();
                activity.preferencesEditor
                        .putString((String) this.third, (String) this.fourth)
                        .commit();
                activity.preferencesEditor.apply();
            }
            return;

        }
    }
}
