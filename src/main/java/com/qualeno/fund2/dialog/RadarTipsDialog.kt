/*
 * Shows a cancelable dialog that is full width and as tall as its content, with a 0.7 dim behind
 * it. It fills a title and a body text from the fragment arguments.
 */
package com.qualeno.fund2.dialog

import android.view.WindowManager
import android.widget.TextView
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.fund2.R

@DialogAttributes(
    style = "R.style.DefaultDialog",
    cancelable = true,
    layout = "R.layout.fund_dialog_radar_tips",
    width = WindowManager.LayoutParams.MATCH_PARENT,
    height = WindowManager.LayoutParams.WRAP_CONTENT,
    dimAmount = 0.7f
)
class RadarTipsDialog : BaseDialogFragment() {
    override fun setupContent() {
        // With no arguments nothing is set. A missing key gives empty text, and every space is
        // stripped, so "Radar tips" becomes "Radartips".
        arguments?.let {
            view?.findViewById<TextView>(R.id.title)?.text =
                it.getString("title", "").replace(" ", "")
            view?.findViewById<TextView>(R.id.content)?.text =
                it.getString("content", "").replace(" ", "")
        }
    }
}
