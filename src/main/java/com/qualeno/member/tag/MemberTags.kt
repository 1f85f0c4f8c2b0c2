/*
 * Maps a membership level string to a short tag through VipType.fromValue, and any other level
 * yields an empty string.
 */
package com.qualeno.member.tag

import com.qualeno.member.model.VipType

class MemberTags {
    companion object{
        fun tagOf(level:String?):String{
            return when(VipType.fromValue(level)){
                VipType.GOLD->"vip"
                VipType.BLUE->"blue"
                VipType.PLATINUM->"club"
                else -> ""
            }
        }
    }
}
