/*
 * Holds the barrage display limits: a visible count and a display duration in milliseconds.
 */
package com.qualeno.liveroom.livetext.widget.barrage

/**
 * <pre>
 *     desc:弹幕配置类
 * </pre>
 */
object BarrageConfig {
    const val MAX_VISIBLE_COUNT = 3

    const val DISPLAY_DURATION_MS = 5000L
}
