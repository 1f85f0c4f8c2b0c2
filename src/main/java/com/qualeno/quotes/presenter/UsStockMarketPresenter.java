/*
 * Builds the US market page in one shared ThemeStockListBuilder. In the overview path, reload runs
 * two chains side by side. The plate chain fetches six plates with the flag false, then six with
 * it true, and ends in buildThemeItems. The rank chain fetches the prevalent indices plus a
 * 20-entry descending rank followed by a 20-entry ascending one. Each chain shows the builder when
 * it finishes, so the view may be updated several times per round. Live mode instead fetches 200
 * entries in one direction with headers off. onRefresh does nothing outside trading hours and
 * otherwise picks the path from the constructor's liveMode flag.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class UsStockMarketPresenter extends AutoRefreshPresenter<UsStockMarketPresenter.UsMarketView> {
    private ThemeStockListBuilder marketData;
    private ThemeStockListBuilder.Section prevalentData;
    private boolean liveMode;
    private boolean descending;

    public UsStockMarketPresenter(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public ThemeStockListBuilder getData() {
        return marketData;
    }

    public void reload(String data) {
        // The two chains start back to back and run independently, so their replies can arrive in
        // any order.
        loadPlatesPoolSnapshot();
        loadMarketRanks();
    }

    @Override
    protected void onRefresh() {
        // This check comes before either path, so outside trading hours the timer reloads neither
        // live nor overview data.
        if (!DateUtils.isTradingHours()) {
            return;
        }
        if (liveMode) {
            loadMarket(descending);
        } else {
            reload("");
            // The prevalent indices are requested here as well as inside reload's rank chain.
            loadPrevalent();
        }
    }

    /**
     * 请求涨跌幅榜
     *
     * @param descending
     */
    public void loadMarket(boolean descending) {
        // Remembered so that onRefresh repeats the same direction.
        this.descending = descending;
        if (marketData == null) {
            marketData = new ThemeStockListBuilder();
        }
        marketData.setShowHeaders(false);
        loadArankList(descending, 200);
    }

    private void loadArankList(boolean descending, int size) {
        MarketSupportApiHelper.getARankList(size, SORT_PX_CHANGE_RATE, descending ? SORT_DESC : SORT_ASC, new UsRankCallback(descending));
    }

    public class UsRankCallback extends HSCallback {
        /**
         * Captured per request, so each reply fills the list for the direction it was made with.
         */
        private boolean descending;

        UsRankCallback(boolean descending) {
            this.descending = descending;
        }

        @Override
        public void onSuccess(Object result) {
            handleRankList((List<MarketNormalEntity>) result);
        }

        public void handleRankList(List<MarketNormalEntity> data) {
            // A null reply keeps the earlier list, yet the view is still shown.
            if (data != null) {
                List<QuotesStockEntity> stocks = QuotesStockRepository.getInstance().convertStocks(data);
                if (descending) {
                    marketData.riseList = stocks;
                } else {
                    marketData.fallList = stocks;
                }
            }
            if (getReference() != null) {
                getReference().showMarket(marketData);
            }
        }

        @Override
        public void onFailure() {
            super.onFailure();
            if (getReference() != null) {
                getReference().showError("");
            }
        }
    }

    private void loadPrevalent() {
        MarketSupportApiHelper.loadPrevalent("mdc", new HSCallback() {

            @Override
            public void onSuccess(Object result) {
                handlePrevalent((List<MarketNormalEntity>) result);
            }

            public void handlePrevalent(List<MarketNormalEntity> data) {
                if (data != null) {
                    List<QuotesStockEntity> stockEntities = QuotesStockRepository.getInstance().convertStocks(data);
                    if (prevalentData == null) {
                        prevalentData = new ThemeStockListBuilder.Section();
                    }
                    // Only the first three entries are used; with fewer, the remaining slots keep
                    // whatever an earlier reply put in them, since prevalentData is reused.
                    for (int i = 0; i < stockEntities.size(); i++) {
                        if (i == 0) {
                            prevalentData.first = stockEntities.get(i);
                        }
                        if (i == 1) {
                            prevalentData.second = stockEntities.get(i);
                        }
                        if (i == 2) {
                            prevalentData.third = stockEntities.get(i);
                        }
                    }
                    marketData.topSection = prevalentData;
                    // The indices may come after the ranks and plates were shown: show them too.
                    if (getReference() != null) {
                        getReference().showMarket(marketData);
                    }
                }
            }
        });
    }

    /**
     * 板块排行，先后请求
     */
    private void loadPlatesPoolSnapshot() {
        if (marketData == null) {
            marketData = new ThemeStockListBuilder();
        }
        // The false-flag list is stored as riseThemes, and the true-flag list, requested only from
        // this callback, is stored as downThemes, so buildThemeItems runs with both lists from
        // this round.
        MarketSupportApiHelper.getPlatesPool(false, 6, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSnapshot((List<PlatesPoolEntity>) result);
            }

            public void handleSnapshot(List<PlatesPoolEntity> themes) {
                marketData.riseThemes = themes;
                loadPlatesPoolLive();
            }
        });
    }

    /**
     * 载入市场涨跌幅榜
     */
    private void loadMarketRanks() {
        if (marketData == null) {
            marketData = new ThemeStockListBuilder();
            marketData.setShowHeaders(true);
        }
        loadPrevalent();
        loadRankDesc();
    }

    private void loadPlatesPoolLive() {
        // Like the first plate request, this callback has no onFailure override, so a failure ends
        // the plate chain without calling showError.
        MarketSupportApiHelper.getPlatesPool(true, 6, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleLive((List<PlatesPoolEntity>) result);
            }

            public void handleLive(List<PlatesPoolEntity> themes) {
                marketData.downThemes = themes;
                marketData.buildThemeItems();
                if (getReference() != null) {
                    getReference().showMarket(marketData);
                }
            }
        });
    }

    private void loadRankDesc() {
        MarketSupportApiHelper.getARankList(20, SORT_PX_CHANGE_RATE, SORT_DESC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDescList((List<MarketNormalEntity>) result);
            }

            public void handleDescList(List<MarketNormalEntity> data) {
                // Stored before the ascending request starts, so the showMarket in loadRankAsc
                // sees both rank lists.
                marketData.riseList = QuotesStockRepository.getInstance().convertStocks(data);
                loadRankAsc();
            }

            @Override
            public void onFailure() {
                // A failure in either rank request shows an empty error message and ends the rank
                // chain; the plate chain is unaffected.
                super.onFailure();
                if (getReference() != null) {
                    getReference().showError("");
                }
            }
        });
    }

    private void loadRankAsc() {
        MarketSupportApiHelper.getARankList(20, SORT_PX_CHANGE_RATE, SORT_ASC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAscList((List<MarketNormalEntity>) result);
            }

            public void handleAscList(List<MarketNormalEntity> data) {
                marketData.fallList = QuotesStockRepository.getInstance().convertStocks(data);
                if (getReference() != null) {
                    getReference().showMarket(marketData);
                }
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


    public interface UsMarketView {

        void showMarket(ThemeStockListBuilder data);

        void showError(String msg);
    }
}
