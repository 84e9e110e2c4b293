package helpers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Version A's text animation helper (not an ad): makes a promo or title text pulse, and holds the home screen's background
 * animators so that pause/resume/stop reach them too.
 */
public class AdBanner {
    public final Object context;
    public Object primaryAnimator;
    public Object secondaryAnimator;
    /**
     * Every animator started by animateText stays in this list, so later pause, resume and stop
     * calls reach it too.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();

    public AdBanner(Context context) {
        this.context = context;
    }

    /** Starts the looping animation on the view; repeat keeps it going until stopped. */
    public void animateText(View view, boolean repeat) {
        // The text keeps its layout colour (readable on its own background) and pulses in strength.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0.4f);
        // Only the alpha changes, so the text keeps its colour while it fades.
        animator.addUpdateListener(a -> view.setAlpha((float) a.getAnimatedValue()));
        animator.setDuration(1000L);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // With repeat false there is one reverse pass: the text fades to 0.4 and back to 1, about
        // 2 seconds in all.
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 1);
        animators.add(animator);
        animator.start();
    }

    private List<ValueAnimator> all() {
        List<ValueAnimator> list = new ArrayList<>(animators);
        // Only real ValueAnimators are added; null or any other object in these fields is skipped.
        if (primaryAnimator instanceof ValueAnimator) list.add((ValueAnimator) primaryAnimator);
        if (secondaryAnimator instanceof ValueAnimator) list.add((ValueAnimator) secondaryAnimator);
        return list;
    }

    public void pause() {
        for (ValueAnimator a : all()) a.pause();
    }

    public void resume() {
        for (ValueAnimator a : all()) a.resume();
    }

    public void stop() {
        for (ValueAnimator a : all()) a.cancel();
    }
}
