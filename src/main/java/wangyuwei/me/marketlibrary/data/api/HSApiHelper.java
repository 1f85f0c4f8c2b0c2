/*
 * Static entry points that fetch market data and read or update a user's custom symbol list. The
 * data covers single-stock and group snapshots, ranking lists, forex and composite lists, search
 * results, index info and head tab lists. Each method builds its request through StockApiProvider,
 * ForexApiProvider or a CustomSymbolApi service from ServiceFactory. It runs the request on the
 * RxJava io scheduler and delivers the result on the Android main thread. A pair of small Action1
 * classes (HSApiHelper$1 to $24) handles each result and error: they parse the raw response where
 * needed and call the caller's HSCallback. No state is kept between calls, and whether onFinish
 * follows onSuccess or onFailure depends on the handler pair each method uses.
 */
package wangyuwei.me.marketlibrary.data.api;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import wangyuwei.me.marketlibrary.network.ServiceFactory;
import wangyuwei.me.marketlibrary.data.remote.ForexApiProvider;
import wangyuwei.me.marketlibrary.data.remote.StockApiProvider;
import wangyuwei.me.marketlibrary.data.remote.api.CustomSymbolApi;
import wangyuwei.me.marketlibrary.data.callback.HSCallback;
import wangyuwei.me.marketlibrary.data.model.HSStockEntity;
import wangyuwei.me.marketlibrary.data.model.SearchEntity;
import wangyuwei.me.marketlibrary.entity.compose.ComposeRealEntity;
import wangyuwei.me.marketlibrary.entity.compose.GetCustomSymbolEntity;
import wangyuwei.me.marketlibrary.entity.compose.PostSymmbolEntity;
import wangyuwei.me.marketlibrary.entity.forex.ForexListEntity;

/**
 * 行情数据请求类
 */

public class HSApiHelper {

    @Keep
    public static final int ASC = 0;//顺序
    @Keep
    public static final int DESC = 1;//逆序

    /**
     * 获取单个股票信息
     */
    @Keep
    public static void getSingleStockInfo(String prod_codes, final HSCallback<HSStockEntity> callback) {
        // The comma-separated fields string selects the snapshot columns requested; the success
        // handler then reads the response under the "snapshot" key.
        String fields = "prod_name,last_px,px_change,px_change_rate,high_px,low_px,open_px,preclose_px,business_amount,business_balance,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate,bps,hq_type_code,trade_status,bid_grp,offer_grp,business_amount_in,business_amount_out,circulation_value,securities_type,price_precision,update_time";
        // Results come back on the main thread, so the callback may touch views. The success
        // handler calls only onSuccess, while the error handler calls onFailure and then onFinish.
        StockApiProvider.getInstance().getService().getSnapshot(prod_codes, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$1(callback), new HSApiHelper$12(callback));
    }

    /**
     * 获取分组内股票的信息
     * 针对指数的信息
     */
    @Keep
    public static void getGroupStockInfo(String group_code, final HSCallback<List<HSStockEntity>> callback) {
        // A much shorter field set than the single-stock query: only name, change rate, last
        // price, change and trade status per item.
        String fields = "prod_name,px_change_rate,last_px,px_change,trade_status";
        StockApiProvider.getInstance().getService()
                .getSnapshot(group_code, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$18(callback), new HSApiHelper$19(callback));
    }

    /**
     * 获取排行榜内容
     */
    @Keep
    public static void getRankingList(int type, int direction, final HSCallback<List<HSStockEntity>> callback) {
        // Both int arguments are sent as strings. type is also handed to the success handler,
        // which uses it as the sortType for parseStockList.
        String name = String.valueOf(type);
        String section = String.valueOf(direction);
        String fields = "prod_name,px_change_rate,last_px,px_change,trade_status";
        // The market list and sort field are fixed here, so only type and direction vary between
        // calls.
        StockApiProvider.getInstance().getService()
                .getSortList("SS.esa,SZ.esa", "px_change_rate", name, section, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$20(callback, type), new HSApiHelper$21(callback));
    }

    /**
     * 获取外汇商品列表信息
     */
    @Keep
    public static void loadForexList(String prod_codes, final HSCallback<List<ForexListEntity>> callback) {
        String fields = "prod_name,last_px,px_change_rate,px_change,price_precision";
        // The success handler ends with onFinish, but the error handler calls onFailure alone.
        ForexApiProvider.getInstance().getService()
                .getForexList(prod_codes, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$22(callback), new HSApiHelper$23(callback));
    }

    /**
     * 获取外汇商品列表信息
     */
    @Keep
    public static void loadForexListSortType(String prod_codes, String sort, final HSCallback<List<ForexListEntity>> callback) {
        String fields = "prod_name,last_px,px_change_rate,px_change,price_precision";
        // Same fields and parser as loadForexList; only the service call differs, adding the sort
        // argument.
        ForexApiProvider.getInstance().getService()
                .getSortedForexList(prod_codes, fields, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$24(callback), new HSApiHelper$2(callback));
    }

    /**
     * 获取外汇合成品种信息
     */
    @Keep
    public static void loadComposeList(String code, final HSCallback<List<ComposeRealEntity>> callback) {
        String fields = "prod_name,last_px,px_change,px_change_rate,high_px,low_px,buy,sell,business_amount,update_time,trade_status,real_status,week_52_high,week_52_low,open_px,preclose_px,price_precision";
        ForexApiProvider.getInstance().getService()
                .getComposeList(code, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$3(callback), new HSApiHelper$4(callback));

    }

    /**
     * 检索内容列表
     */
    @Keep
    public static void getSearchList(String code, int type, final HSCallback<SearchEntity> callback) {
        // The search code is also given to the success handler, which stores it on the returned
        // SearchEntity through setQuery.
        StockApiProvider.getInstance().getService().search(code, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$5(code, callback), new HSApiHelper$6(callback));
    }

    /**
     * 提交自选变更
     */
    @Keep
    public static void changeCustomSymbol(String key, String id, String symbol, final HSCallback<PostSymmbolEntity> callback) {
        // The key is sent as the "api_key" query parameter of the custom-symbol service created
        // below.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("api_key", key);
        // The body maps the symbol to the current time in whole seconds. For example, symbol X at
        // 5000 ms gives {"X":5}.
        String body = "{\"" + symbol + "\":" +
                System.currentTimeMillis() / 1000 +
                "}";

        // A new CustomSymbolApi service is created for each call; updateCustomSymbol receives "1",
        // the list id and the body built above.
        ServiceFactory.create(CustomSymbolApi.class, "http://marketdata.example/custom/", queryMap)
                .updateCustomSymbol("1", id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$7(callback), new HSApiHelper$8(callback));
    }

    /**
     * 获取编辑的自选
     */
    @Keep
    public static void getCustomSymbol(String key, String id, final HSCallback<GetCustomSymbolEntity> callback) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("api_key", key);
        // Same key handling as changeCustomSymbol, but only the id is passed. A failure reaches
        // onFailure without onFinish.
        ServiceFactory.create(CustomSymbolApi.class, "http://marketdata.example/custom/", queryMap)
                .getCustomSymbol(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$9(callback), new HSApiHelper$10(callback));
    }

    /**
     * 拖动置顶自选
     */
    @Keep
    public static void sortCustomStock(String key, final HSCallback<PostSymmbolEntity> callback, String... codes) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("api_key", key);
        // Each code is written with its 1-based position and a trailing comma, so codes A and B
        // leave the builder holding {"A":1,"B":2, before the trim.
        StringBuilder body = new StringBuilder("{");
        for (int i = 0; i < codes.length; i++) {
            body.append(String.format(Locale.CHINA, "\"%s\":%d,", codes[i], i + 1));
        }
        // When at least one code was added, the last character (the trailing comma) is cut before
        // the closing brace is added, giving {"A":1,"B":2}. With no codes nothing is cut, and the
        // body is {}.
        body = new StringBuilder(String.format(Locale.CHINA, "%s}", body.substring(0, codes.length > 0 ? body.length() - 1 : body.length())));
        // Passes "update" where changeCustomSymbol passes a list id.
        ServiceFactory.create(CustomSymbolApi.class, "http://marketdata.example/custom/", queryMap)
                .updateCustomSymbol("1", "update", body.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$11(callback), new HSApiHelper$13(callback));
    }

    /**
     * 获取指数信息
     */
    @Keep
    public static void getIndexStockInfo(String prodCode, String fields, final HSCallback<List<ForexListEntity>> callback) {
        // The caller chooses the fields here. The success handler parses with parseIndexList under
        // the "sort" key and calls no onFinish, while the error handler calls both onFailure and
        // onFinish.
        StockApiProvider.getInstance().getService().getIndexInfo(prodCode, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$14(callback), new HSApiHelper$15(callback));
    }

    /**
     * 获取头部tab列表
     */
    @Keep
    public static void loadHeadTabList(String prodCode, final HSCallback<List<ForexListEntity>> callback) {
        // Uses the same fixed field list and parseForexList parser as the forex list methods, with
        // onFinish called only on success.
        ForexApiProvider.getInstance().getService().getHeadTabList(prodCode, "prod_name,last_px,px_change_rate,px_change,price_precision")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HSApiHelper$16(callback), new HSApiHelper$17(callback));
    }

}
