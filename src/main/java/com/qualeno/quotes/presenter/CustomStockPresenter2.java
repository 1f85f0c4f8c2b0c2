/*
 * Adds stocks to or removes them from the user's custom stock list. When the account is logged in,
 * the change is sent to the server as an "update" or "delete" body. The local Realm rows of
 * StockRealmEntity, looked up by symbol, are updated whether or not the user is logged in.
 * RealmTaskRunner supplies an open Realm, and each item is applied in its own transaction. After
 * all items, CUSTOM_STOCK_CHANGED is posted on LiveDataBus, and doFinally closes the Realm. Server
 * responses are received but not acted on.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.data.table.StockRealmEntity;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.control.StockChangeBodyBuilder;
import com.qualeno.quotes.fund2.RealmTaskRunner;
import com.qualeno.quotes.model.QuotesHotGuideEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;
import com.obvilin.observer.LiveDataBus;

import io.realm.ImportFlag;
import io.realm.Realm;

import java.util.ArrayList;

public class CustomStockPresenter2 extends WeakHolder {
    /**
     * Starts at 0 and is post-decremented per saved row, so a fresh presenter saving X then Y
     * gives X id 0 and Y id -1. Later saves get smaller ids.
     */
    private int realmIdCounter;

    public void addStocks(ArrayList<QuotesHotGuideEntity.ItemsBean> items) {
        // Symbols keep the order of items.
        String[] symbols = new String[items.size()];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = items.get(i).getSymbol();
        }
        // Only the server sync depends on login; the local save below always runs.
        if (AccountManager.getInstance().isLoggedIn()) {
            HSCallback callback = new HSCallback() {
                @Override
                public void onSuccess(Object o) {
                    onCustomStockPosted((CustomStockPostEntity) o);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                }

                public void onCustomStockPosted(CustomStockPostEntity charPacket) {

                }
            };
            CustomStockChangeBodyEntity changeBody = StockChangeBodyBuilder.build(symbols, "update");
            MarketSupportApiHelper.customStockChange(changeBody, callback);
        }
        saveStocksToRealm(items);
    }

    private void saveStocksToRealm(ArrayList<QuotesHotGuideEntity.ItemsBean> items) {
        // Copied into an array for SchedulerProvider.fromArray.
        QuotesHotGuideEntity.ItemsBean[] itemArray = new QuotesHotGuideEntity.ItemsBean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemArray[i] = items.get(i);
        }

        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(Realm realm) {
                SchedulerProvider.fromArray(itemArray)
                        .doOnNext(item -> {
                            StockRealmEntity entity = realm
                                    .where(StockRealmEntity.class)
                                    .equalTo("symbol", item.getSymbol())
                                    .findFirst();

                            // A missing symbol gets a new unmanaged entity; an existing row is
                            // reused.
                            if (entity == null) {
                                entity = new StockRealmEntity();
                                entity.setSymbol(item.getSymbol());

                            }

                            final StockRealmEntity copy = entity;

                            // The id is set inside the transaction because Realm allows changes to
                            // a managed object only within one. copyToRealmOrUpdate then writes
                            // the row back.
                            realm.executeTransaction(r -> {
                                copy.setId(realmIdCounter--);
                                r.copyToRealmOrUpdate(copy, new ImportFlag[0]);
                            });
                        })
                        .doOnComplete(() -> LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, new Object[]{""}))
                        .doOnError(Throwable::printStackTrace)
                        .doFinally(realm::close)
                        .subscribe();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();

            }
        });

    }

    public void removeStocks(ArrayList<QuotesHotGuideEntity.ItemsBean> items) {
        String[] symbols = new String[items.size()];
        for (int i = 0; i < symbols.length; i++) {
            // Symbols are reversed: items [A,B,C] give ["C","B","A"]. Realm deletion below still
            // uses the original order.
            symbols[i] = items.get(items.size() - i - 1).getSymbol();
        }
        CustomStockChangeBodyEntity changeBody = StockChangeBodyBuilder.build(symbols, "delete");
        if (AccountManager.getInstance().isLoggedIn()) {
            syncCustomStocks(changeBody);
        }
        deleteStocksFromRealm(items);
    }

    private void syncCustomStocks(CustomStockChangeBodyEntity changeBody) {
        HSCallback callback = new HSCallback() {
            @Override
            public void onSuccess(Object o) {
                onCustomStockPosted((CustomStockPostEntity) o);
            }

            @Override
            public void onFailure() {
                super.onFailure();
            }

            public void onCustomStockPosted(CustomStockPostEntity charPacket) {

            }
        };
        MarketSupportApiHelper.customStockChange(changeBody, callback);

    }

    /**
     * Each symbol is looked up and deleted in its own transaction. A symbol with no row is
     * skipped.
     */
    private void deleteStocksFromRealm(ArrayList<QuotesHotGuideEntity.ItemsBean> items) {
        QuotesHotGuideEntity.ItemsBean[] itemArray = new QuotesHotGuideEntity.ItemsBean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            itemArray[i] = items.get(i);
        }

        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(Realm realm) {
                SchedulerProvider.fromArray(itemArray)
                        .doOnNext(item -> {
                            realm.executeTransaction(r -> {
                                StockRealmEntity entity = r.where(StockRealmEntity.class)
                                        .equalTo("symbol", item.getSymbol()).findFirst();
                                if (entity != null) {
                                    entity.deleteFromRealm();
                                }
                            });
                        })
                        .doOnComplete(() -> LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, new Object[]{""}))
                        .doOnError(Throwable::printStackTrace)
                        .doFinally(realm::close)
                        .subscribe();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();

            }
        });
    }
}
