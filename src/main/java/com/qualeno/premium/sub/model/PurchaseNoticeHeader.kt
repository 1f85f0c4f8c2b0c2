/*
 * Adapter item for the purchase-notice section header, with a fixed localized title, header id 0
 * and view type 0; it never shows the trial tag.
 */
package com.qualeno.premium.sub.model

import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.premium.R
import com.qualeno.premium.sub.anchor.AdapterItem

class PurchaseNoticeHeader : AdapterItem {

    override fun getAdapterHeaderTitle(): String {
        return ResourceUtils.getResString(R.string.premium_purchase_notice)
    }

    override fun getAdapterHeaderId(): Long {
        return 0
    }

    override fun getAdapterViewType(): Int {
        return 0
    }

    override fun isShowTrialTag(): Boolean {
        return false
    }
}
