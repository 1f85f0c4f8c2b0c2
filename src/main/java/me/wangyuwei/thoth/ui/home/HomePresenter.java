/*
 * Runs the home screen's polling loop. One RxJava chain signs a home-data request with the stored
 * access token and shows the result. It then joins the held security codes into a comma list,
 * fetches live quotes for them and parses these into StockEntity objects. The chain repeats 15
 * seconds after each completion. It ends with the screen lifecycle, when startPolling or
 * stopPolling disposes it, or when a result arrives outside trading time or with no codes. The
 * homeData and codesBuilder fields carry values from earlier steps to the final subscriber.
 */
package me.wangyuwei.thoth.ui.home;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.StockEntity;
import me.wangyuwei.thoth.entity.ThothBaseEntity;
import me.wangyuwei.thoth.rest.ApiManager;
import me.wangyuwei.thoth.rest.parser.StockParser;
import me.wangyuwei.thoth.rest.api.normal.HomeAPI;
import me.wangyuwei.thoth.rest.api.stock.StockApi;
import me.wangyuwei.thoth.ui.base.BasePresenter;
import me.wangyuwei.thoth.ui.base.BaseView;
import me.wangyuwei.thoth.utils.CryptoUtil;
import me.wangyuwei.thoth.utils.ThothUtil;
import me.wangyuwei.thoth.utils.UserPrefs;

/**
 * 首页逻辑
 */
public class HomePresenter extends BasePresenter<HomePresenter.HomeView> {

    /**
     * Handle to the single running chain. startPolling replaces it, and it is also disposed from
     * inside the subscriber.
     */
    private Disposable disposable;
    /**
     * Written on the io thread by the joining step and read on the main thread by the stop check;
     * an empty builder means no codes.
     */
    private StringBuilder codesBuilder = new StringBuilder();
    private StockApi stockApi;
    private HomeAPI homeApi;
    /**
     * Last home data received, kept for showStockData, which needs the positions together with the
     * quotes.
     */
    private HomeDataEntity homeData;

    public HomePresenter (HomeView view) {
        super(view);
        stockApi = ApiManager.createDefault(StockApi.class);
        homeApi = ApiManager.createDefault(HomeAPI.class);

    }

    public void init () {
        if (getView() == null) {
            return;
        }
        getView().initPositionList();
    }

    public void refresh () {
        startPolling();
    }

    public void startPolling () {

        // Disposing first keeps at most one chain running, so repeated refreshes do not stack
        // timers.
        if (disposable != null) {
            disposable.dispose();
        }

        Logger.d("启动轮询");
        // Observable.just captures the token once, so every 15-second repeat reuses this value
        // instead of reading preferences again.
        disposable = Observable.just(UserPrefs.getInstance().getAccessToken())
                .flatMap(new Function<String, ObservableSource<ThothBaseEntity<HomeDataEntity>>>() {
                    @Override
                    public ObservableSource<ThothBaseEntity<HomeDataEntity>> apply (String token)
                            throws Exception {
                        // A missing token becomes an error, which ends the chain in the error
                        // consumer with the spinner hidden.
                        if (TextUtils.isEmpty(token)) {
                            throw new RuntimeException("token不存在");
                        }
                        // The sign is computed over a map that holds only the timestamp under the
                        // key "_"; the token is passed to createSign separately.
                        String time = String.valueOf(new Date().getTime());
                        Map<String, String> mapData = new HashMap<>();
                        mapData.put("_", time);
                        String sign = CryptoUtil.createSign(mapData, token);
                        return homeApi.getHomeEntity(token, time, sign);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ThothBaseEntity<HomeDataEntity>, List<String>>() {
                    @Override
                    public List<String> apply (ThothBaseEntity<HomeDataEntity> entity) throws Exception {
                        // Runs on the main thread because it calls the view. homeData is stored
                        // here so the subscriber can pair it with the quotes.
                        HomeDataEntity homeEntity = entity.getData();
                        if (homeEntity != null) {
                            homeData = homeEntity;
                            getView().showHomeData(homeEntity);
                            return homeEntity.getSecu_codes();
                        }
                        // Without data, the view is asked for the read-phone-state permission
                        // instead.
                        getView().requestReadPhoneState();
                        return null;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, String>() {
                    @Override
                    public String apply (List<String> secuCodes) throws Exception {
                        if (secuCodes != null) {
                            // Cleared before joining so codes from earlier cycles do not pile up;
                            // for example ["A", "B"] becomes "A,B," with a trailing comma. A null
                            // list only logs, and the builder keeps its earlier contents.
                            codesBuilder.setLength(0);
                            for (String code : secuCodes) {
                                codesBuilder.append(code).append(",");
                            }
                            Logger.d(codesBuilder.toString());
                        } else {
                            Logger.d("发生错误");
                        }
                        return codesBuilder.toString();
                    }
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply (String codes) throws Exception {
                        // The joined string is sent as is, trailing comma included. The response
                        // comes back as raw text and is parsed with the "snapshot" key in the next
                        // step.
                        return stockApi.getRealInfo(codes);
                    }
                })
                .map(new Function<String, List<StockEntity>>() {
                    @Override
                    public List<StockEntity> apply (String response) throws Exception {
                        return StockParser.parseStocks(response, "snapshot");
                    }
                }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply (Observable<Object> completed) throws Exception {
                        // Each completion resubscribes the whole chain after a 15-second delay, so
                        // the home request is repeated too, not just the quotes.
                        return completed.delay(15L, TimeUnit.SECONDS);
                    }
                }).compose(((HomeActivity) getView()).<List<StockEntity>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<StockEntity>>() {
                    @Override
                    public void accept (List<StockEntity> stockEntities) throws Exception {
                        getView().showStocks(stockEntities);
                        getView().showStockData(stockEntities, homeData);
                        getView().hideRefresh();

                        // 不在交易时间或没有持仓代码时停止轮询
                        if (!ThothUtil.isInTradeTime() || TextUtils.isEmpty(codesBuilder.toString())) {
                            // Disposing here ends the repeat loop. The disposable field already
                            // holds this chain because emissions arrive on other threads after
                            // subscribe has returned.
                            disposable.dispose();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept (Throwable throwable) throws Exception {
                        // An error ends polling, because repeatWhen repeats only completions; the
                        // next refresh starts polling again.
                        getView().hideRefresh();
                        Logger.d(throwable.getMessage());
                    }
                });
    }

    public void stopPolling () {
        if (disposable != null && !disposable.isDisposed()) {
            Logger.d("停止轮询");
            disposable.dispose();
        }
    }

    /**
     * The presenter calls initPositionList once from init. In each cycle it then calls
     * showHomeData, showStocks, showStockData and hideRefresh; on error it calls only hideRefresh.
     */
    public interface HomeView extends BaseView {
        void showHomeData (HomeDataEntity homeData);

        void initPositionList ();

        void showStockData (List<StockEntity> stockEntities, HomeDataEntity homeData);

        void showStocks (List<StockEntity> stocks);

        void hideRefresh ();

    }
}
