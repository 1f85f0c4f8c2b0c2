/*
 * Shows a promotional image dialog built from fragment arguments, and lets a caller suspend until
 * the dialog is dismissed. awaitReady shows the fragment on the activity that ActivityStack
 * reports as current. bindViews sends taps on the close icon and on the image to onClick.
 * setupContent sizes and loads the image and stores the click target in url, which onClick opens
 * when the image is tapped.
 */
package com.qualeno.global.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import com.obvilin.dialoglib.annotation.DialogAttributes
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.manager.ActivityStack
import com.qualeno.global.R
import com.qualeno.global.dialog2.BaseDialogFragment
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@DialogAttributes(
    style = "R.style.DefaultDialog",
    layout = "R.layout.global_dialog_ad_message"
)
class AdDialog : BaseDialogFragment(),
    View.OnClickListener {
    private var closeIcon: IconView? = null
    private var adImage: WscnImageView? = null
    /**
     * Click target read from the "url" argument; if it is empty or null, an image tap only
     * notifies clickListener.
     */
    private var url: String? = null

    /**
     * Notified when the image is tapped, before any URL is opened; taps on the close icon never
     * reach it.
     */
    var clickListener: View.OnClickListener? = null

    override fun bindViews(view: View) {
        super.bindViews(view)
        closeIcon = view.findViewById<IconView>(R.id.close)
        adImage = view.findViewById<WscnImageView>(R.id.adDialogImg)
        closeIcon?.setOnClickListener(this)
        adImage?.setOnClickListener(this)
    }

    override fun setupContent() {
        // Arguments are required; a dialog created without them throws here.
        arguments!!.also {
            url = it.getString("url")
            val image_url = it.getString("image_url")
            val image_h = it.getInt("image_h", 0)
            val image_w = it.getInt("image_w", 0)

            if (!TextUtils.isEmpty(image_url)) {
                // The image spans 75% of the screen width, e.g. a 1080 px screen gives 810 px.
                val imageWidth = (DensityUtils.getScreenWidth() * 0.75f).toInt()

                // This local url shadows the field: it holds the resized image address, not the
                // click target, and 0 is passed as the height.
                val url = ImageUrlUtils.getResizedUrl(
                    image_url,
                    imageWidth,
                    0
                )

                // The ratio is set only when both sizes are non-zero, e.g. 600 wide by 300 high
                // gives 2.0.
                if (image_h != 0 && image_w != 0) {
                    adImage?.setAspectRatio(image_w * 1.0f / image_h)
                }

                adImage?.also {
                    val params = it.layoutParams
                    params.width = imageWidth
                    it.layoutParams = params
                }

                ImageLoader.load(
                    url!!,
                    adImage,
                    0,
                    DensityUtils.dpToPx(5f)
                )
            }
        }
    }

    override fun onClick(v: View) {
        v.also {
            it.id.also { viewId ->
                closeIcon?.also {
                    if (viewId == it.id) {
                        dismiss()
                        return@onClick
                    }
                }

                adImage?.also {
                    if (viewId == it.id) {
                        // The listener runs before the URL is opened, and the dialog stays open
                        // after an image tap.
                        clickListener?.onClick(v)
                        if (!TextUtils.isEmpty(url)) {
                            UrlRouter.openUrl(url, activity)
                        }
                        return@onClick
                    }
                }
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override suspend fun awaitReady() {
        // A dialog that is already dismissed or already added returns at once without being shown
        // again.
        if (isDismissed || isAdded) {
            return
        }
        // If there is no current activity, or it is finishing or destroyed, this also returns
        // without showing.
        val activity = ActivityStack.getInstance()?.currentActivity ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Suspends until the dismiss listener resumes it, so the caller continues only after the
        // dialog is dismissed.
        suspendCoroutine<Boolean> {
            setOnDismissListener(DialogInterface.OnDismissListener { _ -> it.resume(true) })
            show(
                ActivityStack.getInstance().currentActivity.supportFragmentManager,
                "AdDialog"
            )
            val id = arguments?.getString("id", "")
            // The argument id is stored with itself as both key and value.
            PreferenceUtils.put(id, id)
        }
    }
}
