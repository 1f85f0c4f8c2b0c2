package com.qualeno.liveroom.livetext.widget.barrage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.liveroom.livetext.model.StreamerHoverEntity

/**
 * The layer over a text live room's header: the room's floating products (a tap opens the
 * product) above the danmu lane, which the reader can switch off.
 */
class ListBarrageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val hover = LinearLayout(context).apply { orientation = VERTICAL }
    private val danmu = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(hover)
        addView(danmu)
    }

    fun bindHover(products: List<StreamerHoverEntity>) {
        hover.removeAllViews()
        products.sortedByDescending { it.weight }.forEach { product ->
            hover.addView(TextView(context).apply {
                text = product.name
                setOnClickListener { UrlRouter.open(product.resourceUri, it.context) }
            })
        }
    }

    fun setDanmuVisibility(visibility: Int) {
        danmu.visibility = visibility
    }
}
