/*
 * Shows up to three stock headers above a list, taken from one section. bind casts its data to a
 * section, records the section title, and hands the first three stocks to the three header views
 * in order. Tapping a header opens the detail page for that stock with market HK, passes the
 * holder's channelEntity in the bundle, and logs an event typed by that entity. The header views
 * are found in onContentViewCreated, which must have run before bind or onSkeletonBind.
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
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesListHeaderView;

import java.util.List;

/**
 * 港股列表顶部的三个指数列表头
 */
public class QuotesHKHeaderVH extends QuotesBaseListVH {
    public QuotesListHeaderView shanghaiView;
    public QuotesListHeaderView shenzhenView;
    public QuotesListHeaderView chiNextView;

    /**
     * Title of the section bound last.
     */
    public String channelName;

    public QuotesHKHeaderVH(Context context) {
        super(context);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        shanghaiView.bindSkeletonUI();
        shenzhenView.bindSkeletonUI();
        chiNextView.bindSkeletonUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_hs_header;
    }


    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        shanghaiView = (QuotesListHeaderView) contentView.findViewById(R.id.ss_item);
        shenzhenView = (QuotesListHeaderView) contentView.findViewById(R.id.sz_item);
        chiNextView = (QuotesListHeaderView) contentView.findViewById(R.id.cy_item);
    }

    @Override
    public void bind(Object data) {
        // A non-section argument throws ClassCastException here, outside the try block in
        // bindData.
        bindData((StockListSections.Section)data);
    }

    private void bindData(StockListSections.Section section) {
        // Any exception while binding, such as a null stocks list, is printed and swallowed, and
        // the headers stay in whatever state they had reached.
        try {
            channelName = section.title;
            List<QuotesStockEntity> list=section.stocks;
            // Only the first three stocks are shown; fewer hides the remaining headers.
            for (int i = 0; i < 3; i++) {
                // Example: a two-stock list binds the first two views and passes null for the
                // third, which hides it.
                QuotesStockEntity item = i < list.size() ? list.get(i) : null;
                switch (i) {
                    case 0:
                        bindHeader(shanghaiView, item);
                        break;
                    case 1:
                        bindHeader(shenzhenView, item);
                        break;
                    case 2:
                        bindHeader(chiNextView, item);
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindHeader(QuotesListHeaderView view, QuotesStockEntity bean) {
        // INVISIBLE rather than GONE keeps the space of a missing header, and its click listener
        // is removed so the view no longer opens the stock it showed before.
        view.setVisibility(bean == null ? View.INVISIBLE : View.VISIBLE);
        if (bean == null) {
            view.setOnClickListener(null);
            return;
        }
        view.setAllHeaderData(bean);
        // The lambda captures this bean, so each bind replaces the listener with one for the
        // current stock.
        view.setOnClickListener(view1 -> {
            onHeaderClick(bean,view1);
        });
    }

    private void onHeaderClick(QuotesStockEntity bean, View view) {
        openDetail(bean);
    }

    private void openDetail(QuotesStockEntity bean) {
        Bundle bundle = new Bundle();
        // The bundle carries channelEntity, not the section title stored in channelName.
        bundle.putParcelable("channel_entity", channelEntity);
        MarketRouter.open(context, bean.prodCode, "HK", bundle);
        EventTracker.onEvent(context,"quotation_top3", channelEntity.type);
    }


}
