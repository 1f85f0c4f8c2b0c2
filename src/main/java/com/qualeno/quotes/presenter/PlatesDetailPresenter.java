/*
 * Shows the stocks of one plate in two steps. getPlatesDetail returns the top 20 entries for the
 * theme, and their codes are joined into one string. loadListCompose then fetches full quotes for
 * those codes, which are converted and shown. onRefresh does nothing, so the inherited timer never
 * issues a request here.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.fund2.QuotesStockRepository;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolTopStockEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class PlatesDetailPresenter extends AutoRefreshPresenter<PlatesDetailPresenter.PlatesDetailView> {
    public void loadPlatesDetail(long theme, boolean sorted, int sort) {
        MarketSupportApiHelper.getPlatesDetail(theme, 20, sorted, sort, new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                handleTopStocks((List<PlatesPoolTopStockEntity>) result);
            }

            /**
             * 拼接代码串后批量请求个股详情数据
             */
            public void handleTopStocks(List<PlatesPoolTopStockEntity> rankList) {
                // Each code is followed by a comma, so codes X and Y give "X,Y,".
                StringBuilder rpcId = new StringBuilder();
                for (PlatesPoolTopStockEntity theme : rankList) {
                    rpcId.append(theme.code);
                    rpcId.append(",");
                }
                // This inner callback overrides only onSuccess, so a failed quote request never
                // reaches showError.
                MarketSupportApiHelper.loadListCompose(rpcId.toString(), new HSCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleComposeList((List<MarketNormalEntity>) result);
                    }

                    public void handleComposeList(List<MarketNormalEntity> data) {
                        if (getReference() != null) {
                            getReference().showStocks(QuotesStockRepository.getInstance().convertStocks(data));
                        }
                    }
                });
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
    protected void onRefresh() {

    }

    public interface PlatesDetailView {

        void showStocks(List<QuotesStockEntity> data);

        void showError(String msg);
    }
}
