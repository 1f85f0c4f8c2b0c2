/*
 * Gathers the settings of a bottom purchase dialog into one Params object through chained setters
 * that each return the builder, then hands that Params instance to a new PremiumBottomDialog when
 * showDialog runs. A second block of setters offers button- and product-oriented names that
 * forward to the first set, so both naming schemes write the same fields.
 */
package com.qualeno.global.purchase

import androidx.fragment.app.FragmentActivity
import com.qualeno.global.R
import com.qualeno.global.callback.ActionCallback
import com.qualeno.global.callback.BottomButtonListener
import com.qualeno.global.callback.OnQuantityChangeListener
import com.qualeno.global.callback.SpecOrSpuItem
import com.qualeno.global.callback.SpecSelectListener
import com.qualeno.global.dialog.PremiumBottomDialog

class SkuDialogBuilder(val activity: FragmentActivity?) {
    /**
     * Replaced by a new dialog on every showDialog call; the previous one is not dismissed here.
     */
    var dialog: PremiumBottomDialog? = null

    /**
     * Created on first access and reused, so all setters and showDialog share one Params instance.
     */
    val params: Params by lazy {
        Params()
    }

    fun showDialog(): PremiumBottomDialog? {
        dialog = PremiumBottomDialog(params)
        // Showing is skipped when there is no activity or it is finishing or destroyed; the dialog
        // is still created, stored and returned, just not shown.
        if (dialog?.isAdded == false && activity != null && !activity.isFinishing && !activity.isDestroyed) {
            dialog?.show(activity.supportFragmentManager, "bottomDialog")
        }
        return dialog
    }

    fun setTitle(title: String?): SkuDialogBuilder {
        this.params.title = title
        return this
    }

    fun setTextColorRes(textColorRes: Int?): SkuDialogBuilder {
        // A null resource id keeps the current value, the Params default unless set earlier,
        // instead of overwriting it; the other Int? setters do the same, while the String and
        // listener setters store null.
        textColorRes?.let { this.params.textColorRes = it }
        return this
    }

    fun setIconRes(iconRes: Int?): SkuDialogBuilder {
        iconRes?.let { this.params.iconRes = it }
        return this
    }

    /**
     * A list of any SpecOrSpuItem subtype is accepted because List is covariant, and it is stored
     * as List<SpecOrSpuItem?>.
     */
    fun <T : SpecOrSpuItem?> setItems(specOrSpuItems: List<T>?): SkuDialogBuilder {
        this.params.items = specOrSpuItems
        return this
    }

    fun setPrimaryItem(primaryItem: BottomButtonListener?): SkuDialogBuilder {
        this.params.primaryItem = primaryItem
        return this
    }

    fun setSubtitle(subtitle: String?): SkuDialogBuilder {
        this.params.subtitle = subtitle
        return this
    }

    fun setDescColorRes(descColorRes: Int?): SkuDialogBuilder {
        descColorRes?.let { this.params.descColorRes = it }
        return this
    }

    fun setHintRes(hintRes: Int?): SkuDialogBuilder {
        hintRes?.let { this.params.hintRes = it }
        return this
    }

    fun setSecondaryItem(secondaryItem: BottomButtonListener?): SkuDialogBuilder {
        this.params.secondaryItem = secondaryItem
        return this
    }

    fun setProductType(productType: String?): SkuDialogBuilder {
        this.params.productType = productType
        return this
    }

    fun setListener(listener: ActionCallback?): SkuDialogBuilder {
        this.params.listener = listener
        return this
    }

    fun setOptions(options: SpecSelectListener?): SkuDialogBuilder {
        this.params.options = options
        return this
    }

    fun setFooter(footer: OnQuantityChangeListener?): SkuDialogBuilder {
        this.params.footer = footer
        return this
    }

    fun setCancelable(cancelable: Boolean): SkuDialogBuilder {
        this.params.cancelable = cancelable
        return this
    }

    /**
     * Whether the buyer already holds the product, so the dialog shows the renewal price; the
     * same flag as setCancelable.
     */
    fun setPaid(paid: Boolean): SkuDialogBuilder {
        // Calling setPaid and setCancelable with different values leaves whichever ran last.
        return setCancelable(paid)
    }

    fun setNote(note: String?): SkuDialogBuilder {
        this.params.note = note
        return this
    }

    // The names the premium article's purchase panel builds the dialog by: the first button is the
    // primary item (title, icon, text colour), the second the secondary one (subtitle, hint, desc colour).
    fun setFirstButtonText(text: String?) = setTitle(text)

    fun setFirstButtonBackground(res: Int?) = setIconRes(res)

    fun setFirstButtonTextColor(res: Int?) = setTextColorRes(res)

    fun setFirstButtonListener(listener: BottomButtonListener?) = setPrimaryItem(listener)

    fun setSecondButtonText(text: String?) = setSubtitle(text)

    fun setSecondButtonBackground(res: Int?) = setHintRes(res)

    fun setSecondButtonTextColor(res: Int?) = setDescColorRes(res)

    fun setSecondButtonListener(listener: BottomButtonListener?) = setSecondaryItem(listener)

    fun <T : SpecOrSpuItem?> setProducts(products: List<T>?) = setItems(products)

    fun setSpecSelectListener(listener: SpecSelectListener?) = setOptions(listener)

    fun setActionCallback(callback: ActionCallback?) = setListener(callback)

    /**
     * setRenewable also ends in the cancelable field, by way of setPaid.
     */
    fun setRenewable(renewable: Boolean) = setPaid(renewable)

    /**
     * Each call builds and shows a fresh dialog.
     */
    fun show() = showDialog()

    /**
     * Inner class, so each Params holds a reference to its builder.
     */
    inner class Params {
        var title: String? = null
        // Defaults apply until a setter overrides them; the colour and drawable ids come from this
        // module's R.
        var textColorRes = R.color.day_mode_text_color
        var iconRes = R.drawable.paid_drawable_add_to_cart
        var primaryItem: BottomButtonListener? = null
        var subtitle: String? = null
        var descColorRes = R.color.day_mode_text_color
        var hintRes = R.drawable.full_subtract_confirm_buy_bg
        var secondaryItem: BottomButtonListener? = null
        // Equals ProductType.VIRTUAL by value; setProductType(null) clears it.
        var productType: String? = "virtual"
        var items: List<SpecOrSpuItem?>? = null
        var listener: ActionCallback? = null
        var options: SpecSelectListener? = null
        var cancelable: Boolean = false
        /**
         * The flag the dialog prices the products by (getPriceText/getDescText): set through
         * setCancelable or setPaid.
         */
        val isTaxIncluded: Boolean
            get() = cancelable
        // Defaults to an empty string rather than null, but setNote(null) stores null.
        var note: String? = ""
        var footer: OnQuantityChangeListener? = null
    }
}
