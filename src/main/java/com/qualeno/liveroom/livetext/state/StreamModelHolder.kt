/*
 * Keeps one NewMsgHeaderHelper for each of the "live" and "interactive" tab types. Each helper is
 * created lazily from a recycler view and later looked up by type to scroll to an entity. Every
 * method ignores any other tab type.
 */
package com.qualeno.liveroom.livetext.state

import android.text.TextUtils
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.liveroom.livetext.model.NewMsgHeaderHelper
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

class StreamModelHolder {
    var liveModel: NewMsgHeaderHelper? = null
    var interactiveModel: NewMsgHeaderHelper? = null
    /**
     * These are read-only aliases of the two models.
     */
    val liveHolder get() = liveModel
    val interactiveHolder get() = interactiveModel

    /**
     * An existing model is kept, so a later call with a different recycler view does not rebind
     * it.
     */
    fun initModel(tabType: String?, recyclerView: CustomRecycleView?) {
        if (TextUtils.equals(tabType, "live")) {
            if (liveModel == null)
                liveModel = NewMsgHeaderHelper(recyclerView)
        } else if (TextUtils.equals(tabType, "interactive")) {
            if (interactiveModel == null)
                interactiveModel = NewMsgHeaderHelper(recyclerView)
        }
    }

    /**
     * This does nothing for a tab until initModel has created that tab's model.
     */
    fun updateModel(tabType: String?, entity: StreamerStreamEntity?) {
        if (TextUtils.equals(tabType, "live")) {
            liveModel?.scrollToEntity(entity)
        } else if (TextUtils.equals(tabType, "interactive")) {
            interactiveModel?.scrollToEntity(entity)
        }
    }

    fun getModelByType(tabType: String?): NewMsgHeaderHelper? {
        return if (TextUtils.equals(tabType, "live")) {
            liveModel
        } else if (TextUtils.equals(tabType, "interactive")) {
            interactiveModel
        } else {
            null
        }
    }
}
