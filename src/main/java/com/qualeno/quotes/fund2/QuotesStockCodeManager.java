/*
 * Stores the stock list in a Realm table of StockRealmEntity rows: saveStocks writes quote
 * entities, updateCodes fetches code updates from the market service and hands them to
 * saveCodeUpdates, clearStocks empties the table and loadCustomCodes reads it back into
 * caller-owned collections. Each Realm operation gets the default Realm from RealmTaskRunner,
 * works inside a SchedulerProvider stream and closes that Realm in doFinally, so results arrive
 * later on the provider's thread. CUSTOM_CODE_FORMAT_KEY is set true after each update row is
 * written and false when the fetch or a write fails.
 */
package com.qualeno.quotes.fund2;

import com.qualeno.data.table.StockRealmEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.codes.StockCodesCallback;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.CodeUpdateEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import io.reactivex.functions.Consumer;
import io.realm.Realm;

import java.util.List;
import java.util.Map;

/**
 * Stores the user's stock codes in Realm. Each save numbers its rows from 0, and the rows
 * are later read back sorted by id.
 */
public class QuotesStockCodeManager {

    public static final String CUSTOM_CODE_FORMAT_KEY = "quotes_custom_code_format";
    /**
     * Shared id source for toRealmEntity; saveStocks and saveCodeUpdates reset it to 0 before
     * their work starts.
     */
    private static int realmIdCounter = 0;

    public static void clearStocks() {
        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            private void clearRealm(Realm realm, String s) throws Exception {
                realm.executeTransaction(realm1 -> deleteAllStocks(realm1));
            }

            @Override
            public void onSuccess(Realm realm) {
                // The delete runs in doOnNext of the SchedulerProvider stream, in its own
                // transaction; errors are only printed, and doFinally closes the Realm whether or
                // not the delete succeeded.
                SchedulerProvider.create().doOnNext(s -> clearRealm(realm, s))
                        .doOnError(Throwable::printStackTrace)
                        .doFinally(() -> close(realm))
                        .subscribe();
            }

            private void deleteAllStocks(Realm realm) {
                realm.where(StockRealmEntity.class)
                        .findAll().deleteAllFromRealm();
            }

            private void close(Realm realm) throws Exception {
                realm.close();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public static void saveStocks(final List<QuotesStockEntity> stocks) {
        // The reset happens on the calling thread, before the Realm task runs.
        realmIdCounter = 0;
        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(Realm realm) {
                QuotesStockEntity[] quotesStockEntities = new QuotesStockEntity[stocks.size()];
                for (int i = 0; i < stocks.size(); i++) {
                    quotesStockEntities[i] = stocks.get(i);
                }

                // distinct keeps the first entity for each prodCode, so [A, B, A, C] is saved as
                // A, B, C; unlike saveCodeUpdates, nothing is deleted first.
                SchedulerProvider.fromArray(quotesStockEntities)
                        .distinct(quotesStockEntity -> extractCode(quotesStockEntity))
                        .map(quotesStockEntity -> toRealm(quotesStockEntity))
                        .toList()
                        .map(realmStockEntities -> saveList(realm, realmStockEntities))
                        .doOnError((Consumer<Throwable>) Throwable::printStackTrace)
                        .doFinally(() -> close(realm))
                        .subscribe();
            }


            private String extractCode(QuotesStockEntity quotesStockEntity) throws Exception {
                return quotesStockEntity.prodCode;
            }

            private StockRealmEntity toRealm(QuotesStockEntity quotesStockEntity) throws Exception {
                return toRealmEntity(quotesStockEntity);
            }

            private boolean saveList(Realm realm, List<StockRealmEntity> realmStockEntities) throws Exception {
                // Ids are rewritten to the list position, so A, B, C get 0, 1 and 2 whatever
                // toRealmEntity assigned from the shared counter.
                for (int i = 0; i < realmStockEntities.size(); i++) {
                    realmStockEntities.get(i).setId(i);
                }
                realm.executeTransaction(transactionRealm -> realm.copyToRealmOrUpdate(realmStockEntities));
                return true;

            }

            private void close(Realm realm) throws Exception {
                realm.close();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    private static StockRealmEntity toRealmEntity(QuotesStockEntity quotesStock) {
        StockRealmEntity stockRealmEntity = new StockRealmEntity();
        stockRealmEntity.setSymbol(quotesStock.prodCode);
        // Takes the next value of the shared counter; saveList later overwrites it.
        stockRealmEntity.setId(realmIdCounter++);
        stockRealmEntity.setProdName(quotesStock.prodName);
        stockRealmEntity.setLastPx(quotesStock.lastPx);
        stockRealmEntity.setPxChange(quotesStock.pxChange);
        stockRealmEntity.setPxChangeRate(quotesStock.pxChangeRate);
        // marketType is stored as the securities type and later read back into both securityType
        // and marketType.
        stockRealmEntity.setSecuritiesType(quotesStock.marketType);
        stockRealmEntity.setUpdateTime(quotesStock.updateTime);
        return stockRealmEntity;
    }

    public static void updateCodes(String[] codes) {
        // An empty array returns before any request, leaving the preference flag untouched.
        if (codes.length == 0) {
            return;
        }
        // Each code is followed by a comma, so {"A", "B"} is sent as "A,B,".
        StringBuilder builder = new StringBuilder();
        for (String code : codes) {
            builder.append(code).append(",");
        }
        MarketSupportApiHelper.codeUpdate(builder.toString(), new HSCallback() {
            @Override
            public void onSuccess(Object obj) {
                // The response object is cast unchecked to a list of CodeUpdateEntity before
                // saving.
                handleCodeUpdates((List<CodeUpdateEntity>) obj);
            }

            public void handleCodeUpdates(List<CodeUpdateEntity> response) {
                saveCodeUpdates(response);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                PreferenceUtils.put(CUSTOM_CODE_FORMAT_KEY, false);
            }
        });
    }

    /**
     * Clears the table and then renumbers from 0. The clear runs on the same Realm before the
     * writes.
     */
    public static void saveCodeUpdates(List<CodeUpdateEntity> codeUpdateEntities) {
        realmIdCounter = 0;
        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            // nextId belongs to this callback instance, so every saveCodeUpdates call numbers from
            // 0 independently of realmIdCounter.
            private int nextId = 0;

            @Override
            public void onSuccess(Realm realm) {
                // The delete is committed in its own transaction before the stream starts, so a
                // later failure leaves the table empty or only partly refilled.
                realm.executeTransaction(transactionRealm -> transactionRealm.where(StockRealmEntity.class)
                        .findAll().deleteAllFromRealm());
                SchedulerProvider.fromIterable(codeUpdateEntities)
                        .doOnNext(codeUpdateEntity -> applyUpdate(realm, codeUpdateEntity))
                        .doOnError(e -> onUpdateError(e))
                        .doFinally(() -> close(realm))
                        .subscribe();
            }

            private void applyUpdate(final Realm realm, CodeUpdateEntity codeUpdateEntity) throws Exception {
                // After the clear, this lookup only finds a row written earlier in this same pass,
                // that is, a code that appears twice in the response; such a repeat is renumbered
                // with the next id rather than added again.
                StockRealmEntity stock = realm.where(StockRealmEntity.class)
                        .equalTo("symbol", codeUpdateEntity.code)
                        .findFirst();
                if (stock == null) {
                    // A new row gets only its symbol and id; name, prices and times keep the
                    // entity's defaults.
                    stock = new StockRealmEntity();
                    stock.setSymbol(codeUpdateEntity.code);
                }

                final StockRealmEntity stockCopy = stock;
                // Each entity is written in its own transaction and the flag is set true after
                // each one, so a failure midway keeps the rows already written.
                realm.executeTransaction(transactionRealm -> {
                    stockCopy.setId(nextId++);
                    transactionRealm.copyToRealmOrUpdate(stockCopy, new io.realm.ImportFlag[0]);
                    PreferenceUtils.put(CUSTOM_CODE_FORMAT_KEY, true);
                });
            }

            private void onUpdateError(Throwable e) throws Exception {
                // A failing item ends the stream, sets the flag false and leaves the remaining
                // entities unwritten.
                PreferenceUtils.put(CUSTOM_CODE_FORMAT_KEY, false);
                e.printStackTrace();
            }

            private void close(Realm realm) throws Exception {
                realm.close();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public static void loadCustomCodes(final StockCodesCallback callback, final List<QuotesStockEntity> stocks, final Map<String, QuotesStockEntity> stockMap) {
        // Null collections return without any callback; otherwise both are cleared on the calling
        // thread and refilled later on the provider's thread, so their contents are complete only
        // once getCodes is called.
        if (stocks == null || stockMap == null) {
            return;
        }
        stocks.clear();
        stockMap.clear();
        RealmTaskRunner.run(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(Realm realm) {
                SchedulerProvider.create().doOnNext(s -> loadCodes(realm, stocks, stockMap, callback, s))
                        .doOnError(e -> reportError(callback, e))
                        .doFinally(() -> close(realm))
                        .subscribe();
            }

            private void loadCodes(Realm realm, List<QuotesStockEntity> stocks, Map<String, QuotesStockEntity> stockMap, StockCodesCallback callback, String s) throws Exception {
                io.realm.OrderedRealmCollection<StockRealmEntity> stockRealmEntities = realm.where(StockRealmEntity.class)
                        .findAll();
                // Rows come back in ascending id; the map is keyed by symbol, so a repeated symbol
                // keeps the last row in the map but appears twice in the list.
                for (StockRealmEntity stockRealmEntity : stockRealmEntities.sort("id")) {
                    QuotesStockEntity stockEntity = new QuotesStockEntity();
                    stockEntity.prodName = stockRealmEntity.getProdName();
                    stockEntity.prodCode = stockRealmEntity.getSymbol();
                    stockEntity.symbol = stockRealmEntity.getSymbol();
                    stockEntity.lastPx = stockRealmEntity.getLastPx();
                    stockEntity.pxChange = stockRealmEntity.getPxChange();
                    stockEntity.pxChangeRate = stockRealmEntity.getPxChangeRate();
                    stockEntity.securityType = stockRealmEntity.getSecuritiesType();
                    stockEntity.marketType = stockRealmEntity.getSecuritiesType();
                    stockEntity.updateTime = stockRealmEntity.getUpdateTime();
                    stocks.add(stockEntity);
                    stockMap.put(stockEntity.prodCode, stockEntity);
                }
                // codes are reported in reverse id order
                String[] codes = new String[stocks.size()];
                // Example: rows with ids 0, 1, 2 and symbols A, B, C fill stocks as A, B, C and
                // pass codes C, B, A.
                for (int i = 0; i < codes.length; i++) {
                    codes[i] = stocks.get(stocks.size() - i - 1).prodCode;
                }
                if (callback != null) {
                    callback.getCodes(codes);
                }
            }

            private void reportError(StockCodesCallback callback, Throwable e) throws Exception {
                if (callback != null) {
                    // A failure while loading still reaches the callback, as an empty array.
                    callback.getCodes(new String[0]);
                }
                e.printStackTrace();
            }

            private void close(Realm realm) throws Exception {
                realm.close();
            }

            @Override
            public void onError(Throwable e) {
                // Errors raised through RealmTaskRunner itself, such as failing to open the Realm,
                // also report an empty array.
                if (callback != null) {
                    callback.getCodes(new String[0]);
                }
                e.printStackTrace();
            }
        });
    }
}
