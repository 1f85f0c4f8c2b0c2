/*
 * Routes a quote symbol to the screen that shows its market. The static open methods build an
 * extras bundle and first pick a screen by quotation type: funds go to a detail URL, and the other
 * known types go to fixed activities. An empty or unmatched type falls back to openDefault, which
 * picks a screen from the symbol's suffix. Router calls through run reach openDefault only, after
 * copying the route parameters into the extras. openHsStock is shared by both paths and sends
 * symbols that end in "SS" and start with "651" to the CDR screen.
 */
package com.qualeno.quotes;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.quotes.activity.market.QuotesMarketForexActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHKActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSCdrActivity;
import com.qualeno.quotes.activity.market.QuotesMarketSingleActivity;
import com.qualeno.quotes.activity.market.QuotesMarketUSActivity;

import java.util.Map;

public class MarketRouter implements RouterCallback {

    /**
     * Key of the symbol in the extras handed to every market activity; the router path also reads
     * it from the route parameters.
     */
    public static final String SYMBOL_KEY = "symbol";
    /**
     * Stored in the extras only when the quotation type is non-empty.
     */
    public static final String QUOTATION_TYPE_KEY = "quotation_type";

    @Override
    public void run(RouterContext context) {
        openFromRouter(context);
    }

    public static void open(Context context, String symbol, String quotationType) {
        open(context, symbol, quotationType, null);
    }

    public static void open(Context context, String symbol, String quotationType, Bundle bundle) {
        // The symbol goes in first and the caller's bundle is merged over it, so a "symbol" entry
        // in bundle replaces it in the extras, while dispatch below still uses the symbol
        // argument.
        Bundle tempBundle = new Bundle();
        tempBundle.putString(SYMBOL_KEY, symbol);
        if (bundle != null) {
            tempBundle.putAll(bundle);
        }

        if (!TextUtils.isEmpty(quotationType)) {
            tempBundle.putString(QUOTATION_TYPE_KEY, quotationType);
            switch (quotationType) {
                case QuotesConstants.FUND_TYPE:
                    //基金跳详情
                    int index = symbol.lastIndexOf(".");
                    // Strips the part after the last dot, e.g. "ABC.X" gives "ABC"; a symbol
                    // without a dot is used whole. This branch ignores the extras bundle.
                    String type = index >= 0 ? symbol.substring(0, index) : symbol;
                    UrlRouter.open("wscn://qualeno.com/fund/detail/" + type, context);
                    break;
                case QuotesConstants.MDC_TYPE:
                    // The symbol passes through unchanged here, so openHsStock's suffix checks are
                    // case-sensitive on this path, unlike in openDefault.
                    openHsStock(context, symbol, tempBundle);
                    break;
                case QuotesConstants.FOREX_DATA_TYPE: //外汇
                    ActivityNavigator.start(context, QuotesMarketForexActivity.class, tempBundle);
                    break;
                case QuotesConstants.HK_MARKET: //港股
                    ActivityNavigator.start(context, QuotesMarketHKActivity.class, tempBundle);
                    break;
                case QuotesConstants.US_MARKET: //美股
                    ActivityNavigator.start(context, QuotesMarketUSActivity.class, tempBundle);
                    break;
                case QuotesConstants.DISCRETE_TYPE:
                    ActivityNavigator.start(context, QuotesMarketSingleActivity.class, tempBundle);
                    break;
                default:
                    openDefault(context, symbol, tempBundle);
                    break;
            }
        } else {
            openDefault(context, symbol, tempBundle);
        }
    }

    /**
     * Nothing opens unless the route carries a non-empty "symbol" parameter. Each parameter then
     * overwrites an extra with the same key, and any quotation_type parameter is only copied,
     * never used to pick a screen.
     */
    private void openFromRouter(RouterContext context) {
        Bundle bundle = context.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String symbol = context.getParams().get(SYMBOL_KEY);
        if (TextUtils.isEmpty(symbol)) {
            return;
        }
        Map<String, String> paramsMap = context.getParams();
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        openDefault(context.getContext(), symbol, bundle);
    }

    /**
     * A null symbol opens the forex screen. Otherwise the suffix test runs on the upper-cased
     * symbol, e.g. "600000.sh" becomes "600000.SH" and opens the HS screen, while "EURUSD" opens
     * forex. Exceptions from starting an activity are caught and printed.
     */
    private static void openDefault(Context context, String symbol, Bundle bundle) {
        try {
            if (symbol == null) {
                ActivityNavigator.start(context, QuotesMarketForexActivity.class, bundle);
                return;
            }
            String marketType = symbol.toUpperCase();

            if (marketType.endsWith("SH") || marketType.endsWith("SZ") || marketType.endsWith("SS")) {
                openHsStock(context, marketType, bundle);
            } else {
                ActivityNavigator.start(context, QuotesMarketForexActivity.class, bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理沪深股票跳转
     */
    private static void openHsStock(Context context, String marketType, Bundle bundle) {
        // Both tests must match: "651001.SS" opens the CDR screen, but "600001.SS" or "651001.SZ"
        // opens the HS screen.
        if (marketType.endsWith("SS") && marketType.startsWith("651")) {
            ActivityNavigator.start(context, QuotesMarketHSCdrActivity.class, bundle);
        } else {
            ActivityNavigator.start(context, QuotesMarketHSActivity.class, bundle);
        }
    }


}
