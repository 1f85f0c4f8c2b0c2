/*
 * Maps a user_type string to a SpeakerRole; null or any unknown value gives NORMAL.
 */
package com.qualeno.liveroom.livetext.model

object SpeakerRoleParser {
    fun fromUserType(userType: String?): SpeakerRole {
        return when (userType) {
            "host" -> SpeakerRole.HOST
            "assistant" -> SpeakerRole.ASSISTANT
            else -> SpeakerRole.NORMAL
        }
    }
}
