/*
 * Keeps the two private barrage type keys as string constants.
 */
package com.qualeno.liveroom.livetext.widget.barrage

/**
 * <pre>
 *     desc:直播间弹幕类型
 * </pre>
 */
object BarrageType {
    private const val TYPE_HOVER = "HOVER"

    private const val TYPE_DANMU = "DANMU"
}
