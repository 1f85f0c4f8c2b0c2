/*
 * Binds one quote row for an index list with the name, last price and symbol. The right-hand cell
 * shows either the turnover ratio or the change. Two flags set from outside steer that cell:
 * showTurnover picks turnover over change, and showPxChange picks the absolute change over the
 * change rate. Both flags are read only inside bind, so they must be set before bind for the row
 * to reflect them. The update-time and range views are hidden once in the constructor, and nothing
 * here shows them again.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesIndexStockVH extends BaseRecycleViewHolder<QuotesStockEntity> {
    public TextView leftText, middleText, rightText, symbolText, rangeText;


    private TextView updateTimeText;
    /**
     * When true, bind shows the turnover ratio and sets no change-based background.
     */
    private boolean showTurnover;
    private boolean showPxChange;

    public QuotesIndexStockVH(Context context) {
        super(context);
        leftText = (TextView) itemView.findViewById(R.id.item_left);
        middleText = (TextView) itemView.findViewById(R.id.item_middle);
        rightText = (TextView) itemView.findViewById(R.id.item_right);
        symbolText = (TextView) itemView.findViewById(R.id.item_symbol);
        rangeText = (TextView) itemView.findViewById(R.id.item_range);

        updateTimeText = (TextView) itemView.findViewById(R.id.tv_quotes_normal_item_updateTime);
        updateTimeText.setVisibility(View.GONE);
        rangeText.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_sub_item;
    }

    @Override
    public void bind(QuotesStockEntity data) {
        //名称
        leftText.setText(data.prodName);
        // The plus prefix follows pxChangeRate even when the absolute pxChange is displayed; a
        // rate of 1.5 gives "+", while zero or a negative rate gives no prefix.
        String opt = data.pxChangeRate > 0 ? "+" : "";
        //换手率
        String turnoverRatio = PriceFormatter.format(2, data.turnover_ratio) + "%";
        //涨跌幅
        String pcp = showPxChange ? opt + PriceFormatter.format(data.pricePrecision, data.pxChange) : opt + PriceFormatter.format(2, data.pxChangeRate) + "%";

        //最新价
        middleText.setText(PriceFormatter.format(data.pricePrecision, data.lastPx));
        symbolText.setText(data.symbol);
        // Only the change branch assigns the rounded background drawable and its change-based
        // tint.
        if (showTurnover) {
            rightText.setText(turnoverRatio);
        } else {
            rightText.setText(pcp);
            rightText.setBackground(context.getResources().getDrawable(R.drawable.quotes_item_round_rec_bg));
            QuotesColorUtils.setBackgroundByChange(rightText, data.pxChangeRate);
        }

        // The neutral day-mode text color is applied in turnover mode and when the change rate is
        // exactly zero; in other cases the text color is left as it was.
        if (data.pxChangeRate == 0 || showTurnover) {
            rightText.setTextColor(rightText.getResources().getColor(R.color.day_mode_text_color));
        }
    }

    public void setShowPxChange(boolean showPxChange) {
        this.showPxChange = showPxChange;
    }


    public void setShowTurnover(boolean showTurnover) {
        this.showTurnover = showTurnover;
    }

}
