/*
 * Renders a recommended fund card with score, code, name, one-year return and a star toggle. A row
 * click opens the fund detail route for the bound code. A star click is handed to the adapter
 * listener stored in the item view's tags, so the adapter decides what the star does. bindData
 * only reflects the current isSelected state.
 */
package com.qualeno.fund2.holder

import android.content.Context
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.fund2.R
import com.qualeno.fund2.model.RecommendTopEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.format.PriceFormatter
import kotlinx.android.synthetic.main.fund_recycler_item_my_select_empty.view.*

class FundRecommendTopHolder(context: Context?):BaseRecycleViewHolder<RecommendTopEntity>(context) {
    init {
        itemView?.setOnClickListener {
            data?.apply {
                UrlRouter.openUrl("wscn://qualeno.com/fund/detail/${code}",this@FundRecommendTopHolder.context)
            }
        }
        itemView?.star?.setOnClickListener {
            // The listener and position are read from the view tags at click time. If the position
            // tag is missing or not an Int, -1 is passed.
            val l = itemView.getTag(R.id.adapter_click_listener)
            val p = itemView.getTag(R.id.holder_position)
            (l as? HeaderFooterAdapter.OnViewClickListener<Any?>)?.onViewClick(itemView?.star, data, p as? Int ?: -1)
        }
        itemView?.setBackgroundColor(ResourceUtils.getResColor(R.color.fund_color_my_select_emtpy_item))
    }

    override fun getLayoutId():Int{
        return R.layout.fund_recycler_item_my_select_empty
    }

    override fun bindData(data: RecommendTopEntity?) {
        this.data = data
        if(data!=null){
            itemView?.score?.text = PriceFormatter.formatScore(data.overall_score) + "/" + data.wscn_rank
            itemView?.fund_code?.text = data.code
            itemView?.fund_name?.text = data.name

            // Each branch sets both the text and the color, so a recycled view never keeps the
            // previous item's star look.
            if(data.isSelected){
                itemView?.star?.text = ResourceUtils.getResString(R.string.icon_star)
                itemView?.star?.setTextColor(ResourceUtils.getResColor(R.color.day_mode_text_color_1482f0))
            }else{
                itemView?.star?.text = ResourceUtils.getResString(R.string.icon_not_star)
                itemView?.star?.setTextColor(ResourceUtils.getResColor(R.color.day_mode_text_color_999999))
            }

            // The sign picks the prefix and color. A positive return gets an explicit "+" and the
            // e62e2e color. A negative one gets no added prefix and the rise-rate color. Zero uses
            // the neutral text color.
            if(data.return_one_year>0){
                itemView?.rate?.text="+"+PriceFormatter.formatPercent(data.return_one_year)+"%"
                itemView?.rate?.setTextColor(ResourceUtils.getResColor(R.color.day_mode_color_e62e2e))
            }else if(data.return_one_year<0){
                itemView?.rate?.text=PriceFormatter.formatPercent(data.return_one_year)+"%"
                itemView?.rate?.setTextColor(ResourceUtils.getResColor(R.color.day_mode_fund_rise_rate_color))
            }else{
                itemView?.rate?.text=PriceFormatter.formatPercent(data.return_one_year)+"%"
                itemView?.rate?.setTextColor(ResourceUtils.getResColor(R.color.day_mode_text_color))
            }
        }
    }
}
