/*
 * Gives each barrage entry its view, its optional id and the time it was added.
 */
package com.qualeno.liveroom.livetext.widget.barrage

import android.view.View

/**
 * <pre>
 *     desc:弹幕item
 * </pre>
 */
interface BarrageItem {

    fun getView(): View
    fun getBarrageId(): Long?
    val addTime: Long
}
