/*
 * Caps the height of a share poster layout and writes a night-mode preference back when the view
 * leaves the window. onMeasure measures normally, then, if the result is taller than the cap,
 * shrinks the content_parent child by the overflow and measures again at exactly the cap. The
 * night-mode flag is read once when the view is constructed and saved on detach.
 */
package com.qualeno.newsdetail.Sub.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.qualeno.helper.utils.PreferenceUtils as SharedPrefsUtil
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.newsdetail.R

class NewsDetailSharePosterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private var isNightMode: Boolean = SharedPrefsUtil.getIsNightMode()
    var isVipArticle = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Caps the poster height and shrinks the content area so the rest still fits
        findViewById<RelativeLayout?>(R.id.content_parent)?.let { content ->
            var maxHeight = DensityUtils.getScreenWidth() * 3
            // VIP posters get a lower cap: on a 1080px-wide screen the cap is 1620px instead of
            // 3240px.
            if (isVipArticle) maxHeight = (DensityUtils.getScreenWidth() * 1.5f).toInt()
            if (measuredHeight > maxHeight) {
                // dis is the height taken by everything outside the content area; measured 4000,
                // content 3000 and cap 3240 give dis 1000 and a new content height of 2240.
                val dis = measuredHeight - content.measuredHeight
                content.layoutParams.height = maxHeight - dis
                // The second pass re-measures the children with the reduced content height, and
                // EXACTLY fixes the poster at the cap.
                super.onMeasure(
                    widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Writes back the night-mode value read when the view was created
        SharedPrefsUtil.putBoolean("config", "isNight", isNightMode)
    }
}
