package com.qualeno.global.dialog2

import android.content.DialogInterface

/**
 * A dialog of the queue that DialogQueueManager shows one at a time. awaitReady decides whether
 * the dialog is due; when it is, it shows the dialog and returns once the user has closed it. A
 * closed dialog stays done (isDismissed).
 */
abstract class BaseDialogFragment : com.obvilin.dialoglib.base.BaseDialogFragment() {

    var isDismissed = false
        private set

    private var priority = false

    /** Marks a dialog that goes before the other waiting dialogs of the queue. */
    open fun setPriority(value: Boolean) {
        priority = value
    }

    open fun isPriority(): Boolean = priority

    abstract suspend fun awaitReady()

    override fun onDismiss(dialog: DialogInterface) {
        isDismissed = true
        super.onDismiss(dialog)
    }
}
