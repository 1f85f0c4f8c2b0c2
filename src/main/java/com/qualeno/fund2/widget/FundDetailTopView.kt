/*
 * Fills the fund detail summary panel from a FundDetailTopEntity, showing market figures and a
 * score inside a rounded sub panel whose fill colour follows the fund's market value. The init
 * block creates one GradientBackgroundDrawable, styles it once and attaches it to sub_parent, and
 * setBg later restyles that same drawable rather than replacing it.
 */
package com.qualeno.fund2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundMarketInfo
import com.qualeno.fund2.model.FundDetailTopEntity
import com.qualeno.global.drawable.GradientBackgroundDrawable
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.screen.DensityUtils
import kotlinx.android.synthetic.main.fund_view_detail_top.view.*

class FundDetailTopView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null,defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    // Corner radius of 5dp converted to pixels, applied on every setBg call.
    private var cornorRadius: Float = DensityUtils.dp2px(5f).toFloat()
    private var bg: GradientBackgroundDrawable? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.fund_view_detail_top, this, true)
        setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color))
        setPadding(DensityUtils.dp2px(15f), DensityUtils.dp2px(10f), DensityUtils.dp2px(15f), DensityUtils.dp2px(15f))
        bg = GradientBackgroundDrawable()
        // Case 3 gives the same grey fill as the default branch.
        setBg(3)

        sub_parent?.background = bg
    }

    fun bindData(marketInfo: FundMarketInfo?) {
        // Null, or any other FundMarketInfo type, leaves the view as it was.
        val topEntity = marketInfo as? FundDetailTopEntity ?: return
        fund_left?.text = topEntity.leftValue
        fund_right?.text = topEntity.rightValue

        if (topEntity.is_monetary_fund) {
            sub_parent?.visibility = GONE
            fund_score?.visibility = GONE
            // Returning early skips setBg, so the sub panel keeps its previous fill.
            return
        }else {
            sub_parent?.visibility = VISIBLE
            day_market?.text = topEntity.dataMarket
            net_worth?.text = topEntity.netWorth
            history_max?.text = topEntity.historyMax
            fund_score?.visibility = VISIBLE
            fund_score?.text = topEntity.fundScore

        }

        setBg(topEntity.fundMarket)
    }

    private fun setBg(fundMarket: Int) {
        var bgColor = ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8)
        // Values other than 1, 2 and 3 keep the default f8f8f8 colour, so fundMarket 0 gives the
        // same grey as 3.
        when (fundMarket) {
            1 -> {
                bgColor = ResourceUtils.getColor(R.color.day_mode_color_fff5f5)
            }
            2 -> {
                bgColor = ResourceUtils.getColor(R.color.day_mode_color_eefbf8)
            }
            3 -> {
                bgColor = ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8)
            }
        }

        bg?.setStyle(bgColor, 0, cornorRadius.toFloat())
    }

}
