/*
 * Holds the LiveTextItem objects for the live tab, the interactive tab and a streamer entity, and
 * marks each of them with the current user's role. initHolder creates a tab's item and
 * fillStreamerHolder fills the streamer one. assignHostRoles sets roles only on items that already
 * exist, so it has to run after both. clear drops all three items.
 */
package com.qualeno.liveroom.livetext.state

import android.text.TextUtils
import com.qualeno.account.main.Manager.AccountManager
import com.qualeno.liveroom.livetext.model.LiveTextEntity
import com.qualeno.liveroom.livetext.model.LiveTextItem
import com.qualeno.liveroom.livetext.model.MessageKind
import com.qualeno.liveroom.livetext.model.SpeakerRole
import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

class LiveTextStateHolder {
    var liveHolder: LiveTextItem? = null
    var interactiveHolder: LiveTextItem? = null
    var streamerHolder: LiveTextItem? = null

    fun initHolder(contentId: String?, tabType: String?) {
        // Any other tab type, including null, creates nothing and leaves the existing items as
        // they are.
        when (tabType) {
            "live" -> {
                liveHolder = LiveTextItem()
                liveHolder?.subtitle = "live"
                liveHolder?.replyId = contentId
            }
            "interactive" -> {
                interactiveHolder = LiveTextItem()
                interactiveHolder?.subtitle = "interactive"
                interactiveHolder?.replyId = contentId
            }
        }
    }

    /**
     * The streamer item is reused if it already exists, and each call overwrites its fields,
     * resetting text to empty and highlighted to false.
     */
    fun fillStreamerHolder(entity: StreamerStreamEntity?) {
        if (streamerHolder == null) {
            streamerHolder = LiveTextItem()
        }
        streamerHolder?.entity = entity
        streamerHolder?.replyId = entity?.liveRoomId
        streamerHolder?.subtitle = entity?.contentType
        streamerHolder?.kind = MessageKind.REPLY
        streamerHolder?.highlighted = false
        streamerHolder?.text = ""
    }

    fun assignHostRoles(authorMobiles: LiveTextEntity?) {
        // Without an entity or a mobile list, the roles stay as they were.
        val mobiles = authorMobiles?.mobiles ?: return
        val useManager = AccountManager.sharedInstance()
        val currentMobile = useManager.mobile
        var isHost = false
        // The user is host if any listed mobile equals theirs; TextUtils.equals treats two nulls
        // as equal, so a null entry matches a user who has no mobile.
        for (mobile in mobiles) {
            if (TextUtils.equals(mobile, currentMobile)) {
                isHost = true
            }
        }
        if (isHost) {
            liveHolder?.role = SpeakerRole.HOST
            interactiveHolder?.role = SpeakerRole.HOST
            streamerHolder?.role = SpeakerRole.HOST
        } else {
            liveHolder?.role = SpeakerRole.NORMAL
            interactiveHolder?.role = SpeakerRole.NORMAL
            streamerHolder?.role = SpeakerRole.NORMAL
        }
    }

    fun clear() {
        liveHolder = null
        interactiveHolder = null
        streamerHolder = null
    }
}
