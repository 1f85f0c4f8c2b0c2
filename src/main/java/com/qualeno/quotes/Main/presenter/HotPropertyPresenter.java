/*
 * Fetches the hot-asset list through HotPropertySearchRequest and copies each item, field by
 * field, into the list entity type the view shows. It then hands the result to the attached view.
 * The check-all actions walk a list that the view supplies and start one CustomStockController for
 * each matching asset. Each controller switches only that symbol's watchlist state, and its result
 * is ignored.
 */
package com.qualeno.quotes.Main.presenter;

import android.content.Context;

import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;
import com.qualeno.quotes.Main.view.HotPropertyView;
import com.qualeno.quotes.control.CustomStockController;
import com.qualeno.quotes.control.StatusCallback;
import com.qualeno.quotes.fund.HotPropertySearchRequest;
import com.qualeno.quotes.model.QuotesHotPropertyEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The older hot-asset screen's presenter: loads the hot assets (apiv1/search/hot_assets) and puts
 * all of them on the watchlist, or takes all of them off.
 */
public class HotPropertyPresenter extends BasePresenter<HotPropertyView> {

    public void loadData() {
        new HotPropertySearchRequest(new RequestCallback<List<QuotesHotPropertyEntity>>() {
            @Override
            public void onSuccess(List<QuotesHotPropertyEntity> data, boolean isCache) {
                // The view may have detached before the response arrived; nothing is done then.
                if (getView() == null) {
                    return;
                }
                List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities = new ArrayList<>();
                // A null list reaches the view as an empty list, not null.
                if (data != null) {
                    for (QuotesHotPropertyEntity item : data) {
                        QuotesHotPropertyListEntity.QuotesHotPropertyEntity entity = new QuotesHotPropertyListEntity.QuotesHotPropertyEntity();
                        entity.setAssets_type(item.getAssets_type());
                        entity.setMarket_type(item.getMarket_type());
                        entity.setSymbol(item.getSymbol());
                        entity.setTitle(item.getTitle());
                        entity.setValue(item.getValue());
                        entities.add(entity);
                    }
                }
                // isCache is not checked, so cached and fresh results are handled the same way.
                getView().onRefreshFinished();
                getView().onDataLoaded(entities);
            }

            @Override
            public void onError(int status, String msg) {
                if (getView() != null) {
                    getView().onError(status);
                }
            }
        }).start();
    }

    /** Puts every listed asset that is not checked on the watchlist. */
    public void checkAll(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities) {
        toggleWhere(entities, false);
    }

    /** Takes every checked asset off the watchlist. */
    public void uncheckAll(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities) {
        toggleWhere(entities, true);
    }

    /**
     * Only entries whose isCheck equals checked are toggled, which moves them to the other state.
     * Example: with flags [true, false, false], checkAll starts two controllers and uncheckAll
     * starts one.
     */
    private void toggleWhere(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities, boolean checked) {
        // CustomStockController needs a Context, taken from the view. A null view or a view that
        // is not a Context makes this return without doing anything.
        if (!(getView() instanceof Context)) {
            return;
        }
        for (QuotesHotPropertyListEntity.QuotesHotPropertyEntity entity : entities) {
            if (entity.isCheck() == checked) {
                // Each controller runs on its own and its callback does nothing, so the entities'
                // isCheck flags stay as they were.
                new CustomStockController((Context) getView(), entity.getSymbol(), new StatusCallback() {
                    @Override
                    public void onResult(boolean value) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }).start();
            }
        }
    }
}
