/*
 * Color lookup helpers and a title bar fade driven by scrolling. The getColorbyId extensions
 * resolve a color resource from a Context, Fragment or View. applyScrollAlpha turns a
 * RecyclerView's scroll offset into a fraction capped at 1. It uses that fraction to blend the
 * title bar's background, title and icons, and the status bar, toward their day-mode colors.
 * TitleBarColorHelper repeats these as static methods for Java callers.
 */
package com.qualeno.global.preferences

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.global.R
import com.qualeno.global.customView.indicator.ColorInterpolator
import com.qualeno.global.widget.AlphaDrawable
import com.qualeno.helper.utils.StatusBarUtils
fun Context.getColorbyId(colorId: Int): Int {
    return ContextCompat.getColor(this, colorId)
}

/**
 * Returns 0, a fully transparent color, when the fragment has no context, instead of throwing.
 */
fun Fragment.getColorbyId(colorId: Int): Int {
    val context = getContext()
    return if (context != null) {
        ContextCompat.getColor(context, colorId)
    } else {
        0
    }
}

fun View.getColorbyId(colorId: Int): Int {
    val context = getContext()
    return if (context != null) {
        ContextCompat.getColor(context, colorId)
    } else {
        0
    }
}

fun applyScrollAlpha(recyclerView: RecyclerView, scrollRange: Int, titleBar: TitleBar, context: Activity): Float {
    // With scrollRange 400, an offset of 100 gives 0.25. An offset of 600 gives 1.5, which the
    // next line caps at 1.
    val headerOffset = recyclerView.computeVerticalScrollOffset() * 1.0f / scrollRange
    val fraction = if (headerOffset > 1) 1f else headerOffset

    titleBar.setTitleAlpha(fraction)

    //白天模式 有背景色
    if (titleBar.background !is AlphaDrawable) {
        titleBar.setBackgroundColor(ColorInterpolator.interpolate(fraction, Color.TRANSPARENT,
                ContextCompat.getColor(context, R.color.day_mode_background_color)))
    } else {
        (titleBar.background as? AlphaDrawable)?.setFraction(fraction)
    }

    titleBar.setTitleColor(ColorInterpolator.interpolate(fraction, Color.TRANSPARENT, ContextCompat.getColor(context, R.color.day_mode_text_color)))

    // The back icon and the second right button share this one blended color.
    val iconColor = ColorInterpolator.interpolate(fraction, ContextCompat.getColor(context, R.color.day_mode_title_bar_icon_start_color),
            ContextCompat.getColor(context, R.color.day_mode_title_bar_icon_end_color))

    titleBar.setIconBackColor(iconColor)
    titleBar.setRightBtn2Color(iconColor)
    StatusBarUtils.setStatusBarAlpha(context, fraction)
    return fraction
}

/**
 * The helpers above for callers that name this file's class.
 */
object TitleBarColorHelper {

    @JvmStatic
    fun getColorById(context: Context, colorId: Int): Int = context.getColorbyId(colorId)

    @JvmStatic
    fun getColorById(fragment: Fragment, colorId: Int): Int = fragment.getColorbyId(colorId)

    @JvmStatic
    fun getColorById(view: View, colorId: Int): Int = view.getColorbyId(colorId)

    @JvmStatic
    fun applyScrollAlpha(recyclerView: RecyclerView, scrollRange: Int, titleBar: TitleBar, context: Activity): Float =
        com.qualeno.global.preferences.applyScrollAlpha(recyclerView, scrollRange, titleBar, context)
}
