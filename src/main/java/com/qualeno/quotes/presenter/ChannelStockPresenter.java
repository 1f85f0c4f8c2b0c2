/*
 * Drives a quotes channel screen by fetching the channel's named stock groups, filling them with
 * quotes in one batched request, and loading an optional prevalent section into a StockPageCache.
 * loadByType starts both loads. onRefresh either re-requests only the symbols the cache returns
 * for the range set by setRange, or falls back to loadByType. Results reach the view through
 * showStocks, showPageData and showError, and each call is guarded by a null check on the view.
 * The sort type and a flag are carried across recreation by saveState and restoreState.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.helper.utils.common.CollectionUtils;
import com.qualeno.quotes.fund.MarketDataRequest;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.QuotesKVGEntity;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.rpc.RequestCallback;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.ArrayList;
import java.util.List;

public class ChannelStockPresenter extends AutoRefreshPresenter<ChannelStockPresenter.ChannelStockView> {

    /**
     * Callbacks the presenter uses to push results to the screen; each is called only while a view
     * is attached.
     */
    public interface ChannelStockView {

        void showPageData(StockPageCache pageCache);

        void showStocks(List<StockGroup> groups);

        void showError(String msg);
    }

    private static final String SORT_TYPE_KEY = "SORT_TYPE";
    private static final String PCP_KEY = "IS_PCP";
    private QuotesChannelEntity channel;
    private StockPageCache stockPageCache;
    private List<StockGroup> sections;
    private boolean pcpState = true;
    /**
     * -1 means no sort is applied; onRefresh takes the per-symbol refresh path only while it is
     * -1, and restoreState falls back to it.
     */
    private int sortType = -1;

    public ChannelStockPresenter(QuotesChannelEntity channel) {
        this.channel = channel;
        this.stockPageCache = new StockPageCache();
    }

    /**
     * The bundle must be non-null; missing keys give the same defaults as the field initialisers,
     * true and -1.
     */
    public void restoreState(Bundle bundle) {
        this.pcpState = bundle.getBoolean(PCP_KEY, true);
        this.sortType = bundle.getInt(SORT_TYPE_KEY, -1);
    }

    public void saveState(Bundle savedState) {
        savedState.putBoolean(PCP_KEY, pcpState);
        savedState.putInt(SORT_TYPE_KEY, sortType);
    }

    /**
     * A null type also skips the prevalent list, while the grouped display orders are requested in
     * every case.
     */
    public void loadByType(String channelType) {
        if (channelType != null) {
            // The "other" and "shibor" channels have no prevalent stock list
            switch (channelType) {
                case "other":
                case "shibor":
                    break;
                default:
                    loadPrevalentStocks();
                    break;
            }
        }
        loadDisplayOrders();
    }

    public StockPageCache getData() {
        return stockPageCache;
    }

    /**
     * The two values go into parent fields that getRequestSymbols passes to
     * StockPageCache.getSymbols on the next refresh.
     */
    public void setRange(int f, int l) {
        pendingCount = f;
        refreshState = l;
    }

    private void loadPrevalentStocks() {
        MarketSupportApiHelper.loadPrevalent(channel.type, prevalentCallback);
    }

    private HSCallback<List<MarketNormalEntity>> prevalentCallback = new HSCallback<List<MarketNormalEntity>>() {
        @Override
        public void onSuccess(List<MarketNormalEntity> data) {
            applyPrevalent(data);
        }

        // One StockSection is reused across calls, with its stocks and title replaced, and linked
        // into the page cache without notifying the view; it is shown only the next time
        // showPageData runs.
        void applyPrevalent(List<MarketNormalEntity> normals) {
            if (channelData == null) {
                channelData = new StockPageCache.StockSection();
            }
            channelData.stocks = QuotesStockRepository.getInstance().convertStocks(normals);
            channelData.title = channel.type;
            stockPageCache.section = channelData;
        }
    };


    private StockPageCache.StockSection channelData;

    /**
     * Two chained requests: MarketDataRequest returns the channel's groups of symbols, then all
     * their symbols are fetched as quotes in one loadListCompose call, and buildSectionList
     * matches the two results.
     */
    private void loadDisplayOrders() {
        Bundle bundle = new Bundle();
        if (channel.type != null) {
            // The channel kind is sent only when known; otherwise the request goes out with an
            // empty bundle.
            bundle.putString("market_data_kind", channel.type);
        }
        MarketDataRequest dataRequest = new MarketDataRequest(new RequestCallback<List<QuotesKVGEntity>>() {
            @Override
            public void onSuccess(List<QuotesKVGEntity> data, boolean cache) {
                MarketSupportApiHelper.loadListCompose(joinSymbols(data), new HSCallback<List<MarketNormalEntity>>() {
                    @Override
                    public void onSuccess(List<MarketNormalEntity> entities) {
                        onCompose(entities);
                    }

                    @Override
                    public void onFailure() {
                        // A failed quote fetch reports an empty message, unlike onError below,
                        // which forwards the server text.
                        super.onFailure();
                        if (getReference() != null) {
                            getReference().showError("");
                        }
                    }

                    void onCompose(List<MarketNormalEntity> entities) {
                        if (sections == null) {
                            sections = new ArrayList<>();
                        }
                        // The list is cleared rather than replaced, so the instance already handed
                        // to the view is rebuilt in place.
                        sections.clear();
                        List<QuotesStockEntity> stocks = QuotesStockRepository.getInstance().convertStocks(entities);
                        buildSectionList(stocks, data);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (getReference() != null) {
                    getReference().showError(msg);
                }
            }
        }, bundle);
        dataRequest.execute();
    }

    /**
     * Flattens every group's symbols and removes duplicates before joining, so groups [A,B] and
     * [B,C] yield A, B and C once each in one comma-separated string.
     */
    private String joinSymbols(List<QuotesKVGEntity> entities) {
        List<String> symbols = new ArrayList<>();
        for (QuotesKVGEntity entity : entities) {
            for (QuotesKVGEntity.KVGStock stock : entity.items) {
                symbols.add(stock.symbol);
            }
        }
        symbols = ListUtils.distinct(symbols);
        return ListUtils.join(symbols, ',');
    }

    /**
     * Stocks inside each group follow the group's own symbol order, not the quote order. A symbol
     * with no matching quote is left out, and a group with no matches still appears with an empty
     * stock list.
     */
    private void buildSectionList(List<QuotesStockEntity> stocks, List<QuotesKVGEntity> channelSection) {
        for (QuotesKVGEntity section : channelSection) {
            StockGroup sectionGroup = new StockGroup();
            sectionGroup.groupName = section.name;
            List<QuotesStockEntity> sectionItems = new ArrayList<>();
            for (QuotesKVGEntity.KVGStock kvgStock : section.items) {
                for (QuotesStockEntity stock : stocks) {
                    if (kvgStock.symbol.equals(stock.prodCode)) {
                        sectionItems.add(stock);
                    }
                }
            }
            sectionGroup.stocks = sectionItems;
            sections.add(sectionGroup);
        }
        if (getReference() != null) {
            getReference().showStocks(sections);
        }
    }

    @Override
    protected void onRefresh() {
        // The per-symbol path needs cached items and no active sort; otherwise the whole channel
        // is reloaded, including the prevalent section.
        if (stockPageCache != null && !CollectionUtils.isEmpty(stockPageCache.items) && sortType == -1) {
            loadByCodes(getRequestSymbols());
        } else {
            loadByType(channel.type);
        }
    }

    private String getRequestSymbols() {
        return stockPageCache == null ? "" : stockPageCache.getSymbols(pendingCount, refreshState);
    }

    private void loadByCodes(String symbols) {
        // With no symbols, no call is made and the view is not updated.
        if (TextUtils.isEmpty(symbols)) {
            return;
        }
        MarketSupportApiHelper.loadListCompose(symbols, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                applyItems(data);
            }

            void applyItems(List<MarketNormalEntity> entities) {
                stockPageCache.setItems(QuotesStockRepository.getInstance().convertStocks(entities));
                notifyStocksUpdated();
            }
        });
    }

    private void notifyStocksUpdated() {
        // The cache is rebuilt from the new items before the view reads it through getData.
        stockPageCache.rebuild();
        if (getReference() != null) {
            getReference().showPageData(getData());
        }
    }
}
