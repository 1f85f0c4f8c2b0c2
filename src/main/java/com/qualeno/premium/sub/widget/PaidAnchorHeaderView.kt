/*
 * Shows a section title from an AdapterItem and an optional "view all" icon, inflating its own
 * layout into itself. Taps reach the icon through touch handling rather than a click listener: on
 * release, a listener kept as a view tag is called with the icon when a tag flag allows it.
 */
package com.qualeno.premium.sub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.customView.IconView
import com.qualeno.premium.R
import com.qualeno.premium.sub.anchor.AdapterItem

class PaidAnchorHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.paid_recycler_item_anchor_title_header, this, true)
    }

    var all: IconView = findViewById(R.id.all)

    var leftTitle: TextView = findViewById(R.id.left_title)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Both tags must be set before touches arrive, since an unset flag tag fails this cast.
        val notifyEventLeftView = getTag(R.id.tag_key) as Boolean
        when (event.action) {
            MotionEvent.ACTION_UP -> if (notifyEventLeftView) {
                val listener = getTag(R.id.tag_onclick_listener) as OnClickListener
                // Only the x position is tested: with the icon spanning 300 to 400, a release at
                // 350 fires the listener and one at 420 does not.
                val rightX = event.x > all.left
                val leftX = event.x < all.right
                if (rightX && leftX && listener != null) {
                    listener.onClick(all)
                }
            }
        }
        return false
    }

    fun bindData(model: AdapterItem?, showViewAll: Boolean) {
        // A null model keeps the title already shown.
        model?.let {
            leftTitle.text = model.getAdapterHeaderTitle()
        }

        if (showViewAll) {
            all.text = context.getString(R.string.view_all)
            all.visibility = View.VISIBLE
        } else {
            all.visibility = View.GONE
        }
    }
}
