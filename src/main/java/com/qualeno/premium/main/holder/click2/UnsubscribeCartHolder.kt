/*
 * Holder for the unsubscribed cart view. Its init pads the inflated view by 15dp on both sides and
 * gives it a 90dp minimum width. When the view is a TopicDetailCartView, init also sets its text
 * to the premium "to view" string.
 */
package com.qualeno.premium.main.holder.click2

import android.view.View
import com.qualeno.global.holder.custom.HolderBase
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R
import com.qualeno.premium.main.widget.TopicDetailCartView

class UnsubscribeCartHolder : HolderBase(R.layout.paid_view_unsubscribe_shoppingcartview) {

    init {
        view?.setPadding(DensityUtils.dpToPx(15f), 0, DensityUtils.dpToPx(15f), 0)
        view?.minimumWidth = DensityUtils.dpToPx(90f)
        (view as? TopicDetailCartView)?.setToViewText(ResourceUtils.getString(R.string.premium_to_view))
    }

    override fun getLayoutRes(): Int {
        return -2
    }

    override fun getSpanCount(): Int {
        return 5
    }

    override fun getSpanSize(): Int {
        return 0
    }

    override fun getClickListener(): View.OnClickListener? {
        // This holder supplies no click listener.
        return null
    }
}
