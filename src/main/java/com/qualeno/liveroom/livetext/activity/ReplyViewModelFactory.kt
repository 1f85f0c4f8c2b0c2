/*
 * Supplies a new LiveTextStateHolder, whose live and interactive holders the activity initialises.
 */
package com.qualeno.liveroom.livetext.activity

import com.qualeno.liveroom.livetext.state.LiveTextStateHolder

internal object ReplyViewModelFactory {
    fun createReplyViewModel(): LiveTextStateHolder {
        return LiveTextStateHolder()
    }
}
