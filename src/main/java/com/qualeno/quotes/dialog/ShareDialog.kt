/*
 * Builds a share board dialog from its arguments: one row of share targets with a trailing "more"
 * entry, and a second row of operations holding a save-to-local action. Both rows use
 * ShareOperationAdapter, and clicks in either row go to performShare and then close the dialog.
 * setupContent reads the "shareEntity" parcelable, which the save action later uses for its image
 * path, so the arguments must be set before the content is built.
 */
package com.qualeno.quotes.dialog

import android.graphics.BitmapFactory
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.global.R
import com.qualeno.global.adapter.ShareOperationAdapter
import com.qualeno.global.dialog.ShareBoardDialog
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.share.ShareItem
import com.qualeno.share.helper.ShareItemProvider

class ShareDialog : ShareBoardDialog() {

    override fun setupContent() {
        // The `!!` throws if the dialog was created without an arguments bundle.
        val arguments = this.arguments!!
        shareEntity = arguments.getParcelable("shareEntity")
        shareItems.addAll(ShareItemProvider.attachShareItems(activity, arguments, shareListener))
        // Appended after the provider's items, so the "more" entry comes last in the share row.
        shareItems.add(ShareItem(ResourceUtils.getString(R.string.wall_global_more_text), R.drawable.share_more, SHARE_MEDIA.MORE))
        shareAdapter = ShareOperationAdapter().apply {
            data = shareItems
        }
        shareAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<ShareItem> {
            override fun onViewClick(v: View, entity: ShareItem, position: Int) {
                performShare(v, entity)
                dismiss()
            }
        })

        shareRecyclerView.adapter = shareAdapter

        // Clearing first means a repeated setupContent call adds the save entry only once.
        operationItems.clear()
        operationItems.add(ShareItem(ResourceUtils.getString(R
                .string.global_save_local), R.drawable.save_native,
                View.OnClickListener {
                    // Decodes the file at shareEntity.imgPath, set from the arguments at the top
                    // of setupContent, and passes the bitmap to saveBitmap.
                    FileIoUtils.saveBitmap(context, BitmapFactory.decodeFile(shareEntity.imgPath))
                    dismiss()
                }))
        operationAdapter = ShareOperationAdapter().apply {
            data = operationItems
        }
        operationRecyclerView.adapter = operationAdapter

        operationAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<ShareItem> {
            override fun onViewClick(v: View, entity: ShareItem, position: Int) {
                performShare(v, entity)
                dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
