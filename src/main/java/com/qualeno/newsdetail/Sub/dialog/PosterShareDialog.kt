/*
 * Reuses the base share board and inserts a poster-generation entry at the front of its list once
 * the base setup has filled it. The adapter is then refreshed so the new first item appears.
 */
package com.qualeno.newsdetail.Sub.dialog

import com.qualeno.global.dialog.ShareBoardDialog
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.Main.action.PosterClickListener
import com.qualeno.newsdetail.R
import com.qualeno.share.ShareItem

class PosterShareDialog : ShareBoardDialog() {
    override fun setupContent() {
        super.setupContent()
        shareItems.add(
            0, ShareItem(
                ResourceUtils.getResString(R.string.global_generate_poster),
                R.drawable.share_poster,
                PosterClickListener(arguments)
            )
        )
        // If the base setup left no adapter, the list still changes but nothing is redrawn here.
        shareAdapter?.notifyDataSetChanged()
    }
}
