/*
 * Click listener that copies one fixed string to the clipboard, whatever view was clicked.
 */
package com.qualeno.order.ui

import android.view.View

import com.qualeno.helper.utils.text.TextSpanUtils

internal class CopyTextOnClickListener(private val text: String) : View.OnClickListener {
    override fun onClick(v: View) {
        // The string is captured at construction, so later changes to its source do not reach this
        // listener.
        TextSpanUtils.copyToClipboard(text)
    }
}
