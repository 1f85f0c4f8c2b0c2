/*
 * Requests LHB stick data through ApiServiceFactory's service, passing all seven arguments through
 * unchanged, and parses the string response into one LHBStickEntity on a chain subscribed on
 * RxHelper's background scheduler; the caller subscribes and observes.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.ApiServiceFactory;
import com.zaltenia.marketlibrary.rest.parse.StockResponseParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.model.others.LHBStickEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 *
 * Usage: Fetch LHB stick data
 *
 */

public class LhbStickApiHelper {

    public static Observable<LHBStickEntity> fetchLhbStick(final String code, int offset, long mode, String reason, int limit, String range, long time) {
        Observable<LHBStickEntity> apiBuilder = null;
        apiBuilder = ApiServiceFactory.getInstance().getService().getLhbStick(code, offset, mode, reason, limit, range, time).map(new Function<String, LHBStickEntity>() {
            @Override
            public LHBStickEntity apply(String response) throws Exception {
                // code goes to the parser alongside the raw response, which is why the parameter
                // is final: the anonymous Function captures it.
                return StockResponseParser.parseLhbStick(code,response);
            }
        })
        .subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

}
