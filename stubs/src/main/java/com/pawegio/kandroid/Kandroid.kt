// Stand-in for Kandroid (Kotlin extensions for Android): the view visibility property, running on
// the UI thread and the animation listener builder that the app uses.
package com.pawegio.kandroid

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation

/** True when the view is VISIBLE; setting false hides it with GONE. */
var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }

/** Runs the action on the main thread: now when already there, else posted to it. */
fun runOnUiThread(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        action()
    } else {
        Handler(Looper.getMainLooper()).post(action)
    }
}

/** An animation listener built from lambdas. */
open class __AnimationListener : Animation.AnimationListener {
    private var onStart: ((Animation?) -> Unit)? = null
    private var onEnd: ((Animation?) -> Unit)? = null
    private var onRepeat: ((Animation?) -> Unit)? = null

    override fun onAnimationStart(animation: Animation?) {
        onStart?.invoke(animation)
    }

    fun onAnimationStart(listener: (Animation?) -> Unit) {
        onStart = listener
    }

    override fun onAnimationEnd(animation: Animation?) {
        onEnd?.invoke(animation)
    }

    fun onAnimationEnd(listener: (Animation?) -> Unit) {
        onEnd = listener
    }

    override fun onAnimationRepeat(animation: Animation?) {
        onRepeat?.invoke(animation)
    }

    fun onAnimationRepeat(listener: (Animation?) -> Unit) {
        onRepeat = listener
    }
}
