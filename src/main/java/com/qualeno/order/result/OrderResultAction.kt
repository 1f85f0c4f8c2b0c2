/*
 * Base class for the buttons shown after an order completes: each subclass says whether it
 * applies, what label it shows and what a tap does. Actions link through setParent, and
 * findActiveAction walks from one action up its parents, returning the first whose isApplicable is
 * true. Shared helpers classify the order's items, share a read bonus, and build subscribe text
 * whose links open a newsletter dialog. The subscribed and dialog fields keep state across taps.
 */
package com.qualeno.order.result

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.qualeno.account.newsletter.NewsletterDialog
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.helper.utils.text.NoUnderLineSpan
import com.qualeno.helper.utils.ToastUtils as ToastHelper
import com.qualeno.order.R
import com.qualeno.order.model.OrderSuccessInfoEntity
import com.qualeno.order.model.price.ConfirmOrderPriceEntity
import com.qualeno.share.ShareEntityBuilder
import com.qualeno.share.ShareHelper

abstract class OrderResultAction(val priceEntity: ConfirmOrderPriceEntity?, val orderInfoEntity: OrderSuccessInfoEntity?) {
    /**
     * The next action to try when this one does not apply; null ends the chain.
     */
    private var parent: OrderResultAction? = null

    fun setParent(parent: OrderResultAction?) {
        this.parent = parent
    }

    abstract fun isApplicable(): Boolean
    abstract fun getButtonText(): String
    abstract fun performAction(context: Context)
    /**
     * Does nothing when orderInfoEntity or its read_bonus is null; the share receives null instead
     * of an Activity when context is not one.
     */
    fun shareReadBonus(context: Context) {
        orderInfoEntity?.read_bonus?.let {
            val data = ShareEntityBuilder().setImageUrl(it.image_uri).setShareTitle(it.title).setShareContent(
                it.subtitle).setTargetUrl(it.share_url).build()
            ShareHelper.share(context as? Activity, data, null)
        }
    }

    // Returns this action if it applies, otherwise the first applicable one up the parent chain.
    fun findActiveAction(): OrderResultAction? {
        return if (isApplicable())
            this
        else
            parent?.findActiveAction()
    }

    /**
     * True only for a non-ticket order with a non-null, non-empty item list; order_type "TICKET"
     * gives false even when items exist.
     */
    protected fun hasPurchasableItems(): Boolean {
        return orderInfoEntity != null && priceEntity?.items != null && !TextUtils.equals(orderInfoEntity.order_type, "TICKET") && !priceEntity.items.isEmpty()
    }

    /**
     * Also true when orderInfoEntity is null, even if items exist.
     */
    fun hasNoItems(): Boolean {
        return orderInfoEntity == null || priceEntity == null || priceEntity.items == null || priceEntity.items.isEmpty()
    }

    /**
     * Set by the dialog callback; once it is true, later link taps only show a toast.
     */
    var subscribed = false
    var dialog: NewsletterDialog? = null
    fun hasTopicItem(): Boolean {
        var hasTopicItem = false
        priceEntity?.items?.forEach {
            if (it.commodity_type == "topic") {
                hasTopicItem = true
            }
        }
        return hasTopicItem
    }

    /**
     * Converts the HTML string to spans, then replaces each URLSpan with a click handler that
     * opens the newsletter dialog, removes the underline and applies the link colour over the same
     * range.
     */
    fun buildSubscribeText(): SpannableStringBuilder {
        val text = ResourceUtils.getResString(R.string.premium_subscribe_daily_mail)
        val explainText = SpannableStringBuilder()
        // The flags overload of Html.fromHtml exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            explainText.append(Html.fromHtml(text, Html.FROM_HTML_OPTION_USE_CSS_COLORS))
        } else {
            explainText.append(Html.fromHtml(text))
        }
        val end = explainText.length
        val urlSpans = explainText.getSpans(0, end, URLSpan::class.java)
        for (span in urlSpans) {
            val start = explainText.getSpanStart(span)
            val end = explainText.getSpanEnd(span)
            explainText.removeSpan(span)
            explainText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showNewsletterDialog(widget.context)
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            explainText.setSpan(NoUnderLineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            explainText.setSpan(ForegroundColorSpan(UtilsContextManager.getInstance().application.resources.getColor(
                R.color.text_link)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        return explainText
    }

    private fun showNewsletterDialog(context: Context) {
        if (subscribed) {
            ToastHelper.show(ResourceUtils.getResString(R.string.premium_already_subscribe_unrepeat_click))
            return
        }
        // Created once and then reused, so the subscribe listener is registered a single time.
        if (dialog == null) {
            dialog = NewsletterDialog()
            dialog?.let {
                it.setListener(object : NewsletterDialog.EmailCallback {
                    override fun onSubscribed(email: String) {
                        subscribed = true
                    }
                })
            }
        }
        dialog?.let {
            // Skips the show while the dialog is already added, so rapid taps do not add it twice;
            // non-AppCompat contexts show nothing.
            if (!it.isAdded) {
                (context as? AppCompatActivity)?.supportFragmentManager?.let { manager ->
                    it.show(manager, "newsLetterDialog")
                }
            }
        }
    }

}
