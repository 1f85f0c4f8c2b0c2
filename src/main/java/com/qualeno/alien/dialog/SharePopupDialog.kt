/*
 * Shows a popup built from a SharePopupsEntity passed in the fragment arguments: an optional
 * image, a description and up to two action buttons. setupContent reads the entity and binds the
 * views, and bindButton styles and wires one button so that a tap opens its action through
 * UrlRouter and closes the dialog. findViewCached looks each view up once per view lifetime, and
 * onDestroyView clears that cache so a recreated layout is searched again.
 */
package com.qualeno.alien.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.alien.R
import com.qualeno.alien.model.SharePopupsEntity
import com.qualeno.alien.model.SharePopusButtonEntity
import com.qualeno.helper.utils.Logger
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView

/**
 * 分享成功弹窗
 *
 */

class SharePopupDialog : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.medusa_dialog_share_success

    override fun getStyleRes(): Int = R.style.DefaultDialog

    /**
     * The width is 90% of the screen, so a 1080 px wide screen gives a 972 px wide dialog.
     */
    override fun getWidth(): Int = (DensityUtils.getScreenWidth() * 0.9).toInt()

    override fun setupContent() {
        Logger.e("ddddddd : share")
        // Without the argument there is nothing to show, so the dialog closes and binding stops
        // here.
        val entity = arguments?.getParcelable<SharePopupsEntity>("SharePopupsEntity") ?: let { dismiss(); return }

        if (!TextUtils.isEmpty(entity.image)) {
            (findViewCached(R.id.shareImage) as? WscnImageView)?.visibility = View.VISIBLE
            ImageLoader.loadImage(entity.image, (findViewCached(R.id.shareImage)) as WscnImageView?, 0)
        } else {
            (findViewCached(R.id.shareImage) as? WscnImageView)?.visibility = View.GONE
        }
        (findViewCached(R.id.shareText) as TextView).text = entity.desc
        (entity.buttons ?: emptyList<SharePopusButtonEntity>()).apply {
            // A null button list counts as empty, so both buttons are hidden. With three or more
            // entries only the first two are shown.
            if (isEmpty()) {
                (findViewCached(R.id.shareBtn1) as TextView).visibility = View.GONE
                (findViewCached(R.id.shareBtn2) as TextView).visibility = View.GONE
            } else {
                bindButton((findViewCached(R.id.shareBtn1) as TextView), this[0])

                if (size > 1) {
                    bindButton((findViewCached(R.id.shareBtn2) as TextView), this[1])
                } else {
                    (findViewCached(R.id.shareBtn2) as TextView).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Text and background colours are optional, and an empty string keeps the layout's colour. A
     * non-empty value must be a form Color.parseColor accepts, such as "#FF3300", or it throws
     * IllegalArgumentException.
     */
    private fun bindButton(view: TextView, b: SharePopusButtonEntity) {
        view.visibility = View.VISIBLE
        view.text = b.name
        if (!TextUtils.isEmpty(b.text_color)) {
            view.setTextColor(Color.parseColor(b.text_color))
        }

        // The layout must give the button a GradientDrawable background, or this cast throws
        // ClassCastException.
        val drawable = view.background as GradientDrawable

        if (!TextUtils.isEmpty(b.bg_color)) {
            drawable.setColor(Color.parseColor(b.bg_color))
        }

        view.background = drawable

        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UrlRouter.open(b.action, context)
                dismiss()
            }
        })
    }

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Only views that are found are stored, so an id missing from the layout returns null and is
     * searched again on the next call. Before the fragment has a view, null is returned.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        return viewCache?.get(id) ?: let {
            val v = view?.findViewById<View>(id)
            v ?: return@let null
            viewCache?.put(id, v)
            v
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared after the view is destroyed, so views of the old layout are not handed
     * out once the view is created again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
