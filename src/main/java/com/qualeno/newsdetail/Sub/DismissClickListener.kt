/*
 * A shared dialog button listener that only dismisses its dialog.
 */
package com.qualeno.newsdetail.Sub

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
