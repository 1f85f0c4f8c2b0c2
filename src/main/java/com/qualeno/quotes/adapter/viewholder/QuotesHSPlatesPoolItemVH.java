/*
 * Fills one grid cell for a plate pool entry with the plate name and its change percent. It also
 * shows the name, percent change and change amount of the entry's top stock. Each of the three
 * numbers is colored by the value it came from, and bind expects a PlatesPoolEntity whose
 * mStockEntity is non-null.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;

public class QuotesHSPlatesPoolItemVH extends BaseRecycleViewHolder {
    private TextView plateNameView;
    private TextView corePcpView;
    private TextView topStockNameView;
    private TextView topStockPcpView;
    private TextView topStockPcView;

    public QuotesHSPlatesPoolItemVH(Context context) {
        super(context);
        plateNameView = (TextView) itemView.findViewById(R.id.tv_plates_pool_name);
        corePcpView = (TextView) itemView.findViewById(R.id.tv_pool_pcp);
        topStockNameView = (TextView) itemView.findViewById(R.id.tv_top_stock_name);
        topStockPcView = (TextView) itemView.findViewById(R.id.tv_top_stock_pc);
        topStockPcpView = (TextView) itemView.findViewById(R.id.tv_top_stock_pcp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_hs_plates_pool_item;
    }

    @Override
    public void bind(Object object) {
        PlatesPoolEntity data = (PlatesPoolEntity) object;
        plateNameView.setText(data.plateName);
        // corePcp is scaled by 100 before formatting, while the stock's pcp two lines below is
        // not; for example, a corePcp of 0.0123 is passed as 1.23 and shown with a trailing
        // percent sign.
        corePcpView.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(data.corePcp * 100, 2, true)));

        topStockNameView.setText(data.mStockEntity.prodName);

        topStockPcpView.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(data.mStockEntity.pcp, 2, true)));
        // pcp_limit is shown as a plain signed number with two decimals and no percent sign.
        topStockPcView.setText(String.format("%s", QuotesColorUtils.formatSignedNumber(data.mStockEntity.pcp_limit, 2, true)));

        // Coloring uses the raw corePcp rather than the scaled value, which has the same sign.
        QuotesColorUtils.setTextColorByChange(context, corePcpView, data.corePcp);
        QuotesColorUtils.setTextColorByChange(context, topStockPcView, data.mStockEntity.pcp_limit);
        QuotesColorUtils.setTextColorByChange(context, topStockPcpView, data.mStockEntity.pcp);
    }
}
