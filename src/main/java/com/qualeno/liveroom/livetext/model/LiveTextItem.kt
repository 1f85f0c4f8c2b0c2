/*
 * Mutable display model for one live text message, defaulting to an unhighlighted comment from a
 * normal speaker.
 */
package com.qualeno.liveroom.livetext.model

class LiveTextItem {
    var text: String? = ""
    var subtitle: String? = ""
    var kind: MessageKind? = MessageKind.COMMENT
    var role: SpeakerRole? = SpeakerRole.NORMAL
    @get:JvmName("isHighlighted")
    var highlighted: Boolean = false
    var replyId: String? = null
    var entity: StreamerStreamEntity? = null
}
