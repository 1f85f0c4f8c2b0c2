/*
 * Shows a centered dialog whose width is the screen width minus 70dp. It contains a fixed image, a
 * cancel button and a description line. All views are wired in bindViews, and setupContent is left
 * empty. The description starts with a tag drawable drawn as an image span and scaled to 20dp
 * high, followed by the string resource text.
 */
package com.qualeno.order.dialog

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.text.span.CenteredImageSpan
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.order.R

/**
 * A new dialog for each showing, so the fragment manager can make it again after a restore: the
 * inner listener dismisses the dialog it belongs to.
 */
class SeparatedPayDialog : BaseDialogFragment() {
    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getWidth(): Int {
        return DensityUtils.getScreenWidth() - DensityUtils.dp2px(70F)
    }

    override fun getLayoutRes(): Int {
        return R.layout.order_dialog_seperated_pay
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun bindViews(view: View?) {
        super.bindViews(view)
        val image = view?.findViewById<WscnImageView>(R.id.image)
        ImageLoader.loadImage(R.drawable.order_seperate_pay, image, 0)
        // A new listener is attached on each bind, so it always dismisses the dialog instance that
        // bound these views.
        view?.findViewById<Button>(R.id.cancel)?.setOnClickListener(DismissClickListener())
        view?.findViewById<CustomTextView>(R.id.seperate_desc)?.let {
            it.text = buildDescription()
        }
    }

    override fun setupContent() {

    }

    /**
     * Scales the tag to a fixed 20dp height while keeping its aspect ratio. For example, a 100x40
     * drawable at a density where 20dp is 60px gives a ratio of 1.5 and bounds of 150x60.
     */
    private fun buildDescription(): SpannableString {
        val tags = SpannableStringBuilder()
        // placeholder text that the tag image span covers
        tags.append("image")
        // Both `!!` throw if the fragment is detached or the drawable cannot be loaded.
        val image = ContextCompat.getDrawable(context!!, R.drawable.order_seperate_pay_tag)!!
        // Multiplying by 1f makes the height a float, so the ratio below is not truncated by
        // integer division.
        val height = DensityUtils.dp2px(20F) * 1f
        val ratio = (height / image.intrinsicHeight)
        image.setBounds(0, 0, (image.intrinsicWidth * ratio).toInt(), DensityUtils.dp2px(20F))
        // The span covers only the five placeholder characters, and the exclusive flags keep the
        // text appended after it unaffected.
        tags.setSpan(CenteredImageSpan(image), 0, tags.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tags.append(" ")
        tags.append(ResourceUtils.getString(R.string.order_seperate_pay_desc))
        return SpannableString.valueOf(tags)
    }

    /**
     * Declared inner so it holds a reference to the enclosing dialog and can dismiss it.
     */
    inner class DismissClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            dismiss()
        }

    }
}
