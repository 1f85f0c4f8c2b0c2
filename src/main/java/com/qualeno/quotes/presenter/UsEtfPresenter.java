/*
 * Builds the US ETF page from several chained requests. reload loads the US prevalent list into
 * the StockPageCache section, where it is stored but not shown, and starts the group chain. In
 * that chain, MarketDataRequest returns themed symbol groups and all their symbols are fetched in
 * one loadListCompose call. The quotes are then sorted back into one StockGroup per theme, and a
 * six-entry ETF change-rate rank is appended as a final group before showEtfGroups. etfGroups is
 * rebuilt each round and handed to the view as the same list.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.quotes.fund.MarketDataRequest;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.model.QuotesKVGEntity;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.qualeno.rpc.RequestCallback;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.ArrayList;
import java.util.List;

public class UsEtfPresenter extends AutoRefreshPresenter<UsEtfPresenter.UsEtfView> {
    public static final String ETF_TAG = "ETF";
    private StockPageCache etfData;
    private StockPageCache.StockSection etfPrevalent;
    private List<StockGroup> etfGroups;

    public void reload(String data) {
        // getData returns null until this first call creates the cache.
        if (etfData == null) {
            etfData = new StockPageCache();
        }
        loadPrevalentUs();
        loadEtfGroups();
    }

    @Override
    protected void onRefresh() {
        loadPrevalentUs();
        reload("US");
    }

    /**
     * 美股主要指数
     */
    private void loadPrevalentUs() {
        MarketSupportApiHelper.loadPrevalent("US", new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePrevalent((List<MarketNormalEntity>) result);
            }

            public void handlePrevalent(List<MarketNormalEntity> data) {
                if (data != null) {
                    if (etfPrevalent == null) {
                        etfPrevalent = new StockPageCache.StockSection();
                    }
                    etfPrevalent.stocks = QuotesStockRepository.getInstance().convertStocks(data);
                    etfPrevalent.title = "US";
                    etfData.section = etfPrevalent;
                }
            }
        });
    }

    /**
     * 载入美股主题
     */
    private void loadEtfGroups() {
        Bundle arguments = new Bundle();
        arguments.putString("market_data_kind", "usstock");
        new MarketDataRequest(new RequestCallback<List<QuotesKVGEntity>>() {
            @Override
            public void onSuccess(List<QuotesKVGEntity> data, boolean afterAuthChanged) {
                // The KVG list from this reply stays in the closure, so groupStocks can rebuild
                // the groups in its order once the quotes arrive.
                MarketSupportApiHelper.loadListCompose(collectSymbols(data), new HSCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleCompose((List<MarketNormalEntity>) result);
                    }

                    public void handleCompose(List<MarketNormalEntity> datas) {
                        List<QuotesStockEntity> entities = QuotesStockRepository.getInstance().convertStocks(datas);
                        groupStocks(entities, data);
                        // The rank request starts only after grouping, so the ETF group is
                        // appended after the themed groups and is not cleared by them.
                        loadEtfRank();
                    }

                    @Override
                    public void onFailure() {
                        super.onFailure();
                        if (getReference() != null) {
                            getReference().showError("");
                        }
                    }
                });
            }

            @Override
            public void onError(int errCode, String msg) {
                if (getReference() != null) {
                    // Unlike the compose failure, this passes the server message on.
                    getReference().showError(msg);
                }
            }
        }, arguments).start();
    }

    /**
     * 集合全部代码
     */
    private String collectSymbols(List<QuotesKVGEntity> kvgList) {
        List<String> symbols = new ArrayList<>();
        for (QuotesKVGEntity kvgEntity : kvgList) {
            // Every item of every group is collected, then ListUtils.distinct is applied before
            // joining with commas.
            for (QuotesKVGEntity.KVGStock stock : kvgEntity.items) {
                symbols.add(stock.symbol);
            }
        }
        List<String> distinct = ListUtils.distinct(symbols);
        return ListUtils.join(distinct, ',');
    }

    /**
     * 个股分组
     */
    private void groupStocks(List<QuotesStockEntity> stocks, List<QuotesKVGEntity> kvgList) {
        if (etfGroups == null) {
            etfGroups = new ArrayList<>();
        }
        // The same list object handed to the view earlier is cleared and refilled, not replaced.
        etfGroups.clear();
        for (QuotesKVGEntity kvgEntity : kvgList) {
            StockGroup group = new StockGroup();
            group.groupName = kvgEntity.name;
            group.groupCode = kvgEntity.stk_type;
            //按顺序组装
            List<QuotesStockEntity> entities = new ArrayList<>();
            // The outer loop over the group's items keeps the server's order: items B, A with
            // quotes A, B give stocks B, A. An item with no matching prodCode is left out.
            for (QuotesKVGEntity.KVGStock stock : kvgEntity.items) {
                for (QuotesStockEntity entity : stocks) {
                    if (stock.symbol.equals(entity.prodCode)) {
                        entities.add(entity);
                    }
                }
            }
            group.stocks = entities;
            etfGroups.add(group);
        }
    }

    private void loadEtfRank() {
        // This callback overrides only onSuccess, so a failed rank leaves the view without an
        // update for this round.
        MarketSupportApiHelper.getRank("US", "etf", 6, SORT_PX_CHANGE_RATE, SORT_DESC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleRank((List<MarketNormalEntity>) result);
            }

            public void handleRank(List<MarketNormalEntity> data) {
                if (data != null) {
                    StockGroup stockGroup = new StockGroup();
                    stockGroup.groupName = ETF_TAG;
                    stockGroup.stocks = QuotesStockRepository.getInstance().convertStocks(data);
                    // The group is added after groupStocks has cleared the list; a null reply
                    // shows the themed groups without it.
                    etfGroups.add(stockGroup);
                }
                if (getReference() != null) {
                    getReference().showEtfGroups(etfGroups);
                }
            }
        });
    }


    public StockPageCache getData() {
        return etfData;
    }

    public interface UsEtfView {

        void showEtfGroups(List<StockGroup> data);

        void showError(String msg);
    }
}
