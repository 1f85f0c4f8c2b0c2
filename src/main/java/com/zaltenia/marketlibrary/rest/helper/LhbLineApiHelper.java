/*
 * Requests the LHB line through HsServiceFactory's service with the fixed argument
 * "dt_board_and_limit_avg_pcp", parses the string response with MarketDataParser.parseLhbLine, and
 * returns the chain subscribed on RxHelper's background scheduler with no observeOn, so the caller
 * chooses where results are observed.
 */
package com.zaltenia.marketlibrary.rest.helper;

import com.zaltenia.marketlibrary.network.service.HsServiceFactory;
import com.zaltenia.marketlibrary.rest.parse.MarketDataParser;
import com.zaltenia.marketlibrary.util.RxHelper;
import com.zaltenia.marketlibrary.model.others.LHBLineEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 *
 * Usage: Fetch a line of the daily limit
 *
 */

public class LhbLineApiHelper {

    public static Observable<LHBLineEntity> fetchLhbLine() {
        Observable<LHBLineEntity> apiBuilder = null;
        apiBuilder = HsServiceFactory.getInstance().getService().getLhbLine("dt_board_and_limit_avg_pcp").map(new Function<String, LHBLineEntity>() {
            @Override
            public LHBLineEntity apply(String response) throws Exception {
                return MarketDataParser.parseLhbLine(response);
            }
        }).subscribeOn(RxHelper.getBackgroundScheduler());
        return apiBuilder;
    }

}
