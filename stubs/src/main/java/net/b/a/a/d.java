package net.b.a.a;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

/**
 * Stand-in under the shrunk name of KeyboardVisibilityEventListener: the library's listener, whose
 * callback hands on to the shrunk one.
 */
public interface d extends KeyboardVisibilityEventListener {

    /** onVisibilityChanged */
    void a(boolean isOpen);

    @Override
    default void onVisibilityChanged(boolean isOpen) {
        a(isOpen);
    }
}
