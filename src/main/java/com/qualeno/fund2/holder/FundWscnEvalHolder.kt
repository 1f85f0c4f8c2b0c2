/*
 * Fills one recycler row with a fund evaluation: the score text, the radar chart and a row of
 * colored labels built from the same radar items. bind stores the item, and for a
 * FundWscnEvalEntity sets the score and radar data, then hands off to renderRadarDescs. That
 * method rebuilds the label views from scratch on every call.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.model.FundWscnEvalEntity
import com.qualeno.global.drawable.CircleDrawable
import com.qualeno.global.widget.FundRadarView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils

class FundWscnEvalHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_wscn_eval

    override fun bind(item: Any?) {
        data = item
        (item as? FundWscnEvalEntity)?.let {
            itemView?.findViewById<TextView>(R.id.eval_score)?.text = it.fundScore
            itemView?.findViewById<FundRadarView>(R.id.radar)?.setRadarDatas(it.radarItems, it.radarEntites)
            renderRadarDescs(it)
        }
    }


    private fun renderRadarDescs(entity: FundWscnEvalEntity) {
        // Old labels are removed first because a recycled holder would otherwise keep those of the
        // previously bound fund.
        itemView?.findViewById<LinearLayout>(R.id.desc_parent)?.removeAllViews()
        // A null or empty radarItems list counts as zero and hides the label row.
        if (entity.radarItems?.size ?: 0 > 0) {
            itemView?.findViewById<LinearLayout>(R.id.desc_parent)?.visibility = View.VISIBLE
            // Walks from the last radar item to the first, so labels appear in reverse order;
            // items with an empty label are skipped.
            for (i in entity.radarItems!!.size - 1 downTo 0) {
                val item = entity.radarItems!![i]
                if (!TextUtils.isEmpty(item.label)) {
                    val radarDesc = TextView(context)
                    radarDesc.text = item.label
                    radarDesc.setTextColor(ResourceUtils.getColor(com.qualeno.global.R.color.day_mode_text_color))
                    radarDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    radarDesc.compoundDrawablePadding = DensityUtils.toPx(10f)
                    val drawable = CircleDrawable()
                    drawable.setStyle(item.color, DensityUtils.toPx(2f))
                    radarDesc.setCompoundDrawables(drawable, null, null, null)

                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT)
                    // The left margin goes on every label except the first one actually added, so
                    // a skipped leading item leaves no gap at the start of the row.
                    if (itemView.findViewById<LinearLayout>(R.id.desc_parent).childCount > 0) {
                        params.leftMargin = DensityUtils.toPx(15f)
                    }
                    itemView?.findViewById<LinearLayout>(R.id.desc_parent)?.addView(radarDesc, params)
                }
            }
        } else {
            itemView?.findViewById<LinearLayout>(R.id.desc_parent)?.visibility = View.GONE
        }
    }

}
