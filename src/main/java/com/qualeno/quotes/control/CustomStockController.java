/*
 * Toggles one symbol in the locally stored watchlist kept in Realm. When the user is logged in, it
 * first checks whether the symbol is stored, then posts a "delete" or "update" change to the
 * market API and only on success removes or inserts the Realm row. When logged out, it skips the
 * server and toggles the row locally, but refuses to insert once 40 rows exist and shows a dialog
 * instead. After each local write it re-reads whether the symbol exists, passes that to the
 * StatusCallback's onResult and posts CUSTOM_STOCK_CHANGED on LiveDataBus. Every Realm access
 * opens through RealmTaskRunner and runs in a SchedulerProvider stream that closes the Realm in
 * doFinally.
 */
package com.qualeno.quotes.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obvilin.observer.LiveDataBus;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.data.table.StockRealmEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.RealmTaskRunner;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.rest.helper.MarketSupportApiHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CustomStockController {
    /**
     * The single symbol every operation in this controller acts on; fixed at construction.
     */
    private String symbol;
    /**
     * Used only on the logged-out path, to build the limit dialog and to start login from it.
     */
    private Context context;
    /**
     * Receives the re-checked existence state after each local insert or delete, reached through
     * getCallback().
     */
    private StatusCallback callback;

    public CustomStockController(Context context, String symbol, StatusCallback callback) {
        this.symbol = symbol;
        this.callback = callback;
        this.context = context;
    }

    /**
     * Each call runs one full toggle; calling it twice in a row can race, because every step is
     * asynchronous.
     */
    public void start() {
        submit();
    }

    /**
     * The entity and list created here are only filled on the logged-in path, where
     * StockChangeBodyBuilder.appendItem adds the one item.
     */
    private void submit() {
        CustomStockChangeBodyEntity changeEntity = new CustomStockChangeBodyEntity();

        List<CustomStockChangeBodyEntity.StockItem> list = new ArrayList<>();

        if (AccountManager.getInstance().isLogin()) {
            checkAndSync(changeEntity, list);
        } else {
            checkExistence();
        }
    }

    private void checkAndSync(CustomStockChangeBodyEntity changeEntity, List<CustomStockChangeBodyEntity.StockItem> list) {
        // The server operation is chosen from local state: a stored symbol means the user is
        // removing it, an absent one means adding it.
        checkExists(symbol, exist -> syncStocks(changeEntity, list, exist));
    }

    private void syncStocks(CustomStockChangeBodyEntity changeEntity, List list, boolean exist) {
        if (exist) {
            deleteStock(changeEntity, list);
        } else {
            updateStock(changeEntity, list);
        }
    }

    private void deleteStock(CustomStockChangeBodyEntity changeEntity, List<CustomStockChangeBodyEntity.StockItem> list) {
        // Posts op "delete" with one item stamped in microseconds. The local row is removed only
        // from onSuccess, so a failed request leaves Realm unchanged.
        MarketSupportApiHelper.customStockChange(StockChangeBodyBuilder.appendItem(symbol, changeEntity, list, "delete"), new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                onPosted((CustomStockPostEntity) result);
            }

            public void onPosted(CustomStockPostEntity postEntity) {
                removeStock();
            }
        });
    }

    private void updateStock(CustomStockChangeBodyEntity changeEntity, List<CustomStockChangeBodyEntity.StockItem> list) {
        // Posts op "update" for the symbol. The local insert runs only after the server accepted
        // it, and that insert skips the 40-row limit check.
        MarketSupportApiHelper.customStockChange(StockChangeBodyBuilder.appendItem(symbol, changeEntity, list, "update"), new HSCallback() {
            @Override
            public void onSuccess(Object result) {
                onPosted((CustomStockPostEntity) result);
            }

            public void onPosted(CustomStockPostEntity postEntity) {
                addStockRealm();
            }
        });
    }

    private void addStockRealm() {
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(final Realm realm) {
                SchedulerProvider.create().doOnNext(s -> insertStock(realm, s))
                        .doFinally(realm::close)
                        .doOnError(Throwable::printStackTrace)
                        .subscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            private void insertStock(Realm realm, String s) throws Exception {
                // Sorted by id ascending, so the first row holds the smallest id; new rows take
                // that id minus one, so the newest always sorts first. Example: ids -3, -2, 0 give
                // tmpId -3 and a new id of -4. An empty table gives tmpId 0 and id -1.
                RealmResults datas = realm.where(StockRealmEntity.class).findAll().sort("id");
                int tmpId = (datas.isEmpty() || datas.get(0) == null) ? 0 : ((StockRealmEntity) datas.get(0)).getId();
                StockRealmEntity entity = new StockRealmEntity();
                entity.setSymbol(symbol);
                entity.setId(tmpId - 1);
                // copyToRealmOrUpdate needs an open write transaction, so it is wrapped in begin
                // and commit here.
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(entity);
                realm.commitTransaction();
                // The state is read back from Realm rather than assumed true, so the callback
                // reflects what was actually stored.
                checkExists(symbol, getCallback()::onResult);
                LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, new Object[]{""});
            }
        });
    }

    /**
     * Logged-out path: the same existence check, but it leads to local-only removal or a limited
     * insert.
     */
    private void checkExistence() {
        checkExists(symbol, this::onCheck);
    }

    private void onCheck(boolean exists) {
        if (exists) {
            removeStock();
        } else {
            addStockWithLimit();
        }
    }

    private void addStockWithLimit() {
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(final Realm realm) {
                SchedulerProvider.create().doOnNext(s -> insertStock(realm, s))
                        .doOnError(Throwable::printStackTrace)
                        .doFinally(realm::close)
                        .subscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            private void insertStock(Realm realm, String s) throws Exception {
                RealmResults datas = realm.where(StockRealmEntity.class).findAll().sort("id");
                int tmpId = (datas.isEmpty() || datas.get(0) == null) ? 0 : ((StockRealmEntity) datas.get(0)).getId();

                // At 40 or more stored rows, it shows a tip dialog and returns before writing. In
                // that case no onResult and no change event are sent for this toggle.
                if (datas.size() >= 40) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(ResourceUtils.getString(R.string.quotes_notification_tips_title));
                    // The same 40 is formatted into the message, so the limit and the text must be
                    // changed together.
                    builder.setMessage(String.format(ResourceUtils.getString(R.string.quotes_custom_stock_add_tips), 40));
                    // Confirm starts the login flow and dismisses the dialog. Cancel only
                    // dismisses it.
                    builder.setPositiveButton(ResourceUtils.getString(R.string.quotes_confirm), this::onLimitConfirm);
                    builder.setNegativeButton(ResourceUtils.getString(R.string.quotes_cancel), (di, which) -> dismissDialog(di, which));
                    builder.create().show();
                    return;
                }

                StockRealmEntity entity = new StockRealmEntity();
                entity.setSymbol(symbol);
                entity.setId(tmpId - 1);

                realm.beginTransaction();
                realm.copyToRealmOrUpdate(entity);
                realm.commitTransaction();
                checkExists(symbol, getCallback()::onResult);
                LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, new Object[]{""});
            }

            private void onLimitConfirm(DialogInterface d, int which) {
                AccountManager.getInstance().startLogin(context, true, null);
                d.dismiss();
            }

            private void dismissDialog(DialogInterface d, int which) {
                d.dismiss();
            }
        });
    }

    /**
     * Shared by both paths. On the logged-in path it runs only after the server accepted the
     * delete.
     */
    private void removeStock() {
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(Realm realm) {
                SchedulerProvider.create().doOnNext(s -> deleteSymbol(realm, s))
                        .doOnError(Throwable::printStackTrace)
                        .doFinally(realm::close)
                        .subscribe();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            private void deleteSymbol(Realm realm, String s) throws Exception {
                // executeTransaction commits when the lambda returns. A missing row is skipped, so
                // removing an absent symbol still reports a result and posts the change event.
                realm.executeTransaction(realm1 -> {
                    StockRealmEntity entity = (StockRealmEntity) realm1.where(StockRealmEntity.class)
                            .equalTo("symbol", symbol)
                            .findFirst();
                    if (entity != null) {
                        entity.deleteFromRealm();
                    }
                    checkExists(symbol, getCallback()::onResult);
                    LiveDataBus.getInstance().postUpdate(EventKeys.CUSTOM_STOCK_CHANGED, new Object[]{""});
                });
            }
        });
    }

    /**
     * Returns at once for a null callback, without opening Realm. Errors from opening Realm or
     * from the query are both reported as false, so callers treat a failure as "not stored". The
     * symbol parameter shadows the field.
     */
    public void checkExists(String symbol, final AddCodeCallback callback) {
        if (callback == null) {
            return;
        }
        RealmTaskRunner.execute(new RealmTaskRunner.RealmCallback() {
            @Override
            public void onSuccess(final Realm realm1) {
                SchedulerProvider.create().doOnNext(s -> queryExists(realm1, symbol, callback, s))
                        .doOnError(e -> reportError(callback, e))
                        .doFinally(realm1::close)
                        .subscribe();
            }

            @Override
            public void onError(Throwable error) {
                callback.isCodeAdd(false);
                error.printStackTrace();
            }

            private void queryExists(Realm realm1, String symbol, AddCodeCallback callback, String s) throws Exception {
                StockRealmEntity result = (StockRealmEntity) realm1.where(StockRealmEntity.class).equalTo("symbol", symbol).findFirst();
                // isValid excludes a row object that has already been deleted, so only a live row
                // counts as stored.
                callback.isCodeAdd(result != null && result.isValid());
            }

            private void reportError(AddCodeCallback callback, Throwable throwable) throws Exception {
                throwable.printStackTrace();
                callback.isCodeAdd(false);
            }
        });
    }

    /**
     * Being protected, a subclass can override this to send results to a different StatusCallback.
     */
    protected StatusCallback getCallback() {
        return callback;
    }

    /**
     * Receives true only when a valid Realm row exists for the queried symbol.
     */
    public interface AddCodeCallback {
        void isCodeAdd(boolean value);
    }
}
