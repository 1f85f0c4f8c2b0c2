package androidx.core.o;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in under the shrunk name of AndroidX core's ViewCompat: it is that class, and each shrunk
 * static method hands on to the real one.
 */
public class ag extends ViewCompat {

    /** animate(view), its animator under the shrunk name am */
    public static am G(View view) {
        return new am(ViewCompat.animate(view));
    }

    /** getTranslationY(view) */
    public static float Q(View view) {
        return view.getTranslationY();
    }

    /** getTranslationY(view) */
    public static float C(View view) {
        return view.getTranslationY();
    }

    /** setTranslationY(view, value) */
    public static void b(View view, float value) {
        view.setTranslationY(value);
    }

    /** postInvalidateOnAnimation(view) */
    public static void h(View view) {
        ViewCompat.postInvalidateOnAnimation(view);
    }

    /** setElevation(view, elevation) */
    public static void n(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
