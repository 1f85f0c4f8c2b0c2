/*
 * Adds a "generate poster" entry to the share board dialog and forwards its tap to a listener that
 * the caller assigns.
 */
package com.qualeno.theme.dialog

import android.view.View
import com.qualeno.global.dialog.ShareBoardDialog
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.interactive.R
import com.qualeno.share.ShareItem

class ThemeShareDialog: ShareBoardDialog() {
    var clickListener : View.OnClickListener?=null
    override fun setupContent() {
        super.setupContent()
        // The entry is inserted at index 0 after the base items are built, so it shows first. The
        // adapter is notified because the list changed after it was set up.
        shareItems.add(0,ShareItem(ResourceUtils.getString(R.string.global_generate_poster),R.drawable.share_poster,View.OnClickListener {
            clickListener?.onClick(view)
        }))
        shareAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
