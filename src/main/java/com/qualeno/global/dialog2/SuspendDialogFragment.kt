package com.qualeno.global.dialog2

import android.content.DialogInterface
import android.view.View

/**
 * A queue dialog whose awaitReady waits on dismissListener, which is told when the dialog
 * closes; its views are looked up through findViewCached.
 */
abstract class SuspendDialogFragment : BaseDialogFragment() {

    var dismissListener: DialogInterface.OnDismissListener? = null

    open fun findViewCached(id: Int): View? = view?.findViewById(id)

    open fun clearViewCache() {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
