/*
 * Wraps the keyboard-visibility library for one activity and turns its single open/closed callback
 * into separate show and hide calls. An instance comes only from observe, and setKeyboardListener
 * registers the listener with the library.
 */
package com.qualeno.liveroom.livetext.keyboard

import android.app.Activity
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Tells one listener when the soft keyboard of an activity opens and when it closes.
 */
class KeyboardObserver private constructor(private val activity: Activity) {

    interface KeyboardListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    fun setKeyboardListener(listener: KeyboardListener) {
        KeyboardVisibilityEvent.setEventListener(activity, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // A single boolean picks which of the two methods to call.
                if (isOpen) listener.onKeyboardShow() else listener.onKeyboardHide()
            }
        })
    }

    companion object {
        /**
         * The private constructor makes this the only way to get an observer. Each call returns a
         * new one.
         */
        @JvmStatic
        fun observe(activity: Activity): KeyboardObserver = KeyboardObserver(activity)
    }
}
