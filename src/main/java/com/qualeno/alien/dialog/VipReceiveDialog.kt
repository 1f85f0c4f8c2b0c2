/*
 * Shows a VIP promotion image dialog when server checks allow it and suspends the caller until it
 * is dismissed. awaitReady first requires VipDialogHelper.isVipDialogDue, a visible status bar and
 * a not yet dismissed fragment. It then fetches a VipReceiveEntity, and logged-in users also need
 * VipCheckRequest to return true. showVipReceiveDialog packs the entity's link and image into
 * arguments, shows the fragment, stores the show time and resumes from a dismiss listener.
 * setupContent reads those arguments back to size and load the image.
 */
package com.qualeno.alien.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.alien.mainconfig.VipCheckRequest
import com.qualeno.alien.mainconfig.VipReceiveRequest
import com.qualeno.alien.model.VipReceiveEntity
import com.qualeno.alien.tabs.VipDialogHelper
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.R
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.AppInfo
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.rpc.coroutine.RpcCall
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@DialogAttributes(style = "R.style.DefaultDialog", layout = "R.layout.global_dialog_ad_message")
class VipReceiveDialog : BaseDialogFragment(), View.OnClickListener {

    private var closeButton: IconView? = null
    private var adImage: WscnImageView? = null
    private var url: String? = null

    override fun bindViews(view: View) {
        super.bindViews(view)
        closeButton = view.findViewById(R.id.close)
        adImage = view.findViewById(R.id.adDialogImg)
        closeButton?.setOnClickListener(this)
        adImage?.setOnClickListener(this)
    }

    override fun setupContent() {
        // Arguments are assigned in showVipReceiveDialog before show, so setupContent depends on
        // that order.
        val args = arguments!!
        url = args.getString("url")
        val imageUrl = args.getString("image")
        if (!TextUtils.isEmpty(imageUrl)) {
            // On a 1080 px wide screen this gives 810. The image is requested 810 wide with height
            // 0, and the view width is set to 810 while the fixed aspect ratio decides its height.
            val width = (DensityUtils.screenWidth() * 0.75F).toInt()
            val url = ImageUrlUtils.resize(imageUrl, width, 0)
            adImage?.setAspectRatio(0.81333333F)
            adImage?.let { it.layoutParams = it.layoutParams.apply { this.width = width } }
            ImageLoader.load(url!!, adImage, 0, DensityUtils.dpToPx(5F))
        }
    }

    override fun onClick(v: View) {
        // Branch keys are the views' ids; a null view yields a null key that matches no real id.
        when (v.id) {
            closeButton?.id -> dismiss()
            adImage?.id -> {
                // Taps on the image open the stored url and then close the dialog; the close icon
                // only closes it.
                UrlRouter.open(url, context)
                dismiss()
            }
        }
    }

    override suspend fun awaitReady() {
        if (!isDismissed && VipDialogHelper.isVipDialogDue() && !StatusBarUtils.isStatusBarHidden() && !isAdded) {
            // A null data body returns at once, and nothing is shown.
            val entity = RpcCall.execute(VipReceiveRequest()).data ?: return
            // Logged-out users get the dialog from the first response alone; logged-in users also
            // need the second request to report true.
            if (!AccountManager.sharedInstance().isLoggedIn && !isDismissed) {
                showVipReceiveDialog(entity)
            } else {
                val isVip = RpcCall.execute(VipCheckRequest()).data
                if (isVip == true && !isDismissed) {
                    showVipReceiveDialog(entity)
                }
            }
        }
    }

    private suspend fun showVipReceiveDialog(entity: VipReceiveEntity) {
        // A false isSwitch disables the dialog even after the request succeeded, and returning
        // here means the caller does not suspend.
        if (isAdded || !entity.isSwitch) {
            return
        }
        suspendCoroutine<Boolean> { continuation ->
            if (!isAdded) {
                val args = Bundle()
                args.putString("url", entity.url)
                // For the "360" channel, img_360 is used when it is non-empty; otherwise this
                // falls back to img.
                if (TextUtils.equals(AppInfo.channel(), "360")) {
                    args.putString("image", if (TextUtils.isEmpty(entity.img_360)) entity.img else entity.img_360)
                } else {
                    args.putString("image", entity.img)
                }
                arguments = args
                val activity = ActivityStack.getInstance().currentActivity
                // Without a live activity the continuation resumes immediately, so the caller is
                // not left suspended.
                if (activity?.isFinishing == false && activity.isDestroyed == false) {
                    show(activity.supportFragmentManager, "vipReceiveDialog")
                    // The timestamp is written when the dialog is shown, not when it is dismissed.
                    PreferenceUtils.put("vipReceiveDialogTime", System.currentTimeMillis())
                    setOnDismissListener(VipDismissListener(continuation))
                } else {
                    continuation.resume(true)
                }
            }
        }
    }

    private class VipDismissListener(private val continuation: Continuation<Boolean>) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            continuation.resume(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
