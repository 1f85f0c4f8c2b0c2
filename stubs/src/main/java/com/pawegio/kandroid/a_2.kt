// Stand-in under the shrunk name of Kandroid's __AnimationListener: the real listener, with the
// shrunk name of its end hook.
package com.pawegio.kandroid

import android.view.animation.Animation

class a_2 : __AnimationListener() {
    /** onAnimationEnd */
    fun b(listener: (Animation?) -> Unit) = onAnimationEnd(listener)
}
