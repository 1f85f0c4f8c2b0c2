/*
 * Shows one rumor item. It sets a status icon, sets the title, and builds a "from publisher time"
 * line, then opens the item's uri when the row is clicked.
 */
package com.qualeno.interactive.adapter.holder

import android.content.Context
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.interactive.R
import com.qualeno.interactive.model.InteractiveEntity
import kotlinx.android.synthetic.main.interactive_recycler_item_liuyan.view.*

class InteractiveLiuYanViewHolder(context: Context?) : BaseRecycleViewHolder<InteractiveEntity>(context) {

    override fun getLayoutId(): Int {
        return R.layout.interactive_recycler_item_liuyan
    }

    override fun bind(entity: InteractiveEntity?) {
        // The listener is re-created on each bind, so it captures the entity currently bound.
        itemView?.setOnClickListener({ UrlRouter.open(entity?.uri, context) })
        itemView?.titleTv?.text = entity?.title
        val status = entity?.rumor_status
        itemView?.rumor_status?.let {
            // rumor_status is matched as a string: "true" and "false" have their own icons, and
            // any other value, including null, shows the to-be-confirmed icon.
            it.setImageResource(when (status) {
                "true" -> R.drawable.interactive_liuyan_true
                "false" -> R.drawable.interactive_liuyan_false
                else -> R.drawable.interactive_liuyan_to_be_confirm
            })
        }
        // The text becomes the from-label, two spaces, the publisher (or "" if missing), two
        // spaces, then the formatted time.
        val liuyanBuilder = StringBuilder().append(ResourceUtils.getString(R.string.interactive_liuyan_from)).append("  ")
        var from = entity?.publisher ?: ""
        val text = liuyanBuilder.append(from).append("  ")
                .append(TimeFormatter.format(entity?.created_at
                        ?: System.currentTimeMillis() / 1000)).toString()
        from = entity?.publisher ?: ""
        // The publisher string is passed as the substring to recolor with the 666666 text color.
        TextSpanUtils.colorSubstring(text, itemView?.desc, from, ContextCompat.getColor(context, R.color.day_mode_text_color_666666))
    }
}
