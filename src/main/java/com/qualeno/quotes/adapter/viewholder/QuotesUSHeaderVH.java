/*
 * Fills a header row with up to three entries from a StockPageCache section. Each entry can be
 * clicked to open QuotesMarketForexActivity for that entry's code. The three header views are
 * looked up once in onContentViewCreated and reused by both skeleton and data binds. bind casts
 * the object to a section, stores its title in marketCode and maps list positions 0, 1 and 2 to
 * fixed slots. A click passes the entry's prodCode under the key "symbol" and records an analytics
 * event tagged with the channel type.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.market.QuotesMarketForexActivity;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesListHeaderView;

import java.util.List;

public class QuotesUSHeaderVH extends QuotesBaseListVH {

    /**
     * Assigned in onContentViewCreated and null before that, so onSkeletonBind and bind depend on
     * the content view having been created.
     */
    public QuotesListHeaderView ssHeaderView;
    public QuotesListHeaderView szHeaderView;
    public QuotesListHeaderView cyHeaderView;
    public String marketCode;

    public QuotesUSHeaderVH(Context context) {
        super(context);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        ssHeaderView.bindSkeletonUI();
        szHeaderView.bindSkeletonUI();
        cyHeaderView.bindSkeletonUI();
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_hs_header;
    }

    @Override
    protected void onContentViewCreated(View v) {
        super.onContentViewCreated(v);
        ssHeaderView = (QuotesListHeaderView) v.findViewById(R.id.ss_item);
        szHeaderView = (QuotesListHeaderView) v.findViewById(R.id.sz_item);
        cyHeaderView = (QuotesListHeaderView) v.findViewById(R.id.cy_item);
    }

    @Override
    public void bind(Object object) {
        // Throws ClassCastException if the object is not a StockSection; this cast sits outside
        // the try below.
        StockPageCache.StockSection section = (StockPageCache.StockSection) object;
        bindHeaderData(section);
    }

    /**
     * Entries after the third are ignored; a shorter list hides the unused slots and clears their
     * click listeners.
     */
    private void bindHeaderData(StockPageCache.StockSection section) {
        // Any exception in the loop, such as one from a null stocks list, is printed and
        // swallowed. Slots not yet reached keep what their previous bind left.
        try {
            marketCode = section.title;
            List<QuotesStockEntity> list = section.stocks;
            for (int i = 0; i < 3; i++) {
                // Example: a two-entry list binds slots 0 and 1 and passes null for slot 2, which
                // hides that slot.
                QuotesStockEntity item = i < list.size() ? list.get(i) : null;
                switch (i) {
                    case 0:
                        bindHeaderItem(ssHeaderView, item);
                        break;
                    case 1:
                        bindHeaderItem(szHeaderView, item);
                        break;
                    case 2:
                        bindHeaderItem(cyHeaderView, item);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindHeaderItem(QuotesListHeaderView view, final QuotesStockEntity entity) {
        // INVISIBLE rather than GONE keeps the slot's space in the layout.
        view.setVisibility(entity == null ? View.INVISIBLE : View.VISIBLE);
        if (entity == null) {
            // Drops the listener from an earlier bind, so the slot no longer holds that entity.
            view.setOnClickListener(null);
            return;
        }
        view.setAllHeaderData(entity);
        view.setOnClickListener((v) -> {
            onHeaderItemClick(entity, v);
        });
    }

    private void onHeaderItemClick(QuotesStockEntity entity, View view) {
        openMarketPage(entity);
    }


    private void openMarketPage(QuotesStockEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putString("symbol", entity.prodCode);
        ActivityNavigator.startActivity(context, QuotesMarketForexActivity.class, bundle);
        // Dereferences channelEntity from the base class, so it must be non-null when a header
        // item is clicked.
        EventTracker.trackEvent(context, "quotation_top3", channelEntity.type);

    }


}
