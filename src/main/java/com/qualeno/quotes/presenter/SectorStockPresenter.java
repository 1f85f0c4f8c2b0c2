/*
 * Loads up to 200 US stocks of one sector, ranked by change rate, and shows them. It then tells an
 * optional sort listener which direction was asked for. The timer's onRefresh repeats the last
 * request with the stored direction and sector.
 */
package com.qualeno.quotes.presenter;

import android.text.TextUtils;

import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

/**
 * 美股子行业
 */

public class SectorStockPresenter extends AutoRefreshPresenter<SectorStockPresenter.SectorView> {
    private boolean ascending;
    private String sector;
    private CustomSortListener sortListener;

    public void loadSectorStocks(boolean ascending, String sector) {
        this.ascending = ascending;
        this.sector = sector;
        // Only the stored copy is normalised; the request below still receives the argument as
        // given.
        if (TextUtils.isEmpty(sector)) {
            this.sector = "";
        }
        MarketSupportApiHelper.getRank("US", sector, 200, SORT_PX_CHANGE_RATE, ascending ? SORT_ASC : SORT_DESC, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleStocks((List<MarketNormalEntity>) result);
            }

            public void handleStocks(List<MarketNormalEntity> data) {
                // A null reply is ignored, and the callback overrides only onSuccess, so the view
                // keeps its current list.
                if (data == null) {
                    return;
                }
                if (getReference() != null) {
                    getReference().showStocks(QuotesStockRepository.getInstance().convertStocks(data));
                    //自定义排序
                    if (sortListener != null) {
                        // 1 means ascending and 0 means descending.
                        sortListener.onCustomSortListener(ascending ? 1 : 0);
                    }
                }
            }
        });
    }

    @Override
    protected void onRefresh() {
        // Before any load the fields are false and null, so a tick at that point requests a
        // descending list with a null sector.
        loadSectorStocks(ascending, sector);
    }

    public void setSortListener(CustomSortListener sortListener) {
        this.sortListener = sortListener;
    }

    public interface SectorView {

        void showStocks(List<QuotesStockEntity> data);

        void showError(String msg);
    }

    public interface CustomSortListener {
        void onCustomSortListener(int sortMode);
    }
}
