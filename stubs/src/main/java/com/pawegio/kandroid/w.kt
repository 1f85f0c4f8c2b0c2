// Stand-in under the shrunk name of Kandroid's threading functions: it hands the block on to
// runOnUiThread in Kandroid.kt.
package com.pawegio.kandroid

object w {
    /** runOnUiThread */
    fun b(action: () -> Unit) = runOnUiThread(action)
}
