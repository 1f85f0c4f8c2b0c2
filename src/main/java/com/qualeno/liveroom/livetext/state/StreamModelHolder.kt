package com.qualeno.liveroom.livetext.state

import android.text.TextUtils
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.liveroom.livetext.model.NewMsgHeaderHelper
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

/**
 * Keeps one NewMsgHeaderHelper per tab, "live" and "interactive"; any other tab type is ignored by
 * every method.
 */
class StreamModelHolder {
    var liveHolder: NewMsgHeaderHelper? = null
    var interactiveHolder: NewMsgHeaderHelper? = null

    /**
     * A helper is created only once per tab, so later calls with another recycler view keep the
     * first one.
     */
    fun initModel(tabType: String?, recyclerView: CustomRecycleView?) {
        if (TextUtils.equals(tabType, "live")) {
            if (liveHolder == null)
                liveHolder = NewMsgHeaderHelper(recyclerView)
        } else if (TextUtils.equals(tabType, "interactive")) {
            if (interactiveHolder == null)
                interactiveHolder = NewMsgHeaderHelper(recyclerView)
        }
    }

    fun updateModel(tabType: String?, entity: StreamerStreamEntity?) {
        if (TextUtils.equals(tabType, "live")) {
            // Does nothing until initModel has run for that tab.
            liveHolder?.scrollToEntity(entity)
        } else if (TextUtils.equals(tabType, "interactive")) {
            interactiveHolder?.scrollToEntity(entity)
        }
    }

    fun getModelByType(tabType: String?): NewMsgHeaderHelper? {
        return if (TextUtils.equals(tabType, "live")) {
            liveHolder
        } else if (TextUtils.equals(tabType, "interactive")) {
            interactiveHolder
        } else {
            null
        }
    }
}
