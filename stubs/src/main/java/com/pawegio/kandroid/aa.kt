// Stand-in under the shrunk name of Kandroid's view extensions (the file of View.visible): it hands
// each call on to the visible property in Kandroid.kt.
package com.pawegio.kandroid

import android.view.View

object aa {
    /** View.visible = visible */
    fun a(view: View, visible: Boolean) {
        view.visible = visible
    }

    /** View.visible */
    fun a(view: View): Boolean = view.visible
}
