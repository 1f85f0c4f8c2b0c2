/*
 * A vertical card that shows the text of a LiveReadingEntity in its inflated quick-live text view
 * and hides itself when given null.
 */
package com.qualeno.global.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.qualeno.baseui.widget.ClickCustomTextView
import com.qualeno.global.R
import com.qualeno.global.model.LiveReadingEntity

class LiveReadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {
    private var liveReadingEntity: LiveReadingEntity? = null

    init {
        orientation = VERTICAL
        // With attachToRoot set to true, the inflated layout is added as children of this view.
        LayoutInflater.from(context).inflate(R.layout.global_view_custom_quick_live, this, true)
        setBackgroundResource(R.drawable.live_huoxian_item_bg)


    }

    fun bindData(entity: LiveReadingEntity?) {
        liveReadingEntity = entity
        visibility = if (entity == null) View.GONE else View.VISIBLE
        // With a null entity, the text is cleared while the view is hidden.
        findViewById<ClickCustomTextView?>(R.id.quick_live)?.text = entity?.liveReadingText
    }

}
