/*
 * Shows a word-entry popup whose title, explanation and link come from the "model" argument,
 * placed next to an on-screen anchor from the "position" argument. bindViews picks the top or
 * bottom arrow and hides the content. setupContent fills the text and waits for one global layout
 * pass. Once the content has a measured height, onGlobalLayout moves the window above or below the
 * anchor and makes the content visible. updateWindowPosition reads bottomTriAngel, so bindViews
 * must run before it.
 */
package com.qualeno.news.entry.dialog

import android.text.TextUtils
import android.view.Gravity
import android.content.DialogInterface
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.HtmlTextUtils
import com.qualeno.helper.utils.text.StringFormatUtils
import com.qualeno.news.entry.R
import com.qualeno.news.entry.model.EntryDetailEntity
import com.qualeno.news.entry.model.EntryPositionEntity
import kotlinx.android.synthetic.main.entry_dialog_entry.*

class EntryPopupDialog : BaseDialogFragment(), ViewTreeObserver.OnGlobalLayoutListener {

    // An absent argument gives an empty entity, whose x and y setupContent may overwrite with
    // screen-centre values.
    private val position by lazy {
        arguments?.getParcelable<EntryPositionEntity>("position") ?: EntryPositionEntity()
    }

    private val detail by lazy {
        arguments?.getParcelable<EntryDetailEntity>("model") ?: EntryDetailEntity()
    }

    private lateinit var topTriangle: View
    private lateinit var bottomTriAngel: View

    /** setOnDismissListener under the name the premium article page calls it. */
    fun setDismissListener(listener: DialogInterface.OnDismissListener) = setOnDismissListener(listener)

    override fun getLayoutRes() = R.layout.entry_dialog_entry

    override fun getDialogWidth() = (DensityUtils.getScreenWidth() * 0.9).toInt()

    override fun getStyleRes() = R.style.DefaultDialog

    override fun getGravity() = Gravity.TOP

    override fun setupContent() {
        // Without a known anchor position, fall back to the screen centre
        if (position.x <= 0) {
            position.x = DensityUtils.getScreenWidth() / 2
        }
        if (position.y <= 0) {
            position.y = DensityUtils.getScreenHeight() / 2
        }

        title_tv.text = detail.title
        en_title.text = detail.en_title
        if (TextUtils.isEmpty(detail.en_title)) {
            en_title.visibility = View.GONE
        }
        // If there is no short explanation, the first module's content is used instead, and
        // nothing is used when modules is null or empty.
        var shortExplanation = detail.short_explanation
        if (TextUtils.isEmpty(shortExplanation)) {
            detail.modules?.takeIf { it.isNotEmpty() }?.let { shortExplanation = it[0].content }
        }
        // Joins the explanation with the reference, then turns the HTML into plain text before
        // trimming it.
        val trim = HtmlTextUtils.fromHtml(
            HtmlTextUtils.prepare(StringFormatUtils.join(shortExplanation, detail.reference))
        ).toString()
        entryContent.text = trim.trim()
        entryLink.setOnClickListener {
            dismiss()
            UrlRouter.open(detail.uri, context)
        }
        entryContent.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // The listener is removed first so that later layout passes do not move the window again.
        entryContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
        updateWindowPosition()
    }

    // Places the dialog below the anchor, or above it when the bottom arrow is shown
    private fun updateWindowPosition() {
        view?.visibility = View.VISIBLE
        dialog?.let {
            val layoutParams = it.window!!.attributes
            // By default the window's top sits 5dp below the anchor's bottom edge.
            layoutParams.y = position.y + DensityUtils.dip2px(5f) + position.height

            // isShown is true only when the bottom arrow is visible, which updateTriangle allows
            // only in the lower half; the window is then moved up by the content's measured height
            // plus 5dp.
            if (bottomTriAngel.isShown) {
                layoutParams.y = position.y - mainView.height - DensityUtils.dip2px(5f)
            }
            it.window!!.attributes = layoutParams
        }
    }

    private fun isInLowerHalf(): Boolean {
        return position.y > DensityUtils.getScreenHeight() / 2
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        topTriangle = view.findViewById(R.id.topTriangle)
        bottomTriAngel = view.findViewById(R.id.bottomTriAngel)
        view.findViewById<View>(R.id.close).setOnClickListener { this.dismiss() }
        updateTriangle()
        // Stays invisible until updateWindowPosition has placed the window, so it never shows at
        // the default top position.
        view.visibility = View.INVISIBLE
    }

    // Shows the arrow on the side of the anchor and clamps its horizontal offset
    private fun updateTriangle() {
        topTriangle.visibility = View.GONE
        bottomTriAngel.visibility = View.GONE
        var anchor = topTriangle
        // Finds the anchor's centre relative to the dialog's left edge; for example, screen 1000,
        // dialog 900, x 300 and width 100 give 300 - 50 + 50 = 300.
        var anchorLeft = position.x - (DensityUtils.getScreenWidth() - getDialogWidth()) / 2 + position.width / 2
        if (isInLowerHalf()) {
            anchor = bottomTriAngel
            // With a zero-width anchor the arrow goes to a fixed edge: the right edge when below
            // and the left edge when above.
            if (position.width == 0) {
                anchorLeft = getDialogWidth() - DensityUtils.dip2px(30f)
            }
        } else if (position.width == 0) {
            anchorLeft = DensityUtils.dip2px(15f)
        }
        // Limits the arrow to the range from 15dp to 30dp short of the dialog's right edge.
        val maxLeft = getDialogWidth() - DensityUtils.dip2px(30f)
        val minLeft = DensityUtils.dip2px(15f)
        if (anchorLeft > maxLeft) {
            anchorLeft = maxLeft
        } else {
            if (anchorLeft < minLeft) {
                anchorLeft = minLeft
            }
        }
        anchor.visibility = View.VISIBLE
        (anchor.layoutParams as LinearLayout.LayoutParams).marginStart = anchorLeft
    }
}
