/*
 * Builds the header's AlphaDrawable with a translucent black mask, whose alpha LiveTextActivity
 * changes while the app bar scrolls.
 */
package com.qualeno.liveroom.livetext.activity

import android.graphics.Color
import com.qualeno.global.widget.AlphaDrawable

internal object BarrageStyleFactory {
    fun createBarrageStyle(): AlphaDrawable {
        val style = AlphaDrawable.create()
        style.setMaskColor(Color.parseColor("#b3000000"))
        return style
    }
}
