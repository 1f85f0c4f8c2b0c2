/*
 * Header row showing up to three stock tiles from a StockPageCache.StockSection.
 * onContentViewCreated looks up the three QuotesListHeaderView tiles, and bind fills them in order
 * from the section's stocks. Tapping a filled tile opens that stock's detail page and logs a
 * tracking event. onSkeletonBind and bind both dereference the tiles, so they rely on
 * onContentViewCreated having run first. The base class supplies channelEntity and context, which
 * are read only when a tile is tapped.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesListHeaderView;

import java.util.List;

public class QuotesNormalHeaderVH extends QuotesBaseListVH {

    public QuotesListHeaderView ssItemView;
    public QuotesListHeaderView szItemView;
    public QuotesListHeaderView cyItemView;
    /**
     * Copied from the section on each bind; nothing in this class reads it.
     */
    public String title;

    public QuotesNormalHeaderVH(Context context) {
        super(context);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        ssItemView.bindSkeletonUI();
        szItemView.bindSkeletonUI();
        cyItemView.bindSkeletonUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_hs_header;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        ssItemView = (QuotesListHeaderView) contentView.findViewById(R.id.ss_item);
        szItemView = (QuotesListHeaderView) contentView.findViewById(R.id.sz_item);
        cyItemView = (QuotesListHeaderView) contentView.findViewById(R.id.cy_item);
    }

    @Override
    public void bind(Object data) {
        // The cast assumes a StockSection; any other type throws ClassCastException here, outside
        // the try block in bindHeaderData.
        bindHeaderData((StockPageCache.StockSection) data);
    }


    private void bindHeaderData(StockPageCache.StockSection section) {
        // Any exception, such as a null section or a null stocks list, is printed and swallowed,
        // and tiles not yet reached keep their earlier content.
        try {
            title = section.title;
            List<QuotesStockEntity> topStocks = section.stocks;
            // Entries past index 2 are ignored; with fewer than three, the remaining slots are
            // hidden.
            for (int i = 0; i < 3; i++) {
                QuotesStockEntity item = i < topStocks.size() ? topStocks.get(i) : null;
                switch (i) {
                    case 0:
                        bindHeaderItem(ssItemView, item);
                        break;
                    case 1:
                        bindHeaderItem(szItemView, item);
                        break;
                    case 2:
                        bindHeaderItem(cyItemView, item);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHeaderItem(QuotesListHeaderView itemView, final QuotesStockEntity stockEntity) {
        // INVISIBLE rather than GONE keeps the empty slot's space, so the other tiles hold their
        // positions.
        itemView.setVisibility(stockEntity == null ? View.INVISIBLE : View.VISIBLE);
        if (stockEntity == null) {
            // Clearing the listener stops a recycled tile from still opening the stock it showed
            // in an earlier bind.
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setAllHeaderData(stockEntity);
        // The lambda captures this bind's stockEntity, so each bind replaces the listener along
        // with the data.
        itemView.setOnClickListener(v -> onItemClick(stockEntity, v));
    }


    private void onItemClick(QuotesStockEntity stockEntity, View view) {
        openStockDetail(stockEntity);
    }

    private void openStockDetail(QuotesStockEntity stockEntity) {
        Bundle bundle = new Bundle();
        // The channel travels in the bundle under "channel_entity", and its type labels the
        // tracking event, so channelEntity must be non-null when a tile is tapped.
        bundle.putParcelable("channel_entity", channelEntity);
        MarketRouter.open(context, stockEntity.prodCode, stockEntity.marketType, bundle);
        EventTracker.trackEvent(context, "quotation_top3", channelEntity.type);
    }

}
