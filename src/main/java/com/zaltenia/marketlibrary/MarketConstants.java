/*
 * Shared constant values for the market data library: service base URLs, integer codes for
 * sorting, K-line periods, price adjustment and status, cache lifetimes in seconds, intraday point
 * counts, trading-state and market strings, indicator field lists and numeric sentinels. It holds
 * values only, with no methods or state.
 */
package com.zaltenia.marketlibrary;

public class MarketConstants {
    /**
     * Both base URLs end in a slash, so relative request paths can be appended directly.
     */
    public static final String BASE_URL = "https://api.quotes.example/";
    public static final String BASE_URL_SIT = "https://api-sit.quotes.example/";

    /**
     * Sort codes are plain consecutive ints rather than an enum, so callers compare with ==.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ASC = 1;
    public static final int SORT_DESC = 2;

    // Durations in seconds
    public static final long CACHE_TTL_MINUTE = 60L;
    /**
     * Each TTL is a count of seconds, e.g. five minutes = 5 × 60 = 300.
     */
    public static final long CACHE_TTL_5_MIN = 300L;
    public static final long CACHE_TTL_15_MIN = 900L;
    public static final long CACHE_TTL_30_MIN = 1800L;
    public static final long CACHE_TTL_HOUR = 3600L;
    public static final long CACHE_TTL_DAY = 86400L;
    public static final long CACHE_TTL_WEEK = 604800L;
    /**
     * A "month" here is a fixed 30 days: 30 × 86400 = 2592000.
     */
    public static final long CACHE_TTL_MONTH = 2592000L;
    /**
     * A "quarter" is 90 days: 90 × 86400 = 7776000.
     */
    public static final long CACHE_TTL_QUARTER = 7776000L;
    /**
     * A "year" is 365 days: 365 × 86400 = 31536000, with no leap day.
     */
    public static final long CACHE_TTL_YEAR = 31536000L;

    // K-line query
    public static final int KLINE_1MIN = 0;
    /**
     * K-line constants are consecutive selector codes 0–4, not durations.
     */
    public static final int KLINE_5MIN = 1;
    public static final int KLINE_15MIN = 2;
    public static final int KLINE_DAY = 3;
    public static final int KLINE_WEEK = 4;

    // Intraday point counts
    public static final int INTRADAY_POINTS_CN = 241;
    /**
     * These are point counts, not times; each EXT variant is four more than its base (US 271 to
     * EXT 275, LONG 391 to LONG_EXT 395), as is FX 335 over FUTURES 331.
     */
    public static final int INTRADAY_POINTS_HK = 245;
    public static final int INTRADAY_POINTS_US = 271;
    public static final int INTRADAY_POINTS_EXT = 275;
    public static final int INTRADAY_POINTS_FUTURES = 331;
    public static final int INTRADAY_POINTS_FX = 335;
    public static final int INTRADAY_POINTS_SHORT = 151;
    public static final int INTRADAY_POINTS_LONG = 391;
    public static final int INTRADAY_POINTS_LONG_EXT = 395;

    /**
     * The int adjustment codes pair with the string keys ADJUST_FORWARD_KEY and
     * ADJUST_BACKWARD_KEY further down.
     */
    public static final int ADJUST_NONE = 0;
    public static final int ADJUST_FORWARD_TYPE = 1;
    public static final int ADJUST_BACKWARD_TYPE = 2;

    public static final String SESSION_BEFORE = "before";
    public static final String SESSION_AFTER = "after";

    public static final String CHART_TREND = "TREND";
    public static final String CHART_AVERAGE = "AVERAGE";

    // Trading states
    public static final String STATE_OPEN_CALL = "OCALL";
    public static final String STATE_TRADING = "TRADE";
    public static final String STATE_HALT = "HALT";
    public static final String STATE_BREAK = "BREAK";
    public static final String STATE_END = "ENDTR";
    public static final String STATE_INDEX = "INDEX";

    public static final String MARKET_US = "US";
    public static final String MARKET_HK = "HK";

    public static final String SOURCE_MDC = "mdc";
    public static final String SOURCE_FOREX = "forexdata";

    public static final String PRODUCT_WOWS = "wows";

    public static final int KLINE_LIMIT_MEDIUM = 250;
    public static final int KLINE_LIMIT_LARGE = 380;
    public static final int HISTORY_LIMIT = 120;

    // Indicator field lists, comma-separated
    public static final String BOLL_FIELDS = "mid,upper,lower,";
    public static final int BOLL_FIELD_COUNT = 3;
    public static final String KDJ_FIELDS = "k,d,j,";
    public static final String RSI_FIELDS = "rsi6,rsi12,rsi24,";
    public static final String MACD_FIELDS = "macd,dea,dif,";
    public static final int MACD_FIELD_COUNT = 3;
    public static final String MA_FIELDS_UPPER = "MA5,MA10,MA20,";
    /**
     * Unlike MA_FIELDS_UPPER, this list is lower-case and has no trailing comma.
     */
    public static final String MA_SERIES_FIELDS = "ma5,ma10,ma20";
    public static final String OBV_FIELDS = "obv,";
    public static final String BUSINESS_AMOUNT_FIELDS = "business_amount,";

    public static final int RSI_WINDOW_SIZE = 15;
    public static final int KDJ_WINDOW_SIZE = 15;
    public static final int SHORT_PERIOD = 6;

    // Adjust type keys
    public static final String ADJUST_FORWARD_KEY = "forward";
    public static final String ADJUST_BACKWARD_KEY = "backward";

    // Status values
    public static final int STATUS_NONE = 0;
    public static final int STATUS_ACTIVE = 1;
    public static final int STATUS_INACTIVE = 1;
    public static final int STATUS_ALL = 0;

    public static final int CONNECT_TIMEOUT_SECONDS = 60;
    public static final int REFRESH_INTERVAL_SECONDS = 60;
    /**
     * Declared long so int values multiplied by it are computed in long arithmetic, avoiding int
     * overflow for large spans.
     */
    public static final long SECONDS_PER_MINUTE = 60;
    public static final float EMPTY_VALUE_FLOAT = -999999.0f;
    public static final float EMPTY_VALUE_ALT = -999998.0f;
    public static final float MIN_VALUE_SENTINEL = -1.0E12f;
    public static final float MIN_VALUE_SENTINEL_2 = -1.0E12f;
    public static final int PAGE_SIZE_SMALL = 25;
    public static final int MIN_INTERVAL_3 = 3;

    public static final String TYPE_SHIPPING = "shipping";
    public static final String TYPE_STOCK = "stock";
    public static final String TYPE_SHIBOR = "shibor";
    public static final String TYPE_BOND = "bond";
    public static final String TYPE_GOLD_ETF = "goldetf";
    public static final String TYPE_FUND = "fund";
    public static final String TYPE_CDR = "cdr";
    public static final String TYPE_UNKNOWN = "unknown";
    public static final String TYPE_INDEX = "index";
    public static final String TYPE_REVERSE_REPO = "reverse_repo";
}
