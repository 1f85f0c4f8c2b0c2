package net.b.a.a;

import android.app.Activity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

/**
 * Stand-in under the shrunk name of KeyboardVisibilityEvent: the shrunk calls, handed on to the
 * served library.
 */
public class c_2 extends KeyboardVisibilityEvent {

    /** setEventListener */
    public static void a(Activity activity, d listener) {
        setEventListener(activity, listener);
    }

    /** isKeyboardVisible */
    public static boolean a(Activity activity) {
        return isKeyboardVisible(activity);
    }
}
