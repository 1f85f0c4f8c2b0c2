/*
 * Supplies a new StreamModelHolder for the activity's lazily created barrageModel.
 */
package com.qualeno.liveroom.livetext.activity

import com.qualeno.liveroom.livetext.state.StreamModelHolder

internal object BarrageModelFactory {
    fun createModel(): StreamModelHolder {
        return StreamModelHolder()
    }
}
