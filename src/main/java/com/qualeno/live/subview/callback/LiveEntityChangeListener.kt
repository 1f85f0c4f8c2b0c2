/*
 * Callback interface that is handed the old and the new LiveEntity together in one call.
 */
package com.qualeno.live.subview.callback

import com.qualeno.live.subview.model.LiveEntity

interface LiveEntityChangeListener {
    fun onEntityChanged(oldEntity: LiveEntity, newEntity: LiveEntity)
}
