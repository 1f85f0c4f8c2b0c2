/*
 * Callback that receives a View visibility constant for the filter panel.
 */
package com.qualeno.it.widget

interface VisibilityListener {
    fun onVisibilityChanged(visibility: Int)
}
