/*
 * Wraps the market-data HTTP endpoints in static methods that each send one request and report
 * back through an HSCallback. Every public method gets a service interface from ServiceFactory for
 * a base URL and calls one endpoint with the field list or fixed arguments it needs. It runs the
 * request on the RxJava IO scheduler and hands the result to a private success or error handler on
 * the Android main thread. Success handlers pass the JSON string through one of the parser
 * classes, or pass an already typed entity straight through, to onSuccess; error handlers call
 * onFailure without the throwable. The class holds no mutable state, so calls are independent and
 * can be made in any order.
 */
package com.zaltenia.marketlibrary.data.api;

import android.support.annotation.Keep;

import com.zaltenia.marketlibrary.data.callback.HSCallback;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.data.model.SearchEntity;
import com.zaltenia.marketlibrary.data.rest.interf.MarketApiService;
import com.zaltenia.marketlibrary.data.rest.interf.MarketApiServiceConfig;
import com.zaltenia.marketlibrary.data.rest.interf.NtfApiService;
import com.zaltenia.marketlibrary.data.rest.interf.ForexApiService;
import com.zaltenia.marketlibrary.data.rest.interf.StockApiService;
import com.zaltenia.marketlibrary.data.rest.interf.QuoteApiService;
import com.zaltenia.marketlibrary.data.utils.ComposeParser;
import com.zaltenia.marketlibrary.data.utils.ListParser;
import com.zaltenia.marketlibrary.data.utils.StockParser;
import com.zaltenia.marketlibrary.data.utils.NotifyParser;
import com.zaltenia.marketlibrary.data.utils.PlatesParser;
import com.zaltenia.marketlibrary.entity.compose.ComposeRealEntity;
import com.zaltenia.marketlibrary.entity.compose.GetCustomSymbolEntity;
import com.zaltenia.marketlibrary.entity.compose.PostCustomBodyEntity;
import com.zaltenia.marketlibrary.entity.compose.PostSymmbolEntity;
import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;
import com.zaltenia.marketlibrary.entity.notification.NtfSwitchStatusEntity;
import com.zaltenia.marketlibrary.entity.wows.PlatesPoolEntity;
import com.zaltenia.marketlibrary.entity.wows.PlatesPoolTopStockEntity;
import com.zaltenia.marketlibrary.service.ServiceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 行情数据的 API 提供类
 */

public class HSApiHelper {

    @Keep
    public static final int ASC = 0;//升序
    @Keep
    public static final int DESC = 1;//降序

    /**
     * Passed as the fields argument of getSnapshot in getSingleStockInfo; a column that
     * StockParser.parse is expected to fill has to be named here for the request to ask for it.
     */
    final static String QuoteFields = "prod_name,last_px,px_change,px_change_rate,high_px," +
            "low_px,open_px,preclose_px,business_amount," +
            "business_balance,market_value,turnover_ratio,dyn_pb_rate,amplitude,pe_rate," +
            "bps,hq_type_code,trade_status,bid_grp,offer_grp," +
            "business_amount_in,business_amount_out,circulation_value,securities_type," +
            "price_precision,update_time,last_3_pcp,last_5_pcp,volume_ratio,commission_ratio," +
            "raise_count,down_count,stable_count,total_shares,circulation_amount," +
            "raise_limit,down_limit,dyn_pe,static_pe";

    /**
     * Shared by getRankingList and getGroupStockInfo, so changing this list changes the columns
     * requested for both the ranking and the group snapshot.
     */
    final static String MiniQuoteFields = "prod_name,px_change_rate,last_px,px_change,trade_status,timestamp";

    /**
     * Sent only by loadHeadTabList, whose result goes through ListParser.parseHeadTabs.
     */
    final static String HeadFields = "prod_name,last_px,px_change_rate,px_change,price_precision,securities_type";

    /**
     * Shared by loadForexList and loadForexListSortType, so both list calls ask for the same
     * columns and both go through ListParser.parseList.
     */
    final static String ForexListFields = "prod_name,last_px,px_change_rate,px_change,price_precision,update_time,en_name";

    /**
     * Sent only by loadComposeList; the two loadListCompose overloads use
     * MarketApiServiceConfig.SecuritiesInfoFields or ListFields instead.
     */
    final static String ComposeFields = "prod_name,last_px,px_change,px_change_rate,preclose_px,price_precision,securities_type,update_time,en_name,market_type,asset_type";

    /**
     * * 单只股票的报价
     *
     * @param stockKey ：证券代码， 如 SZ.399001
     * @param callback : 访问回调
     */
    @Keep
    public static void getSingleStockInfo(String stockKey, HSCallback<HSStockEntity> callback)
    {
        ((StockApiService) ServiceFactory.create(StockApiService.class,
                StockApiService.BASE_URL))
                .getSnapshot(stockKey, QuoteFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSingleStockLoaded(callback, response), throwable -> onSingleStockError(callback, throwable));
    }

    /**
     * Runs on the main thread because of observeOn, so StockParser.parse, given the raw body and
     * the key "snapshot", also runs there; onSuccess comes before onFinish so a caller's finishing
     * step runs after the data is delivered.
     */
    private static void onSingleStockLoaded(HSCallback<HSStockEntity> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(StockParser.parse(jsonResult, "snapshot"));
        callback.onFinish();
    }

    /**
     * The throwable is dropped, so the caller learns only that the request failed; onFinish
     * follows just as on success, so one end-of-request step covers both paths.
     */
    private static void onSingleStockError(HSCallback<HSStockEntity> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * 排序后的股票列表
     *
     * @param begin    ：起始位置
     * @param end      ：结束位置
     * @param callback
     */
    @Keep
    public static void getRankingList(int begin, int end, HSCallback<List<HSStockEntity>> callback)
    {
        // The range bounds go to the endpoint as strings, for example begin 0 and end 19 become
        // "0" and "19", while the int begin is also handed to the success handler.
        String index_begin = String.valueOf(begin);
        String index_end = String.valueOf(end);

        ((StockApiService) ServiceFactory.create(StockApiService.class,
                StockApiService.BASE_URL))
                .getRanking("SS.esa,SZ.esa", "px_change_rate", index_begin, index_end, MiniQuoteFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRankingLoaded(callback, begin, response), throwable -> onRankingError(callback, throwable));
    }

    /**
     * Receives the same begin that was sent, so StockParser.parseSorted gets the start of the
     * requested range along with the "sort" key; the market string "SS.esa,SZ.esa" and the
     * px_change_rate sort key are fixed in getRankingList, so callers choose only the range.
     */
    private static void onRankingLoaded(HSCallback<List<HSStockEntity>> callback, int index, String jsonResult) throws Exception
    {
        callback.onSuccess(StockParser.parseSorted(jsonResult, "sort", index));
        callback.onFinish();
    }

    private static void onRankingError(HSCallback<List<HSStockEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * Uses the same snapshot endpoint as getSingleStockInfo but with MiniQuoteFields, and its
     * success handler returns a list rather than a single entity.
     */
    @Keep
    public static void getGroupStockInfo(String stockKey, HSCallback<List<HSStockEntity>> callback)
    {
        ((StockApiService) ServiceFactory.create(StockApiService.class,
                StockApiService.BASE_URL))
                .getSnapshot(stockKey, MiniQuoteFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onGroupStockLoaded(callback, response), throwable -> onGroupStockError(callback, throwable));
    }

    private static void onGroupStockLoaded(HSCallback<List<HSStockEntity>> callback, String jsonResult) throws Exception
    {
        // parseSnapshot gets the same "snapshot" key as the single-stock handler plus the literal
        // 1, passed through as written.
        callback.onSuccess(StockParser.parseSnapshot(jsonResult, "snapshot", 1));
        callback.onFinish();
    }

    private static void onGroupStockError(HSCallback<List<HSStockEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * 获取报价列表
     *
     * @param tags
     * @param callback
     */
    @Keep
    public static void loadForexList(String tags, HSCallback<List<ForexListEntity>> callback)
    {
        ((ForexApiService) ServiceFactory.create(ForexApiService.class,
                ForexApiService.BASE_URL))
                .getForexList(tags, ForexListFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onForexListLoaded(callback, response), throwable -> onForexListError(callback, throwable));

    }

    /**
     * The raw JSON goes to ListParser.parseList, the same path onForexSortLoaded uses, so the
     * plain list and the sorted list come back as the same entity type.
     */
    private static void onForexListLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(ListParser.parseList(jsonResult));
        callback.onFinish();
    }


    private static void onForexListError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * 获取报价列表
     *
     * @param index
     * @param type
     * @param callback
     */
    @Keep
    public static void loadForexListSortType(String index, String type, HSCallback<List<ForexListEntity>> callback)
    {
        ((ForexApiService) ServiceFactory.create(ForexApiService.class,
                ForexApiService.BASE_URL))
                .getForexSort(index, ForexListFields, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onForexSortLoaded(callback, response), throwable -> onForexSortError(callback, throwable));
    }

    /**
     * Parsing is identical to onForexListLoaded; any ordering comes from the index and type sent
     * by loadForexListSortType, not from anything done here.
     */
    private static void onForexSortLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(ListParser.parseList(jsonResult));
        callback.onFinish();
    }


    private static void onForexSortError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    //获取自选实时列表
    @Keep
    public static void loadComposeList(String stockKeys,HSCallback<List<ComposeRealEntity>> callback)
    {
        ((ForexApiService) ServiceFactory.create(ForexApiService.class,
                ForexApiService.BASE_URL))
                .getComposeList(stockKeys, ComposeFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onComposeLoaded(callback, stockKeys, response), throwable -> onComposeError(callback, throwable));
    }

    /**
     * stockKeys is the same string sent in the request; ListParser.parseCompose gets it with the
     * body, so the parser has the requested keys as well as the returned data.
     */
    private static void onComposeLoaded(HSCallback<List<ComposeRealEntity>> callback, String stockKeys, String jsonResult) throws Exception
    {
        callback.onSuccess(ListParser.parseCompose(jsonResult, stockKeys));
        callback.onFinish();
    }


    private static void onComposeError(HSCallback<List<ComposeRealEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    //获得列表行情
    @Keep
    public static void loadListCompose(String symbol,String intelliCodes,HSCallback<List<ComposeRealEntity>> callback)
    {
        ((ForexApiService) ServiceFactory.create(ForexApiService.class,
                MarketApiServiceConfig.WowsBaseUrl))
                .getListCompose(symbol, intelliCodes, MarketApiServiceConfig.SecuritiesInfoFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onComposeListLoaded(callback,symbol, response), throwable -> onComposeListError(callback, throwable));
    }

    /**
     * Reuses ListParser.parseCompose with symbol in place of the key list, so both compose
     * requests produce ComposeRealEntity items through one parser, although this one sends the
     * ForexApiService request to MarketApiServiceConfig.WowsBaseUrl with SecuritiesInfoFields.
     */
    private static void onComposeListLoaded(HSCallback<List<ComposeRealEntity>> callback, String symbol, String jsonResult) throws Exception
    {
        callback.onSuccess(ListParser.parseCompose(jsonResult, symbol));
        callback.onFinish();
    }

    private static void onComposeListError(HSCallback<List<ComposeRealEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * The string "0,1,2" is fixed, so callers set only the search text, type and result size; the
     * body is turned into entries by ListParser.parseSearch.
     */
    @Keep
    public static void getSearch(String keys, int type, int size, HSCallback<List<ForexListEntity>> callback)
    {
        ((QuoteApiService) ServiceFactory.create(QuoteApiService.class,
                QuoteApiService.BASE_URL))
                .search(keys, type, "0,1,2", size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchLoaded(callback, response), throwable -> onSearchError(callback, throwable));
    }

    private static void onSearchLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(ListParser.parseSearch(jsonResult));
        callback.onFinish();
    }

    private static void onSearchError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * This endpoint yields a SearchEntity directly rather than a JSON string, so there is no
     * parser step; the success handler also receives key.
     */
    @Keep
    public static void getSearchList(String key,int offset,int count,HSCallback<SearchEntity> callback)
    {
        ((StockApiService) ServiceFactory.create(StockApiService.class,
                StockApiService.BASE_URL))
                .searchStock(key, offset, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchListLoaded(key, callback, response), throwable -> onSearchListError(callback, throwable));
    }

    private static void onSearchListLoaded(String key,HSCallback<SearchEntity> callback, SearchEntity response) throws Exception
    {
        // Stamps the query text onto the result, so whoever receives it can tell which search text
        // it answers.
        response.setQuery(key);
        callback.onSuccess(response);
        callback.onFinish();
    }

    private static void onSearchListError(HSCallback<SearchEntity> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * index and key go to getIndexStock unchanged; the body is read by StockParser.parseIndex
     * under the "sort" key, the same key the ranking handler passes to parseSorted.
     */
    @Keep
    public static void getIndexStockInfo(String index, String key, HSCallback<List<ForexListEntity>> callback)
    {
        ((StockApiService) ServiceFactory.create(StockApiService.class,
                StockApiService.BASE_URL))
                .getIndexStock(index, key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onIndexStockLoaded(callback, response), throwable -> onIndexStockError(callback, throwable));
    }

    private static void onIndexStockLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(StockParser.parseIndex(jsonResult, "sort"));
    }

    private static void onIndexStockError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    //股票顶部行情
    @Keep
    public static void loadHeadTabList(String stockKeys, HSCallback<List<ForexListEntity>> callback)
    {
        ((ForexApiService) ServiceFactory.create(ForexApiService.class,
                ForexApiService.BASE_URL))
                .getHeadTabs(stockKeys, HeadFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onHeadTabLoaded(callback, response), throwable -> onHeadTabError(callback, throwable));
    }

    private static void onHeadTabLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        // ListParser.parseHeadTabs gets only the body; the columns it can find are those named in
        // HeadFields.
        callback.onSuccess(ListParser.parseHeadTabs(jsonResult));
        callback.onFinish();
    }

    private static void onHeadTabError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * The token goes to fetchNotifyConfig and, on success, again to NotifyParser.parse along with
     * the body, so the parsed switch status is built with the token that fetched it.
     */
    @Keep
    public static void getNotifyConfig(String uid, String token, HSCallback<NtfSwitchStatusEntity> callback)
    {
        ((NtfApiService) ServiceFactory.create(NtfApiService.class,
                NtfApiService.BASE_URL))
                .fetchNotifyConfig(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNotifyConfigLoaded(callback, token, response), throwable -> onNotifyConfigError(callback, throwable));
    }

    private static void onNotifyConfigLoaded(HSCallback<NtfSwitchStatusEntity> callback, String token, String jsonResult) throws Exception
    {
        callback.onSuccess(NotifyParser.parse(jsonResult, token));
        callback.onFinish();
    }

    private static void onNotifyConfigError(HSCallback<NtfSwitchStatusEntity> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * order and limit are forwarded, while the rank name "core_pcp_rank" and the final false are
     * fixed; PlatesParser.parsePool turns the JSON into pool entries.
     */
    @Keep
    public static void getPlatesPool(boolean order, int limit, HSCallback<List<PlatesPoolEntity>> callback)
    {
        ((QuoteApiService) ServiceFactory.create(QuoteApiService.class,
                QuoteApiService.BASE_URL))
                .getPlatesRank("core_pcp_rank", order, limit, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPlatesPoolLoaded(callback, response), throwable -> onPlatesPoolError(callback, throwable));
    }

    private static void onPlatesPoolLoaded(HSCallback<List<PlatesPoolEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(PlatesParser.parsePool(jsonResult));
        callback.onFinish();
    }

    private static void onPlatesPoolError(HSCallback<List<PlatesPoolEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * Column list used only by getPlatesDetail, sent together with the plate id; the fixed sort
     * field "pcp" is the last argument of that request.
     */
    private final static String PlatesFields = "total_fund_flow,plate_id,plate_name,core_pcp,normal_pcp,raise_count,down_count,stable_count,stocks";

    /**
     * id, fixExtremeRank, order and limit pass straight through to the endpoint;
     * PlatesParser.parseDetail parses the result into top-stock entries.
     */
    @Keep
    public static void getPlatesDetail(long id, int fixExtremeRank, boolean order, int limit, HSCallback<List<PlatesPoolTopStockEntity>> callback)
    {
        ((QuoteApiService) ServiceFactory.create(QuoteApiService.class,
                QuoteApiService.BASE_URL))
                .getPlatesDetail(id, PlatesFields, fixExtremeRank, order, limit, "pcp")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPlatesDetailLoaded(callback, response), throwable -> onPlatesDetailError(callback, throwable));
    }

    private static void onPlatesDetailLoaded(HSCallback<List<PlatesPoolTopStockEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(PlatesParser.parseDetail(jsonResult));
        callback.onFinish();
    }

    private static void onPlatesDetailError(HSCallback<List<PlatesPoolTopStockEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

    /**
     * Posts bodyEntity as given; the typed PostSymmbolEntity response reaches onSuccess unchanged,
     * with no parser involved.
     */
    @Keep
    public static void changeCustomSymbol(PostCustomBodyEntity bodyEntity, HSCallback<PostSymmbolEntity> callback)
    {
        ((MarketApiService) ServiceFactory.create(MarketApiService.class,
                MarketApiService.BASE_URL))
                .updateCustomSymbol(bodyEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCustomSymbolChanged(callback, response), throwable -> onCustomSymbolChangeError(callback, throwable));
    }

    private static void onCustomSymbolChanged(HSCallback<PostSymmbolEntity> callback, PostSymmbolEntity response) throws Exception
    {
        callback.onSuccess(response);
        callback.onFinish();
    }

    private static void onCustomSymbolChangeError(HSCallback<PostSymmbolEntity> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * Takes nothing from the caller besides the callback, and the typed GetCustomSymbolEntity
     * response goes to onSuccess as it arrives.
     */
    @Keep
    public static void getCustomSymbol(HSCallback<GetCustomSymbolEntity> callback)
    {
        ((MarketApiService) ServiceFactory.create(MarketApiService.class,
                MarketApiService.BASE_URL))
                .getCustomSymbol()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCustomSymbolLoaded(callback, response), throwable -> onCustomSymbolError(callback, throwable));
    }

    private static void onCustomSymbolLoaded(HSCallback<GetCustomSymbolEntity> callback, GetCustomSymbolEntity response) throws Exception
    {
        callback.onSuccess(response);
        callback.onFinish();
    }

    private static void onCustomSymbolError(HSCallback<GetCustomSymbolEntity> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * Shared by the one-argument loadListCompose and by getRank, so both return ForexListEntity
     * lists through ComposeParser, and a column added here reaches both requests.
     */
    private final static String ListFields = "prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type";

    /**
     * 获取多个标的基本信息和实时数据
     *
     * @param codes 所选的股票代码
     */
    @Keep
    public static void loadListCompose(String codes, HSCallback<List<ForexListEntity>> callback)
    {
        ((MarketApiService) ServiceFactory.create(MarketApiService.class,
                MarketApiService.BASE_URL))
                .getListCompose(codes, ListFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onListComposeLoaded(callback, codes, response), throwable -> onListComposeError(callback, throwable));
    }

    /**
     * The codes string sent in the request is also given to ComposeParser.parse, so parsing has
     * the requested codes next to the returned data; this overload goes to
     * MarketApiService.BASE_URL, unlike the three-argument one.
     */
    private static void onListComposeLoaded(HSCallback<List<ForexListEntity>> callback, String codes, String jsonResult) throws Exception
    {
        callback.onSuccess(ComposeParser.parse(jsonResult, codes));
        callback.onFinish();
    }

    private static void onListComposeError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
    }

    /**
     * 世界板块排序信息
     *
     * @param asset_type
     * @param start
     * @param end
     * @param callback
     */
    @Keep
    public static void getRank(int asset_type, String start, String end,HSCallback<List<ForexListEntity>> callback)
    {
        ((MarketApiService) ServiceFactory.create(MarketApiService.class,
                MarketApiService.BASE_URL))
                .getRank("EQTY",asset_type, start, end,ListFields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onRankLoaded(callback, response), throwable -> onRankError(callback, throwable));
    }

    /**
     * getRank fixes the first request argument to "EQTY" and forwards asset_type with the start
     * and end strings; ComposeParser.parseRank receives only the body, not any of those request
     * values.
     */
    private static void onRankLoaded(HSCallback<List<ForexListEntity>> callback, String jsonResult) throws Exception
    {
        callback.onSuccess(ComposeParser.parseRank(jsonResult));
        callback.onFinish();
    }

    /**
     * The throwable is discarded here as well; onFinish follows onFailure, so a caller's end step
     * also runs after a failed rank request.
     */
    private static void onRankError(HSCallback<List<ForexListEntity>> callback, Throwable throwable) throws Exception
    {
        callback.onFailure();
        callback.onFinish();
    }

}
