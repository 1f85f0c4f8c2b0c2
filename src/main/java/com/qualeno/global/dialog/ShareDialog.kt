/*
 * Shows a share board with a caller-supplied view in its body and, when a platform is picked,
 * shares a bitmap rendered from that view along with targetUrl. setContentView must be called
 * before setupContent, which inserts the view. The bitmap is taken only at share time, so it shows
 * the view as it looks then.
 */
package com.qualeno.global.dialog

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.qualeno.global.R
import com.qualeno.helper.utils.ImageSaver
import com.qualeno.share.ShareEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.share.ShareItem

class ShareDialog<T : View>(val targetUrl: String = "") : ShareBoardDialog() {


    var shareView: T? = null

    /** The view whose picture is shared, as the Q&A share sets it. */
    fun setContentView(view: T) {
        shareView = view
    }

    override fun getLayoutRes(): Int {
        return R.layout.global_view_share_dialog
    }


    override fun setupContent() {
        // Default arguments holding only the target URL are set only when the caller passed none,
        // and before the base setup runs so they are already present for it.
        if (arguments == null) {
            val bundle = Bundle()
            bundle.putParcelable("shareEntity", ShareEntityBuilder().setTargetUrl(targetUrl).build())
            arguments = bundle
        }
        super.setupContent()

        val viewParent = view!!.findViewById<LinearLayout>(R.id.viewParent)
        viewParent.addView(shareView)
    }

    override fun performShare(view: View, item: ShareItem?) {
        ShareHelper.share(activity, buildShareEntity(), item?.platform, null)
    }

    private fun buildShareEntity(): ShareEntity? {
        val bitmap = ImageSaver.viewToBitmap(shareView)
        // When the view cannot be rendered, the entity is null and is passed to ShareHelper as
        // null.
        return if (bitmap != null) {
            ShareEntityBuilder().setImageShare(true).setTargetUrl(targetUrl).setBitmap(bitmap).build()
        } else {
            null
        }
    }
}
