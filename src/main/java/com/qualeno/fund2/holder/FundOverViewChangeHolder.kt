/*
 * Fills one row of the fund size change table with a date plus applied, redeemed and closing
 * shares, each divided by oneMillion. Column widths arrive through the constructor and are set
 * once in init, not on each bind.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.os.Parcelable
import android.widget.TextView
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.math.DecimalMath
import com.qualeno.fund2.model.FundOverViewChangeEntity
import com.qualeno.helper.utils.format.PriceFormatter
import com.qualeno.helper.utils.date.TimeFormatter
//基金概况-规模变动
internal class FundOverViewChangeHolder(context: Context?, applyWidth: Int, redeemWidth: Int, val endTvWidth: Int) : BaseRecycleViewHolder<Parcelable>(context) {
    private val oneMillion = 1.0e8f

    init {
        // A width of 0 or less leaves that column at its layout width.
        if (applyWidth > 0)itemView?.findViewById<TextView>(R.id.apply_tv)?.setWidth(applyWidth)
        if (redeemWidth > 0)itemView?.findViewById<TextView>(R.id.redeem_tv)?.setWidth(redeemWidth)
        if (endTvWidth > 0)itemView?.findViewById<TextView>(R.id.end_tv)?.setWidth(endTvWidth)
    }

    override fun getLayoutId(): Int = R.layout.fund_recycler_item_overview_change

    override fun bind(data: Parcelable?) {
        (data as? FundOverViewChangeEntity)?.let {
            itemView?.findViewById<TextView>(R.id.date_tv)?.text = TimeFormatter.toDateFormat2(it.end_date, "yyyy-MM-dd")
            // The divisor is passed as the float's string form, "1.0E8"; for example 250000000
            // shares divide to 2.5 before PriceFormatter formats it.
            itemView?.findViewById<TextView>(R.id.apply_tv)?.text = PriceFormatter.toPrice(DecimalMath.divide2(it.applying_shares, "$oneMillion")).toString()
            itemView?.findViewById<TextView>(R.id.redeem_tv)?.text = PriceFormatter.toPrice(DecimalMath.divide2(it.redeem_shares, "$oneMillion")).toString()
            itemView?.findViewById<TextView>(R.id.end_tv)?.text = PriceFormatter.toPrice(DecimalMath.divide2(it.end_shares, "$oneMillion")).toString()
        }
    }
}
