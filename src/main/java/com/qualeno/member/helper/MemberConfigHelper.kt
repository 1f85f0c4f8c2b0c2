package com.qualeno.member.helper

/**
 * The name the member stream's events are tracked under (MemberStreamAdapter2.resolveStreamKey):
 * the stream key the screen sets, or "vip" while none is set.
 */
class MemberConfigHelper {
    companion object {
        fun resolve(streamKey: String?): String = if (streamKey.isNullOrEmpty()) "vip" else streamKey
    }
}
