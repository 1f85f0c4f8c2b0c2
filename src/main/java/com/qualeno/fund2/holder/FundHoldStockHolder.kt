/*
 * Shows one held-stock row of four values and opens that stock's quote page when tapped. The click
 * listener is set once in init and reads data at tap time. For that reason bind must store the row
 * in data, so a tap routes to the stock currently shown rather than the one bound when the holder
 * was created.
 */
package com.qualeno.fund2.holder

import android.content.Context
import android.text.TextUtils
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.fund2.R
import com.qualeno.fund2.display.FundStockRow
import com.qualeno.helper.utils.UrlRouter
class FundHoldStockHolder(context: Context?) :
    BaseRecycleViewHolder<Any?>(context) {

    init {
        itemView?.setOnClickListener {
            val stock = this.data as? FundStockRow
            // Taps do nothing when the row is not a FundStockRow or its stockCode is empty.
            if (stock != null && !TextUtils.isEmpty(stock.stockCode)) {
                UrlRouter.openUrl("demo://quotes.example/markets/stock/" + stock.stockCode, this.context)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fund_recycler_hold_stock_item
    }

    override fun bind(item: Any?) {
        this.data = item
        val stock = item as? FundStockRow
        if (stock != null) {
            // Each cell is rewritten only when its text differs from the value's string form,
            // which skips redundant setText calls when the same row is bound again; a null value
            // compares as the text "null".
            if (!TextUtils.equals("${stock.firstValue}", itemView?.findViewById<IconView>(R.id.first)?.text?.toString())) {
                itemView?.findViewById<IconView>(R.id.first)?.setText(stock.firstValue)
            }
            if (!TextUtils.equals("${stock.secondValue}", itemView?.findViewById<IconView>(R.id.second)?.text?.toString())) {
                itemView?.findViewById<IconView>(R.id.second)?.setText(stock.secondValue)
            }
            if (!TextUtils.equals("${stock.thirdValue}", itemView?.findViewById<IconView>(R.id.third)?.text?.toString())) {
                itemView?.findViewById<IconView>(R.id.third)?.setText(stock.thirdValue)
            }
            if (!TextUtils.equals("${stock.fourthValue}", itemView?.findViewById<IconView>(R.id.fourth)?.text?.toString())) {
                itemView?.findViewById<IconView>(R.id.fourth)?.setText(stock.fourthValue)
            }
        }
    }

}
