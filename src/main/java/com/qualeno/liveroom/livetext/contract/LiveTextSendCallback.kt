/*
 * Reports the outcome of a send; success passes the entity, its content type and an input-clear
 * flag.
 */
package com.qualeno.liveroom.livetext.contract

import com.qualeno.liveroom.livetext.model.StreamerStreamEntity

interface LiveTextSendCallback {
    fun sendMsgFailed()
    fun sendMsgSuccess(entity: StreamerStreamEntity, contentType: String?, isNeedClearEt: Boolean)
}
