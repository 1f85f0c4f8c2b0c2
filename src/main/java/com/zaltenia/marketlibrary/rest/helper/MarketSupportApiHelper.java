/*
 * Fetches market support data (search results, rank and index lists, fund flow, notification
 * status, quote lists, code updates, custom stock lists and plate data) and reports each result
 * through an HSCallback instead of returning an Observable. Each method builds a request on
 * ApiServiceFactory, HsServiceFactory or WowsService, parses string responses with a parser class
 * where the service does not already return a model, then subscribes at once. Work is subscribed
 * on RxHelper's background scheduler and observed on the Android main thread, where the callback
 * gets onSuccess then onFinish, or onFailure then onFinish.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.network.service.HsServiceFactory;
import com.zaltenia.marketlibrary.network.service.WowsService;
import com.zaltenia.marketlibrary.rest.parse.MarketDataParser;
import com.zaltenia.marketlibrary.rest.parse.NotifyResponseParser;
import com.zaltenia.marketlibrary.rest.parse.PlatesResponseParser;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.callback.HSCallback;
import com.zaltenia.marketlibrary.model.CodeUpdateEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockChangeBodyEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockInfoEntity;
import com.zaltenia.marketlibrary.model.compose.CustomStockPostEntity;
import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;
import com.zaltenia.marketlibrary.model.notification.NtfCodeStatusEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolEntity;
import com.zaltenia.marketlibrary.model.wows.PlatesPoolTopStockEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Usage: Fetch Market Support Data From Remote Server
 *
 */

public class MarketSupportApiHelper {

    /**
     * search, page and time reach the service unchanged; parseSearch turns the single response
     * string into a list of MarketNormalEntity.
     */
    public static void search(String search, int page, int time, final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        // The service method is invoked here on the calling thread to build the source; only
        // subscription is moved to the background scheduler below.
        apiObservable = ApiServiceFactory.getInstance().getService().search(search, page, time);
        // The statement ends by calling subscribe(), so the request starts as soon as search is
        // called and the method returns before any callback fires.
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        // A parse exception thrown inside map becomes an error signal, so it
                        // reaches the doOnError step below instead of propagating to the caller of
                        // search.
                        return StockResponseParser.parseSearch(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                // observeOn above puts this consumer on the Android main thread, so onSuccess can
                // touch views; onFinish then follows here just as it follows onFailure in the
                // error path.
                callback.onSuccess(nodeEntities);
                // onFinish is called from inside this consumer rather than from a doFinally step,
                // so it fires only through these two explicit calls.
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            // If the source completes without emitting anything, neither this step nor doOnNext
            // runs, and the callback hears nothing at all.
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The Throwable is only printed; onFailure takes no argument, so callers cannot
                // tell a network error from a parse error.
                throwable.printStackTrace();
                // An exception thrown from onSuccess is also routed downstream as an error, so
                // this step can run after onSuccess and onFinish have already been called.
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //涨幅榜
    public static void getRank(String market_type, String sr_type, int pageSize, String sort_field,String sort, final HSCallback<List<MarketNormalEntity>> callback) {
        // market_type, sr_type, pageSize, sort_field and sort pass straight through; only the
        // field list is fixed.
        Observable<String> apiObservable = null;
        // This eighteen-name field list is repeated word for word in getAIndexStocksList,
        // getARankList, getHKIndexStocksList, getHKRank, loadListCompose and loadPrevalent, so a
        // change meant for all of them must be made in each.
        apiObservable = ApiServiceFactory.getInstance().getService().getRank(market_type, sr_type,pageSize,sort_field,sort,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        // parseRank is shared with getARankList and getHKRank, which are getRank
                        // with fixed market arguments.
                        return StockResponseParser.parseRank(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                // The parsed list is handed to the callback as the parser returned it, with no
                // filtering or sorting here.
                callback.onSuccess(nodeEntities);
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //指数
    public static void getAIndexStocksList(String market_type, String sortField,String sortVal, int pageSize, final HSCallback<List<MarketNormalEntity>> callback) {
        // The method takes sortField, sortVal and then pageSize, but the service receives pageSize
        // first.
        Observable<String> apiObservable = null;
        // Service argument order is market_type, pageSize, a fixed 0, sortField, sortVal and the
        // field list; swapping the two String sort arguments would still compile.
        apiObservable = ApiServiceFactory.getInstance().getService().getIndexStocksList(market_type,pageSize,0, sortField, sortVal,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        // parseIndexStocks is shared with getHKIndexStocksList, so both index
                        // lists come back as the same entity type.
                        return StockResponseParser.parseIndexStocks(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                // Both callback methods run in the same main-thread consumer, so nothing else runs
                // on that thread between onSuccess and onFinish.
                callback.onSuccess(nodeEntities);
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // printStackTrace writes to standard error, which Android sends to the system log.
                throwable.printStackTrace();
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //沪深A股涨幅榜
    public static void getARankList(int pageSize, String sortField,String sortVal,final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        // getRank with market_type fixed to "mdc" and sr_type to "stock": getARankList(20, f, v,
        // cb) sends the same request as getRank("mdc", "stock", 20, f, v, cb).
        apiObservable = ApiServiceFactory.getInstance().getService().getRank("mdc", "stock", pageSize,sortField,sortVal,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        return StockResponseParser.parseRank(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                callback.onSuccess(nodeEntities);
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //港股指数
    public static void getHKIndexStocksList(String market_type,int pageSize,String sortVal,final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        // The sort field is fixed to "px_change_rate"; with pageSize 10 this becomes
        // getIndexStocksList(market_type, 10, 0, "px_change_rate", sortVal, fields), the same as
        // getAIndexStocksList(market_type, "px_change_rate", sortVal, 10, cb).
        apiObservable = ApiServiceFactory.getInstance().getService().getIndexStocksList(market_type,pageSize,0,"px_change_rate", sortVal,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        return StockResponseParser.parseIndexStocks(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                callback.onSuccess(nodeEntities);
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //港股涨幅榜
    public static void getHKRank(int pageSize, String sortField,String sortVal, final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        // getRank with "HK" and "stock" fixed; getHKRank(10, f, v, cb) matches getRank("HK",
        // "stock", 10, f, v, cb).
        apiObservable = ApiServiceFactory.getInstance().getService().getRank("HK", "stock",pageSize,sortField, sortVal,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String s) throws Exception {
                        return StockResponseParser.parseRank(s);
                    }
                }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
            @Override
            public void accept(List<MarketNormalEntity> nodeEntities) throws Exception {
                callback.onSuccess(nodeEntities);
                callback.onFinish();
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                callback.onFailure();
                callback.onFinish();
            }
        }).subscribe();
    }

    //个股资金流向
    public static void getAFundFlow(String symbol, final HSCallback<HSFundFlowEntity> callback) {
        Observable<HSFundFlowEntity> apiObservable = null;
        // getAFundFlow on the service already yields HSFundFlowEntity, so the chain has no map
        // step and errors can only come from the service Observable itself.
        apiObservable = ApiServiceFactory.getInstance().getService().getAFundFlow(symbol);
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<HSFundFlowEntity>() {
                    @Override
                    public void accept(HSFundFlowEntity nodeEntities) throws Exception {
                        // symbol is used only for the request; the entity reaches the callback
                        // without being checked against it.
                        callback.onSuccess(nodeEntities);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    //获取某股通知权限
    public static void getNotifyStatus(final String codeKey, final HSCallback<NtfCodeStatusEntity> callback) {
        Observable<String> apiObservable = null;
        // codeKey goes to the request and again to the parser, which needs it final because the
        // anonymous Function captures it.
        apiObservable = ApiServiceFactory.getInstance().getService().getNotifyStatus(codeKey);
        apiObservable.map(new Function<String, NtfCodeStatusEntity>() {
                    @Override
                    public NtfCodeStatusEntity apply(String s) throws Exception {
                        // parseCodeStatus gets the response first and codeKey second;
                        // NotifySwitchApiHelper.fetchNotifySwitch follows the same order with
                        // parseSwitchStatus.
                        return NotifyResponseParser.parseCodeStatus(s, codeKey);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<NtfCodeStatusEntity>() {
                    @Override
                    public void accept(NtfCodeStatusEntity nodeEntities) throws Exception {
                        callback.onSuccess(nodeEntities);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * code reaches both getQuotes and parseComposeList, so the parser sees the same code string
     * that was requested.
     */
    public static void loadListCompose(final String code, final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().getQuotes(code,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String jsonObject) throws Exception {
                        return StockResponseParser.parseComposeList(jsonObject,code);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
                    @Override
                    public void accept(List<MarketNormalEntity> nodeEntityList) throws Exception {
                        // The list is delivered once per emitted response; a source that emitted
                        // twice would call onSuccess and onFinish twice.
                        callback.onSuccess(nodeEntityList);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * code goes to getPrevalentList with the shared field list, but unlike loadListCompose the
     * parser receives only the response.
     */
    public static void loadPrevalent(final String code, final HSCallback<List<MarketNormalEntity>> callback) {
        Observable<String> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().getPrevalentList(code,"prod_name,prod_code,symbol,last_px,px_change,px_change_rate,price_precision,securities_type,update_time,en_name,market_type,turnover_ratio,ex_type,ex_update_time,ex_last_px,ex_px_change,ex_px_change_rate,search_keyword");
        apiObservable.map(new Function<String, List<MarketNormalEntity>>() {
                    @Override
                    public List<MarketNormalEntity> apply(String jsonObject) throws Exception {
                        // parsePrevalent runs in map, before observeOn, so it runs on whatever
                        // thread delivers the response, not on the main thread.
                        return StockResponseParser.parsePrevalent(jsonObject);
                    }
                })
                .subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<MarketNormalEntity>>() {
                    @Override
                    public void accept(List<MarketNormalEntity> nodeEntityList) throws Exception {
                        callback.onSuccess(nodeEntityList);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * codeUpdate sends code alone, with no field list, and its raw string result must be parsed,
     * unlike customStockList and customStockChange.
     */
    public static void codeUpdate(final String code,final HSCallback<List<CodeUpdateEntity>> callback) {
        Observable<String> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().codeUpdate(code);
        apiObservable.map(new Function<String, List<CodeUpdateEntity>>() {
            @Override
            public List<CodeUpdateEntity> apply(String s) throws Exception {
                // parseCodes takes code first and the response second, the reverse of
                // parseComposeList's order.
                return StockResponseParser.parseCodes(code,s);
            }
        }).subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<CodeUpdateEntity>>() {
                    @Override
                    public void accept(List<CodeUpdateEntity> codeUpdateEntities) throws Exception {
                        callback.onSuccess(codeUpdateEntities);
                        // Success and finish are called in this order on every emission, so
                        // anything done in onFinish sees the data already delivered.
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * No request arguments are needed; the service yields CustomStockInfoEntity directly, so there
     * is no parse step.
     */
    public static void customStockList(final HSCallback<CustomStockInfoEntity> callback) {
        Observable<CustomStockInfoEntity> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().customStockList();
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CustomStockInfoEntity>() {
                    @Override
                    public void accept(CustomStockInfoEntity customStockInfoEntity) throws Exception {
                        callback.onSuccess(customStockInfoEntity);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    /**
     * entity is sent as given and the service returns CustomStockPostEntity directly; no local
     * check happens before the call.
     */
    public static void customStockChange(CustomStockChangeBodyEntity entity, final HSCallback<CustomStockPostEntity> callback) {
        Observable<CustomStockPostEntity> apiObservable = null;
        apiObservable = ApiServiceFactory.getInstance().getService().customStockChange(entity);
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<CustomStockPostEntity>() {
                    @Override
                    public void accept(CustomStockPostEntity customStockPostEntity) throws Exception {
                        callback.onSuccess(customStockPostEntity);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    // 热门板块
    public static void getPlatesPool(boolean flag, int pageSize, final HSCallback<List<PlatesPoolEntity>> callback) {
        // This request goes through HsServiceFactory; flag picks the first argument, true sending
        // 2 and false sending 1, while "core_avg_pcp", 0 and 1 stay fixed and pageSize passes
        // through.
        Observable<List<PlatesPoolEntity>> apiObservable = HsServiceFactory.getInstance().getService().getPlatesPool(flag ? 2 : 1, "core_avg_pcp", 0, 1, pageSize).map(new Function<String, List<PlatesPoolEntity>>() {
            @Override
            public List<PlatesPoolEntity> apply(String s) throws Exception {
                // MarketDataParser, not StockResponseParser, reads this response.
                return MarketDataParser.parsePlatesPool(s);
            }
        });
        // Scheduling is chained onto apiObservable without reassigning it, which works because
        // subscribe() ends the same chain; the order of map, subscribeOn, observeOn and callbacks
        // matches the other methods.
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<PlatesPoolEntity>>() {
                    @Override
                    public void accept(List<PlatesPoolEntity> nodeEntityList) throws Exception {
                        // The list from parsePlatesPool is passed unchanged, whatever its size,
                        // including an empty list.
                        callback.onSuccess(nodeEntityList);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

    //板块个股
    public static void getPlatesDetail(long id, int page, boolean sort, int pageSize, final HSCallback<List<PlatesPoolTopStockEntity>> callback) {
        // This request goes through WowsService; id, page, sort and pageSize sit between a fixed
        // field list and a fixed trailing "pcp", so only those four come from the caller.
        Observable<List<PlatesPoolTopStockEntity>> apiObservable = WowsService.getInstance().getService().getPlatesDetail(id, "total_fund_flow,plate_id,plate_name,core_pcp,normal_pcp,raise_count,down_count,stable_count,stocks", page, sort, pageSize, "pcp")
                .map(new Function<String, List<PlatesPoolTopStockEntity>>() {
                    @Override
                    public List<PlatesPoolTopStockEntity> apply(String s) throws Exception {
                        // PlatesResponseParser yields PlatesPoolTopStockEntity items, a different
                        // type from the PlatesPoolEntity that getPlatesPool returns.
                        return PlatesResponseParser.parsePlatesDetail(s);
                    }
                });
        apiObservable.subscribeOn(RxHelper.getBackgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<PlatesPoolTopStockEntity>>() {
                    @Override
                    public void accept(List<PlatesPoolTopStockEntity> nodeEntityList) throws Exception {
                        // The list is delivered on the main thread because of the observeOn above,
                        // like every other callback in this class.
                        callback.onSuccess(nodeEntityList);
                        callback.onFinish();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callback.onFailure();
                        callback.onFinish();
                    }
                })
                .subscribe();
    }

}
