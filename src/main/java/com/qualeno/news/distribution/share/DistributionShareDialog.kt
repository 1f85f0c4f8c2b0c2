/*
 * Share sheet for distribution content that adds poster sharing to the base share board. Callers
 * pass a DistributionPosterView first; its view is captured as an image when a WeChat or Moments
 * poster item is picked, or saved to the gallery from the operations row. setupContent fills the
 * share grid and, unless isAddOperation is false, the operations grid; every item click loads the
 * poster avatar, runs performShare and dismisses. performShare runs an item's own listener when it
 * has one, otherwise it acts by media type.
 */
package com.qualeno.news.distribution.share

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.adapter.ShareOperationAdapter
import com.qualeno.global.dialog.ShareBoardDialog
import com.qualeno.global.preferences.QrCodeUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.FileIoUtils
import com.qualeno.helper.utils.ImageSaver as QDUtil
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.news.distribution.R
import com.qualeno.news.distribution.poster.DistributionPosterView
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper
import com.qualeno.share.ShareItem
import com.qualeno.share.helper.ShareItemProvider
import kotlinx.android.synthetic.main.paid_dialog_distribution_shareboard.*

class DistributionShareDialog:ShareBoardDialog() {

    // Stays null until setShareViewHolder is called; poster sharing and saving dereference it with
    // !!, so it must be set before those items are used.
    private var shareViewHolder: DistributionPosterView? = null

    fun setShareViewHolder(shareViewHolder: DistributionPosterView?) {
        this.shareViewHolder = shareViewHolder
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A ColorDrawable with no color is transparent, so the window shows no default background
        // behind the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        return dialog
    }

    override fun getLayoutRes(): Int = R.layout.paid_dialog_distribution_shareboard

    override fun bindViews(view: View) {
        super.bindViews(view)
        view.findViewById<RelativeLayout>(R.id.distribution_rule).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                openRuleWebPage()
            }
        })
        // Runs after super.bindViews so this title text and the colour below replace whatever the
        // base class set.
        view.findViewById<CustomTextView>(R.id.title).text = ResourceUtils.getString(R.string.premium_share_get_reward)

        view.findViewById<CustomTextView>(R.id.title).setTextColor(Color.parseColor("#fe7960"))
    }

    override fun setupContent() {
        super.setupContent()

        val arguments = arguments

        buildShareItems()

        shareAdapter = ShareOperationAdapter()
        shareAdapter.setData(shareItems)
        shareAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<ShareItem> {
            override fun onViewClick(view: View?, entity: ShareItem?, position: Int) {
                onItemSelected(view, entity as ShareItem, position)
            }

            fun onItemSelected(view: View?, entity: ShareItem, position: Int) {
                shareViewHolder?.loadAvatar()
                performShare(view, entity)
                dismiss()
            }
        })
        gv_share.adapter = shareAdapter
        // Throws if the dialog has no arguments; a missing key counts as true, so the operations
        // row is shown by default.
        if (arguments!!.getBoolean("isAddOperation", true)) {
            buildOperationItems()
            operationAdapter = ShareOperationAdapter()
            operationAdapter.setData(operationItems)
            gv_operations.adapter = operationAdapter
            operationAdapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<ShareItem> {
                override fun onViewClick(view: View?, entity: ShareItem?, position: Int) {
                    onItemSelected(view, entity as ShareItem, position)
                }

                fun onItemSelected(view: View?, entity: ShareItem, position: Int) {
                    shareViewHolder?.loadAvatar()
                    performShare(view, entity)
                    dismiss()
                }
            })
        } else {
            line.visibility = View.GONE
            gv_operations.visibility = View.GONE
        }
    }

    private fun buildShareItems() {
        shareItems.clear()
        // Replaces the list with the base items from QrCodeUtils before the extra entries are
        // added.
        shareItems = QrCodeUtils.getShareItems(activity, arguments, shareListener)
        shareItems.add(ShareItem(ResourceUtils.getString(R.string.premium_more), R.drawable.share_more, SHARE_MEDIA.MORE))
        shareItems.add(0, ShareItem(ResourceUtils.getString(R.string.premium_wechat_poster), R.drawable.wexin_poster, SHARE_MEDIA.WEIXIN))
        // Both posters are inserted at index 0, so the final order is Moments poster, WeChat
        // poster, the base items, then More.
        shareItems.add(0, ShareItem(ResourceUtils.getString(R.string.premium_wechat_circle_poster), R.drawable.wexin_circle_poster, SHARE_MEDIA.WEIXIN_CIRCLE))
    }

    private fun buildOperationItems() {
        operationItems.clear()
        // Carries its own listener, so performShare runs it instead of the media branches; it
        // captures the poster view to disk and hands the file to the gallery.
        operationItems.add(ShareItem(ResourceUtils.getString(R.string.global_save_local), R.drawable.save_native, View.OnClickListener {
            shareViewHolder?.loadAvatar()
            FileIoUtils.saveImageToGallery(context, QDUtil.saveViewToDisk(shareViewHolder!!.shareView))
            dismiss()
        }))
        // Both items read shareEntity.targetUrl at build time, so the URL must already be set when
        // setupContent runs.
        operationItems.add(ShareItemProvider.copyLinkItem(activity, shareEntity.targetUrl))
        operationItems.add(ShareItemProvider.openInBrowserItem(activity, shareEntity.targetUrl))
    }

    override fun performShare(view: View?, entity: ShareItem?) {
        val listener = entity!!.listener
        // Items without a listener are dispatched by media; one whose media is none of MORE,
        // WEIXIN_CIRCLE or WEIXIN does nothing here.
        if (listener == null) {
            if (entity.media == SHARE_MEDIA.MORE) {
                // For the text share an empty content falls back to the title, then the URL and a
                // localized suffix are appended, so title "T" with URL "u" becomes "Tu" followed
                // by the suffix.
                if (TextUtils.isEmpty(shareEntity.shareContent)) {
                    shareEntity.shareContent = shareEntity.shareTitle
                }
                shareEntity.shareContent += shareEntity.targetUrl + ResourceUtils.getString(R.string.premium_share_to_wallstreet)

                ShareHelper.share(activity, shareEntity, entity.media, shareListener)

            } else if (entity.media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareGeneratedImage(SHARE_MEDIA.WEIXIN_CIRCLE)
            } else if (entity.media == SHARE_MEDIA.WEIXIN) {
                shareGeneratedImage(SHARE_MEDIA.WEIXIN)
            }
        } else {
            listener.onClick(view)
        }
    }

    private fun shareGeneratedImage(media: SHARE_MEDIA) {
        try {
            // A null shareViewHolder throws here and ends in the catch block, which shows the same
            // error toast.
            if (shareViewHolder!!.shareView != null && !TextUtils.isEmpty(shareEntity.targetUrl)) {
                val path = QDUtil.saveShareViewToDisk(context, shareViewHolder!!.shareView)
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(ResourceUtils.getString(R.string.premium_generate_pic_exception))
                } else {
                    // A fresh entity with only the image path, URL and poster flag, shared without
                    // a result listener.
                    val entity = ShareEntityBuilder()
                            .imagePath(path)
                            .url(shareEntity.targetUrl)
                            .poster(true)
                            .create()
                    ShareHelper.share(activity, entity, media, null)
                }
            } else {
                ToastUtils.showToast(ResourceUtils.getString(R.string.premium_generate_pic_exception))
                // leaves the dialog open
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(ResourceUtils.getString(R.string.premium_generate_pic_exception))
        }

        // Reached after a successful share, after the empty-path toast and after a caught
        // exception.
        dismiss()
    }

    fun openRuleWebPage() {
        val bundle = Bundle()
        // Routes to the fixed rule page with isShowShare set to false and a localized title in the
        // bundle.
        bundle.putBoolean("isShowShare",false)
        bundle.putString("title", ResourceUtils.getString(R.string.premium_activity_rule))
        UrlRouter.openUrl("https://activity.vendor.example/app/hint/activity.html",context, bundle)
    }

}
