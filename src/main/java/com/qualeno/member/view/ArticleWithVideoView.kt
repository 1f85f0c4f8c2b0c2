/*
 * Inflates a fixed layout into a frame whose height is always derived from its measured width.
 */
package com.qualeno.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.qualeno.member.R

class ArticleWithVideoView : FrameLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.member_view_article_with_video, this, true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is the width divided by 1.78 and truncated, so a 356 px wide frame gets 200 px.
        // The second measure pass forces that height as EXACTLY, so children are measured against
        // it.
        val i = (measuredWidth / 1.78f).toInt()
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.EXACTLY))
    }
}
