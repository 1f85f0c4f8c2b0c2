/*
 * Loads Hong Kong change-rate rankings into one shared StockListSections and hands it to the view.
 * In the overview path (reload), headers are on and the HK prevalent list is stored as the top
 * section. A 20-entry descending rank is then fetched before a 20-entry ascending one, and the
 * view is shown only after the second arrives. In live mode, loadRank fetches 200 entries in one
 * direction with headers off. onRefresh picks the path from the liveMode flag given to the
 * constructor and replays the last direction in live mode.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class HkRankPresenter extends AutoRefreshPresenter<HkRankPresenter.HkRankView> {
    private StockListSections rankData;
    private StockListSections.Section prevalentData;
    private boolean liveMode;
    private boolean descending;

    public HkRankPresenter(boolean liveMode) {
        this.liveMode = liveMode;
    }

    public StockListSections getData() {
        return rankData;
    }

    /**
     * 重新加载港股行情
     */
    public void reload(String data) {
        loadRankData();
    }

    private void loadRankData() {
        // Headers are turned on only when this method creates the object; an object first created
        // by loadRank keeps them off.
        if (rankData == null) {
            rankData = new StockListSections();
            rankData.setShowHeaders(true);
        }
        loadPrevalentStocks();
        loadDescRank();
    }

    private void loadDescRank() {
        MarketSupportApiHelper.getHKRank(20, SORT_PX_CHANGE_RATE, SORT_DESC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleDescList((List<MarketNormalEntity>) result);
            }

            public void handleDescList(List<MarketNormalEntity> data) {
                // The ascending request starts only after this list is stored, so the showRank in
                // the next callback sees both lists filled.
                rankData.riseList = QuotesStockRepository.getInstance().convertStocks(data);
                loadAscendingRank();
            }

            // A failure at either step of the chain shows an error with an empty message and ends
            // the chain.
            @Override
            public void onFailure() {
                super.onFailure();
                if (getReference() != null) {
                    getReference().showError("");
                }
            }
        });
    }

    private void loadAscendingRank() {
        MarketSupportApiHelper.getHKRank(20, SORT_PX_CHANGE_RATE, SORT_ASC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAscList((List<MarketNormalEntity>) result);
            }

            public void handleAscList(List<MarketNormalEntity> data) {
                rankData.fallList = QuotesStockRepository.getInstance().convertStocks(data);
                if (getReference() != null) {
                    getReference().showRank(rankData);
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

    /**
     * 请求港股涨跌幅榜
     */
    public void loadRank(boolean descending) {
        // Remembered so that onRefresh in live mode repeats the same direction.
        this.descending = descending;
        if (rankData == null) {
            rankData = new StockListSections();
        }
        //无标题
        rankData.setShowHeaders(false);
        loadRankList(descending, 200);
    }

    private void loadRankList(boolean descending, int size) {
        MarketSupportApiHelper.getHKRank(size, SORT_PX_CHANGE_RATE, descending ? SORT_DESC : SORT_ASC, new HkRankCallback(descending));
    }

    public class HkRankCallback extends HSCallback {

        /**
         * Captured per request, so a reply lands in the list for the direction it was asked for,
         * even if loadRank has since been called with the other one.
         */
        private boolean descending;

        HkRankCallback(boolean descending) {
            this.descending = descending;
        }

        @Override
        public void onSuccess(Object result) {
            handleRankList((List<MarketNormalEntity>) result);
        }

        public void handleRankList(List<MarketNormalEntity> data) {
            // A null reply keeps the previous list, but the view is still shown with it.
            if (data != null) {
                List<QuotesStockEntity> stocks = QuotesStockRepository.getInstance().convertStocks(data);
                if (descending) {
                    rankData.riseList = stocks;
                } else {
                    rankData.fallList = stocks;
                }
            }
            if (getReference() != null) {
                getReference().showRank(rankData);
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


    private void loadPrevalentStocks() {
        MarketSupportApiHelper.loadPrevalent("HK", new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handlePrevalent((List<MarketNormalEntity>) result);
            }

            public void handlePrevalent(List<MarketNormalEntity> data) {
                if (data != null) {
                    if (prevalentData == null) {
                        prevalentData = new StockListSections.Section();
                    }
                    prevalentData.stocks = QuotesStockRepository.getInstance().convertStocks(data);
                    prevalentData.title = "HK";
                    // The section is only stored here, not shown; it reaches the view with the
                    // next showRank from the rank callbacks.
                    rankData.topSection = prevalentData;
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        if (liveMode) {
            loadRank(descending);
        } else {
            reload("");
            loadPrevalentStocks();
        }
    }

    public interface HkRankView {
        void showRank(StockListSections data);

        void showError(String msg);
    }
}
