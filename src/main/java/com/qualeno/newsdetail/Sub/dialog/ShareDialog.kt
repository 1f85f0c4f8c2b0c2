/*
 * Builds a share sheet with two rows: share targets and, optionally, operations. Share targets
 * come from QrCodeUtils, plus a More entry and, for content whose isPrice flag is false, a poster
 * entry placed first. Operations are link and browser items from ShareItemProvider, built on the
 * target URL. Both rows use ShareOperationAdapter, and every tap goes through performShare and
 * then dismisses the dialog. performShare runs an item's own listener if it has one; otherwise
 * only the MORE target shares, through ShareHelper.
 */
package com.qualeno.newsdetail.Sub.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.global.adapter.ShareOperationAdapter
import com.qualeno.global.dialog.ShareBoardDialog
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.newsdetail.R
import com.qualeno.newsdetail.Sub.poster.SharePoster
import com.qualeno.share.ShareHelper
import com.qualeno.share.ShareItem
import com.qualeno.share.helper.ShareItemProvider

class ShareDialog : ShareBoardDialog() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A ColorDrawable created with no color is transparent, so the default window background
        // does not show behind the layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable())
        return dialog
    }

    override fun setupContent() {
        super.setupContent()

        // This must run before the adapter is created, because it replaces the shareItems list
        // that the adapter is given.
        addDefaultShareItems()

        shareAdapter = ShareOperationAdapter()
        shareAdapter.data = shareItems
        shareAdapter.setClickListener { view, entity, position ->
            performShare(view, entity as ShareItem)
            dismiss()
        }
        shareRecyclerView.adapter = shareAdapter

        // The flag defaults to true, so the operation row is shown unless the caller explicitly
        // passes false.
        val isAddOperation = arguments!!.getBoolean("isAddOperation", true)
        if (isAddOperation) {
            addOperationItems()
            operationAdapter = ShareOperationAdapter()
            operationAdapter.data = operationItems
            operationRecyclerView.adapter = operationAdapter
            operationAdapter.setClickListener { view, entity, position ->
                performShare(view, entity as ShareItem)
                dismiss()
            }
        } else {
            dividerView.visibility = View.GONE
            operationRecyclerView.visibility = View.GONE
        }
    }

    private fun addDefaultShareItems() {
        // The old list is emptied before the field is pointed at a new list, so anything still
        // holding the old list sees it empty.
        shareItems.clear()
        shareItems = QrCodeUtils.buildShareItems(activity, arguments, shareListener)
        shareItems.add(ShareItem(ResourceUtils.getResString(R.string.premium_more), R.drawable.share_more, SHARE_MEDIA.MORE))
        val args = arguments
        if (args != null) {
            // The flag defaults to true, so the poster item appears only when isPrice is
            // explicitly false. Index 0 puts it ahead of every other target.
            if (!args.getBoolean("isPrice", true)) {
                shareItems.add(0, ShareItem(ResourceUtils.getResString(R.string.global_generate_poster), R.drawable.share_poster, View.OnClickListener {
                    val bundle = Bundle()
                    bundle.putString("holder", SharePoster::class.java.name)
                    // Arguments are read again at tap time, and the parcel is forwarded unchanged
                    // together with the holder class name.
                    bundle.putParcelable("parcel", arguments!!.getParcelable<Parcelable>("parcel"))
                    AppInitHelper.init()
                    UrlRouter.openWithBundle("wscn://app.example/share/poster", activity, bundle)
                }))

            }
        }

    }


    private fun addOperationItems() {
        operationItems.clear()
        // Both items need activity and shareEntity to be non-null, and each uses the same target
        // URL.
        operationItems.add(ShareItemProvider.createLinkItem(activity!!, shareEntity!!.targetUrl))
        operationItems.add(ShareItemProvider.createBrowserItem(activity!!, shareEntity!!.targetUrl))
    }

    override fun performShare(view: View, entity: ShareItem) {
        val listener = entity.clickListener
        // An item with no listener that is not MORE does nothing when tapped.
        if (listener == null) {
            if (entity.shareMedia === SHARE_MEDIA.MORE) {
                if (TextUtils.isEmpty(shareEntity!!.shareContent)) {
                    shareEntity!!.shareContent = shareEntity!!.shareTitle
                }
                // This changes shareEntity itself. For example, empty content with title T and URL
                // U becomes T + U + the share suffix string.
                shareEntity!!.shareContent = shareEntity!!.shareContent + shareEntity!!.targetUrl + ResourceUtils.getResString(R.string.premium_share_to_wallstreet)
                ShareHelper.share(activity, shareEntity, entity.shareMedia, shareListener)
            }
        } else {
            listener.onClick(view)
        }
    }


}
