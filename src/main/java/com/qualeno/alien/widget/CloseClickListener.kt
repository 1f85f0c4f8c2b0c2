/*
 * Passes a click on to the target view by calling its performClick.
 */
package com.qualeno.alien.widget

import android.view.View

internal class CloseClickListener(private val target: View?): View.OnClickListener {
    override fun onClick(v: View?) {
        target!!.performClick()
    }
}
