/*
 * Manages the user's custom stock list, which is stored locally as StockRealmEntity rows and, for
 * logged-in users, also sent to the server through customStockChange. reloadStocks reads the local
 * rows ordered by id, hands their symbols and placeholder entities to the view, and then fills in
 * quote fields from loadListCompose. When logged in, saveStocks and removeStocks send an update or
 * delete to the server first and change the local table only after it succeeds; logged-out users
 * change only the local table. Each Realm task closes its Realm in doFinally, and the view is told
 * through onRetry, onMoreLoaded, onDataLoaded or showEmpty.
 */
package com.qualeno.quotes.presenter;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.data.table.StockRealmEntity;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.control.StockChangeBodyBuilder;
import com.qualeno.quotes.fund2.RealmTaskRunner;
import com.qualeno.quotes.listener.SortView;
import com.qualeno.quotes.model.QuotesSortEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CustomStockPresenter extends WeakHolder<SortView> {
    /**
     * The next id given to a saved row; it only grows for the life of this presenter, so rows
     * saved later sort after earlier ones when loadLocalStocks orders by id.
     */
    private int count;

    public void reloadStocks() {
        // Local rows are read first; then, for each emission from SchedulerProvider.ticks(),
        // quotes for those symbols are requested.
        loadLocalStocks((symbols, entities) -> {
            SchedulerProvider.ticks().doOnNext(tick -> {
                requestQuotes(symbols, entities, tick);
            }).doOnError(throwable -> {
                throwable.printStackTrace();
            }).subscribe();
        });
    }

    /**
     * The view receives the entities twice: at once with the locally stored names, and again from
     * applyQuotes after the quote call fills in symbol, name and security type. The tick value is
     * not used.
     */
    private void requestQuotes(String symbols, List<QuotesSortEntity> entities, String aLong) throws Exception {
        MarketSupportApiHelper.loadListCompose(symbols, new HSCallback<List<MarketNormalEntity>>() {
            @Override
            public void onSuccess(List<MarketNormalEntity> data) {
                onQuotesLoaded(data);
            }

            void onQuotesLoaded(List<MarketNormalEntity> entity) {
                applyQuotes(entity, entities);
            }
        });
        if (getReference() != null) {
            getReference().onMoreLoaded(entities);
        }
    }

    private void loadLocalStocks(LocalStocksCallback callback) {
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onRealmReady(Realm realm) {
                SchedulerProvider.ticks().doOnNext(s -> {
                    // Rows are sorted by id, which saveLocalStocks assigns in save order.
                    RealmResults<StockRealmEntity> objects = realm.where(StockRealmEntity.class).findAll().sort("id");
                    StringBuilder sb = new StringBuilder();
                    List<QuotesSortEntity> idle = new ArrayList<>();
                    for (StockRealmEntity entity : objects) {
                        QuotesSortEntity m = new QuotesSortEntity();
                        m.proName = entity.getProdName();
                        m.prodCode = entity.getSymbol();
                        idle.add(m);
                        sb.append(entity.getSymbol()).append(",");
                    }
                    // Drops the trailing comma, so three rows give "A,B,C"; with no rows
                    // lastIndexOf returns -1 and the string stays empty.
                    if (sb.lastIndexOf(",") != -1) sb.deleteCharAt(sb.lastIndexOf(","));
                    callback.getLocalStocks(sb.toString(), idle);
                }).doOnError(throwable -> {
                    // A failure still completes the callback, with an empty symbol string and an
                    // empty list, so the caller gets a result on failure too.
                    callback.getLocalStocks("", new ArrayList<>());
                    throwable.printStackTrace();
                }).doFinally(() -> {
                    realm.close();
                }).subscribe();
            }

            @Override
            public void onError(Throwable throwable) {
                callback.getLocalStocks("", new ArrayList<>());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Quotes are matched to entities by product code. Each quote updates at most the first entity
     * with that code, and entities with no quote keep their local values.
     */
    private void applyQuotes(List<MarketNormalEntity> quotes, List<QuotesSortEntity> entities) {
        for (MarketNormalEntity each : quotes) {
            for (QuotesSortEntity other : entities) {
                if (other.prodCode.equals(each.prod_code)) {
                    other.symbol = each.symbol;
                    other.proName = each.prod_name;
                    other.security_type = each.securities_type;
                    break;
                }
            }
        }
        if (getReference() != null) {
            getReference().onMoreLoaded(entities);
        }
    }

    interface LocalStocksCallback {
        void getLocalStocks(String symbols, List<QuotesSortEntity> entities);
    }

    public void saveStocks(List<QuotesSortEntity> entities) {
        if (AccountManager.getInstance().isLoggedIn()) {
            pushStockUpdate(entities);
        } else {
            saveLocalStocks(entities);
        }
    }

    /**
     * Codes are sent in reverse list order: entities [A,B,C] produce [C,B,A] in the update body.
     */
    private void pushStockUpdate(List<QuotesSortEntity> entities) {
        String[] stocks = new String[entities.size()];
        for (int i = 0; i < stocks.length; i++) {
            stocks[i] = entities.get(entities.size() - i - 1).prodCode;
        }

        MarketSupportApiHelper.customStockChange(StockChangeBodyBuilder.build(stocks, "update"), new HSCallback<CustomStockPostEntity>() {
            @Override
            public void onSuccess(CustomStockPostEntity data) {
                onPosted(data);
            }

            void onPosted(CustomStockPostEntity data) {
                // The local table is written only after the server accepts the change, so both
                // copies stay in step.
                saveLocalStocks(entities);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                if (getReference() != null) {
                    getReference().showEmpty();
                }
            }
        });
    }


    private void saveLocalStocks(List<QuotesSortEntity> entities) {

        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onRealmReady(Realm realm) {
                // The list is copied into an array for SchedulerProvider.fromEntities; each item
                // it emits is saved in its own transaction.
                QuotesSortEntity[] items = new QuotesSortEntity[entities.size()];
                for (int i = 0; i < entities.size(); i++) {
                    items[i] = entities.get(i);
                }
                SchedulerProvider.fromEntities(items)
                        .doOnNext(stock -> {
                            // An existing row with the same symbol is reused and keeps its stored
                            // name; a new row takes its symbol and name from the entity.
                            StockRealmEntity e = realm.where(StockRealmEntity.class)
                                    .equalTo("symbol", stock.prodCode)
                                    .findFirst();
                            if (e == null) {
                                e = new StockRealmEntity();
                                e.setSymbol(stock.prodCode);
                                e.setProdName(stock.proName);
                            }
                            StockRealmEntity finalE = e;
                            realm.executeTransaction(r -> {
                                // Ids follow the list order, so the saved order becomes the order
                                // reloadStocks shows. copyToRealmOrUpdate writes either the new
                                // row or the existing one.
                                finalE.setId(count++);
                                r.copyToRealmOrUpdate(finalE, new io.realm.ImportFlag[0]);
                            });
                        })
                        .doOnComplete(() -> {
                            // onRetry fires after the emitted items are written; an error shows
                            // the empty state instead.
                            if (getReference() != null) {
                                getReference().onRetry();
                            }
                        })
                        .doOnError(throwable -> {
                            if (getReference() != null) {
                                getReference().showEmpty();
                            }
                            throwable.printStackTrace();
                        })
                        .doFinally(realm::close)
                        .subscribe();

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void removeStocks(List<QuotesSortEntity> deleted) {
        // Null or empty input returns before any server or Realm work.
        if (deleted == null || deleted.isEmpty()) {
            return;
        }
        String[] stocks = new String[deleted.size()];
        for (int i = 0; i < stocks.length; i++) {
            stocks[i] = deleted.get(deleted.size() - i - 1).prodCode;
        }
        // Uses the same reversed order as pushStockUpdate. The body is built even for logged-out
        // users but is sent only when logged in.
        CustomStockChangeBodyEntity body = StockChangeBodyBuilder.build(stocks, "delete");
        if (AccountManager.getInstance().isLoggedIn()) {
            MarketSupportApiHelper.customStockChange(body, new HSCallback<CustomStockPostEntity>() {
                @Override
                public void onSuccess(CustomStockPostEntity data) {
                    onDeleted(data);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    if (getReference() != null) {
                        getReference().showEmpty();
                    }
                }

                void onDeleted(CustomStockPostEntity data) {
                    deleteLocalStocks(deleted);
                }
            });

        } else {
            deleteLocalStocks(deleted);
        }
    }


    private void deleteLocalStocks(List<QuotesSortEntity> deleted) {
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onRealmReady(Realm realm) {
                QuotesSortEntity[] items = new QuotesSortEntity[deleted.size()];
                for (int i = 0; i < deleted.size(); i++) {
                    items[i] = deleted.get(i);
                }
                // Each stock is looked up and deleted inside its own transaction; symbols with no
                // local row are skipped.
                SchedulerProvider.fromEntities(items).doOnNext(stock -> {
                    realm.executeTransaction(r -> {
                        StockRealmEntity entity = r.where(StockRealmEntity.class).equalTo("symbol", stock.prodCode).findFirst();
                        if (entity != null) {
                            entity.deleteFromRealm();
                        }
                    });
                }).doOnError(throwable -> {
                    if (getReference() != null) {
                        getReference().showEmpty();
                    }
                    throwable.printStackTrace();
                }).doOnComplete(() -> {
                    if (getReference() != null) {
                        getReference().onRetry();
                    }
                    // After the deletes, the view is told to retry and is also given the removed
                    // entities through onDataLoaded.
                    showStocks(deleted);
                }).doFinally(realm::close).subscribe();
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void showStocks(List<QuotesSortEntity> deleted) {
        if (getReference() != null) {
            getReference().onDataLoaded(deleted);
        }
    }

    @Override
    public void clear2() {
        super.clear2();
    }
}
