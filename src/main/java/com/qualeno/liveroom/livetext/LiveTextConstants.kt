/*
 * Keys shared across the live text code, plus the value one that marks a timeline header id.
 */
package com.qualeno.liveroom.livetext

object LiveTextConstants {
    const val one = 1L
    const val liveKey = "live"
    const val interactiveKey = "interactive"
    const val danmuIsOpenKey = "danmuIsOpen"
    const val danmuToastKey = "danmuToast"
    const val lastReadMsgIdKey = "last_read_msg_id"
}
