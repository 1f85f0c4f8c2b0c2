/*
 * Adds a RecyclerView extension that scrolls to an item placed at a pixel offset from the top, but
 * only when the layout manager is a LinearLayoutManager.
 */
package com.qualeno.global.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPos(position: Int, offset: Int) {
    if (layoutManager is LinearLayoutManager) {
        (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
    }

}
