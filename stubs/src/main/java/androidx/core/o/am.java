package androidx.core.o;

import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Stand-in under the shrunk name of AndroidX core's ViewPropertyAnimatorCompat (a final class, so
 * wrapped), handing on to it.
 */
public class am {

    private final ViewPropertyAnimatorCompat animator;

    am(ViewPropertyAnimatorCompat animator) {
        this.animator = animator;
    }

    /** alpha(value) */
    public am a(float value) {
        animator.alpha(value);
        return this;
    }

    /** translationY(value) */
    public am d(float value) {
        animator.translationY(value);
        return this;
    }

    /** setDuration(millis) */
    public am a(long millis) {
        animator.setDuration(millis);
        return this;
    }

    /** setInterpolator(interpolator) */
    public am a(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    /** cancel() */
    public void d() {
        animator.cancel();
    }

    /** start() */
    public void e() {
        animator.start();
    }
}
