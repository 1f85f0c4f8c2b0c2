/*
 * Shows the share popup dialog when the fetched popup is inside its time window, then reports the
 * popup's invocation by id.
 */
package com.qualeno.alien.lazyload.share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelviza.router.RouterContext
import com.qualeno.alien.dialog.SharePopupDialog
import com.qualeno.alien.model.SharePopupsEntity
import com.qualeno.rpc.RequestCallback

class SharePopupsCallback(private val routerContext: RouterContext) : RequestCallback<SharePopupsEntity> {
    override fun onSuccess(data: SharePopupsEntity?, isCache: Boolean) {
        if (data != null) {
            // Times are compared in seconds: with start 100, end 200 and now 150 the popup shows,
            // and both bounds are inclusive.
            val currentTimeMillis = System.currentTimeMillis() / 1000
            if (data.start_time <= currentTimeMillis && data.end_time >= currentTimeMillis) {
                val bundle = Bundle()
                bundle.putParcelable("SharePopupsEntity", data)
                // The router context must hold an AppCompatActivity for the dialog to attach to.
                val activity = routerContext.context as AppCompatActivity
                val popupDialog = SharePopupDialog()
                popupDialog.arguments = bundle
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.add(popupDialog, "")
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state.
                transaction.commitAllowingStateLoss()
                ShareSuccessHandler.InvokePopupRequest(data.id).start()
            }
        }
    }

    override fun onFailure(code: Int, error: String?) {}
}
