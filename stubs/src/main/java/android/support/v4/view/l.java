package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Stand-in under the shrunk name of the support library's GestureDetectorCompat (final, so wrapped):
 * a(event) hands the event on to the served detector's onTouchEvent.
 */
public class l {
    private final GestureDetectorCompat detector;

    public l(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetectorCompat(context, listener);
    }

    /** onTouchEvent(MotionEvent) */
    public boolean a(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
