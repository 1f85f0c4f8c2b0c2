/*
 * Loads data for an index detail screen: single-symbol quotes from loadListCompose, the symbol's
 * notification status, and a top-50 list sorted by px_change_rate descending. The outcome of that
 * list is reported only as success or failure through IndexRequestListener. A
 * CustomStockController created in initWatcher reports a boolean for the symbol through
 * checkExists, and that boolean is forwarded to the view's setLoading. Every view call except the
 * one in the controller's onFinish is guarded by a null check on the held view.
 */
package com.qualeno.quotes.presenter;

import android.content.Context;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.control.CustomStockController;
import com.qualeno.quotes.control.StatusCallback;
import com.qualeno.quotes.listener.PagedListView;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.notification.NtfCodeStatusEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import java.util.List;

public class IndexDetailPresenter extends WeakHolder<PagedListView<MarketNormalEntity>> {
    private MarketNormalEntity entity;
    private CustomStockController watcher;
    private IndexRequestListener listener;

    /**
     * Must run before loadEntity, which calls checkExists on the controller created here.
     */
    public void initWatcher(Context context, String group) {
        watcher = new CustomStockController(context, group, new StatusCallback() {
            @Override
            public void onResult(boolean visible) {
                if (getReference() != null) {
                    getReference().setLoading(visible);
                }
            }

            @Override
            public void onFinish() {
                // This callback has no null check; any exception from the view call, including one
                // from a released view, is printed instead of thrown.
                try {
                    getReference().onLoadFailed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadEntity(String symbol) {
        MarketSupportApiHelper.loadListCompose(symbol, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                applyEntity(data);
            }

            // Only the first quote is used; an empty result or a missing view leaves both the
            // stored entity and the view unchanged. Otherwise the view's removeItem receives the
            // quote.
            void applyEntity(List<MarketNormalEntity> normalEntities) {
                if (normalEntities.size() > 0) {
                    MarketNormalEntity each = normalEntities.get(0);
                    if (getReference() == null || each == null) {
                        return;
                    }
                    entity = each;
                    getReference().removeItem(entity);
                }
            }
        });
        // Sent alongside the quote request without waiting for it; its boolean goes to the view's
        // setLoading.
        watcher.checkExists(symbol, this::dispatchVisible);
    }

    private void dispatchVisible(boolean visible) {
        if (getReference() != null) {
            getReference().setLoading(visible);
        }
    }

    public void loadDetail(String symbol) {
        MarketSupportApiHelper.loadListCompose(symbol, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                applyDetail(data);
            }

            // Selects the quote the same way as loadEntity, but the first quote is added to the
            // view with addItem.
            void applyDetail(List<MarketNormalEntity> normalEntities) {
                if (normalEntities.size() > 0) {
                    MarketNormalEntity each = normalEntities.get(0);
                    if (getReference() == null || each == null) {
                        return;
                    }
                    entity = each;
                    getReference().addItem(entity);
                }
            }
        });
    }

    public void loadNotifyStatus(String symbol) {
        MarketSupportApiHelper.getNotifyStatus(symbol, new HSCallback<NtfCodeStatusEntity>() {
            @Override
            public void onSuccess(NtfCodeStatusEntity entity) {
                applyStatus(entity);
            }

            void applyStatus(NtfCodeStatusEntity entity) {
                if (getReference() == null) return;
                // The status map is keyed by symbol. A missing entity, map or key leaves the view
                // untouched; otherwise the stored flag goes to setEmpty.
                if (entity == null || entity.getMap() == null || !entity.getMap().containsKey(symbol))
                    return;
                boolean notified = entity.getMap().get(symbol);
                getReference().setEmpty(notified);
            }
        });
    }

    public void stopWatcher() {
        // Does nothing until initWatcher has created the controller.
        if (watcher != null) {
            watcher.start();
        }
    }

    public void loadAIndexStocks(String symbol) {
        MarketSupportApiHelper.getAIndexStocksList(symbol, "px_change_rate", "desc", 50, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                applyStocks(data);
            }

            // Only whether a list arrived is reported; the stocks are not kept or shown here, and
            // with no listener the result is dropped.
            void applyStocks(List<MarketNormalEntity> entities) {
                if (listener != null) {
                    listener.isRequestSuccess(entities != null);
                }
            }
        });
    }

    public void setListener(IndexRequestListener listener) {
        this.listener = listener;
    }

    public interface IndexRequestListener {
        void isRequestSuccess(boolean success);
    }
}
