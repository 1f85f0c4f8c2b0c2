/*
 * Feeds the Find home view held in the WeakHolder. It loads cached and remote account info,
 * integral data and an account sync. loadTradeData fetches trade items and ads together. Their
 * doOnNext steps store results in trade and adMap, and when the combined stream completes the two
 * are merged into one display list. That list mixes ads, items and gap rows and goes to the view
 * through setData.
 */
package com.qualeno.find.Main.subscription;

import android.util.Log;

import com.pelviza.network.ResponseException;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.sync.AccountSync;
import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.advertisement.model.ad.AdListEntity;
import com.qualeno.advertisement.request.AdListApi;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.find.Main.api.IntegralApi;
import com.qualeno.find.Main.api.TradeInfoApi;
import com.qualeno.find.Main.callbacks.AccountIntegralListener;
import com.qualeno.find.Main.model.AccountInfoHelper;
import com.qualeno.find.Main.model.IntegralEntity;
import com.qualeno.find.Main.model.ItemInfoEntity;
import com.qualeno.find.Main.model.TradeEntity;
import com.qualeno.find.R;
import com.qualeno.global.model.GapEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.error.ErrorCode;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindHomePresenter extends WeakHolder<AccountIntegralListener> {

    /**
     * Starts as an empty entity and is replaced by each fetched trade, which may be null.
     */
    private TradeEntity trade;
    /**
     * Ads keyed by the string form of their position, matching group indexes. The map is null
     * until an ad response with results arrives.
     */
    private Map<String, AdEntity> adMap;

    public FindHomePresenter() {
        trade = new TradeEntity();
    }

    public void refreshUserInfo(boolean refresh) {
        AccountInfoEntity entity = AccountInfoHelper.loadAccountInfo();
        if (getReference() != null) {
            // The cached account info is shown at once; a remote reload follows only when refresh
            // is true.
            getReference().onAccountInfo(entity);
        }
        if (!refresh) {
            return;
        }
        AccountManager.getInstance().requestAccountInfo(new RequestCallback<AccountInfoEntity>() {

            @Override
            public void onSuccess(AccountInfoEntity response, boolean forAdapter) {
                // The callback's response is not used directly; the helper's stored info is
                // reloaded and shown.
                AccountInfoEntity entity = AccountInfoHelper.loadAccountInfo();
                if (getReference() != null) {
                    getReference().onAccountInfo(entity);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                // Like onSuccess, this notifies the view only while it is still held.
                if (getReference() != null) {
                    getReference().onResponseError(errorCode);
                }
            }
        });
    }

    public void loadTradeData() {
        Log.i("UserPresenter", "loadTradeData");

        // Both requests run on the io scheduler. Completion and error handling run on the main
        // thread, where buildItemList reads trade and adMap. The empty subscribe consumers are
        // there so an error does not go unhandled after doOnError.
        SchedulerProvider.combine(fetchTrade(), fetchAds())
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> onLoadError(throwable))
                .doOnComplete(() -> onLoadComplete())
                .subscribe(result -> { }, throwable -> { });
    }

    private void onLoadError(Throwable throwable) throws Exception {
        try {
            // An ResponseException without an error body falls back to ErrorCode.DEFAULT.
            if (throwable != null && throwable instanceof ResponseException) {
                int errorCode;
                ResponseException exception = (ResponseException) throwable;
                // A code of 0 is mapped to ErrorCode.DEFAULT; any other code is passed through.
                if (exception.getCode() == 0) errorCode = ErrorCode.DEFAULT;
                else errorCode = exception.getCode();
                // If the view has already been released, the resulting exception is caught and
                // printed.
                getReference().onResponseError(errorCode);
            } else getReference().onResponseError(ErrorCode.DEFAULT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onLoadComplete() throws Exception {
        buildItemList();
    }

    //遍历trade.item
    private void buildItemList() {
        // Raw list, because it mixes AdEntity, GapEntity and ItemInfoEntity rows.
        final List list = new ArrayList();
        // With no trade or no groups, an empty list is still published so the view clears.
        if (null == trade || null == trade.items) {
            if (getReference() != null) {
                getReference().setData(list, false);
            }
            return;
        }
        // 每组前插入该位置的广告，组内条目之间按需插入间隔
        Observable.range(0, trade.items.size())
                .doOnEach(notification -> addAdIfPresent(list, notification))
                .flatMap(index -> flattenItems(list, index))
                .doOnNext(item -> addItem(list, item))
                .doOnComplete(() -> publishList(list))
                .subscribe();
    }

    private void addAdIfPresent(List list, Notification notification) throws Exception {
        // doOnEach also sees the completion notification, whose null value is looked up as the key
        // "null".
        if (adMap != null && adMap.get(String.valueOf(notification.getValue())) != null) {
            list.add(adMap.get(String.valueOf(notification.getValue())));
        }
    }

    private ObservableSource<ItemInfoEntity> flattenItems(List list, Integer index) throws Exception {
        // The gap is added on inner subscription, which means before the group's first item.
        return Observable.fromIterable(trade.items.get(index).items).doOnSubscribe(disposable -> addGapIfNeeded(list, disposable));
    }

    private static void addGapIfNeeded(List list, Disposable disposable) throws Exception {
        // Adds a gap only between content, never at the top or directly after an ad.
        if (!list.isEmpty() && !(list.get(list.size() - 1) instanceof AdEntity)) {
            list.add(new GapEntity());
        }
    }

    private static void addItem(List list, ItemInfoEntity entity) throws Exception {
        String subTitle = "";
        // The message-center subtitle shows the stored unread count: 150 becomes "99+", 7 becomes
        // "7", and 0 leaves it empty.
        if (entity.isMessageCenter()) {
            int unreadCount = PreferenceUtils.getInt(FindCountManager.TAB_TAG_KEY, 0);
            if (unreadCount > 0) {
                subTitle = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
            }
            entity.sub_title = subTitle;
        } else if (entity.isMyCoupon()) {
            // Logged-in users with 3 available coupons get "3" followed by the coupon unit string;
            // everyone else gets an empty subtitle.
            if (AccountManager.getInstance().isLogin()) {
                AccountInfoEntity accountInfoEntity = AccountInfoHelper.loadAccountInfo();
                int availableCouponCount = 0;
                if (accountInfoEntity != null && accountInfoEntity.available_coupon_count > 0)
                    availableCouponCount = accountInfoEntity.available_coupon_count;
                if (availableCouponCount <= 0) entity.sub_title = "";
                else
                    entity.sub_title = availableCouponCount + ResourceUtils.getString(R.string.find_coupn_unit);
            } else {
                entity.sub_title = "";
            }
        }
        list.add(entity);
        // Items flagged needGap are followed by a gap row.
        if (entity.needGap) {
            list.add(new GapEntity());
        }
    }

    private void publishList(List list) throws Exception {
        if (getReference() != null) {
            getReference().setData(list, false);

        }
    }

    private Observable fetchTrade() {
        // TradeInfoApi itself adds the token and signature; here each result is stored in trade.
        return new TradeInfoApi().observable()
                .doOnNext(trade -> setTrade(trade));

    }

    private void setTrade(TradeEntity trade) throws Exception {
        this.trade = trade;
        if (this.trade != null) {
            // The need-gap flags are computed when the trade arrives, before buildItemList reads
            // them.
            this.trade.updateNeedGapAttr();
        }
    }

    private Observable fetchAds() {
        return new AdListApi().observable()
                .doOnNext(adListEntity -> setAds(adListEntity));
    }

    private void setAds(AdListEntity adListEntity) throws Exception {
        // An empty or missing ad list leaves any previous adMap untouched.
        if (adListEntity == null || adListEntity.getResults() == null || adListEntity.getResults().isEmpty())
            return;
        adMap = new HashMap<>();
        for (AdEntity adEntity : adListEntity.getResults()) {
            // Ads that share a position overwrite one another, so the last one in the list wins.
            adMap.put(String.valueOf(adEntity.position), adEntity);
        }
    }

    // 同步账户状态
    public void refreshAccount() {
        // Success and failure are handled the same way: the account is reloaded and the view
        // notified.
        AccountSync.sync(new RequestCallback() {
            @Override
            public void onSuccess(Object response, boolean forAdapter) {
                notifyAccountRefreshed();
            }

            @Override
            public void onError(int errorCode, String error) {
                notifyAccountRefreshed();
            }
        });
    }

    private void notifyAccountRefreshed() {
        AccountManager.getInstance().reloadAccount();
        if (getReference() != null) {
            getReference().onRefresh2();
        }
    }

    /**
     * Sends the integral request; only success reaches the view, errors are ignored.
     */
    public void fetchIntegral() {
        new IntegralApi(new RequestCallback<IntegralEntity>() {
            @Override
            public void onSuccess(IntegralEntity response, boolean forAdapter) {
                if (getReference() != null) {
                    getReference().onIntegral(response);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
            }
        }).execute();
    }
}
