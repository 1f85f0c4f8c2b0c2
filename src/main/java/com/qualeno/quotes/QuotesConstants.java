/*
 * Holds the shared string keys, type and channel codes, sort and load directions, and page sizes
 * used across the quotes module. Several values repeat under different names, so they compare
 * equal wherever they are matched: ETF_TYPE, ETF_FUND_TYPE and ETF_CHANNEL are all "etf", for
 * example.
 */
package com.qualeno.quotes;

public class QuotesConstants {

    public static final String CFD_INDICE_TYPE = "cfdindice";
    public static final String CRYPTOCURRENCY_TYPE = "cryptocurrency";
    public static final String ETF_TYPE = "etf";
    public static final String CDR_TYPE = "cdr";
    public static final String BOND_TYPE = "bond";
    public static final String INDEX_TYPE = "index";
    /**
     * Same value as ETF_TYPE, so the two cannot be told apart.
     */
    public static final String ETF_FUND_TYPE = "etf";
    public static final String OTHER_TYPE = "other";
    public static final String MARKET_DATA_KIND_KEY = "market_data_kind";

    public static final int PAGE_SIZE_SMALL = 20;
    public static final int PAGE_SIZE_MEDIUM = 40;
    public static final int PAGE_SIZE_LARGE = 50;
    public static final int PAGE_SIZE_XLARGE = 200;
    public static final int COLUMN_COUNT = 6;
    public static final int DEFAULT_LIST_SIZE = 20;
    //频道实体保存的key
    public static final String CHANNEL_ENTITY_KEY = "channel_entity";

    /**
     * Argument key under which each channel page gets its channel type; CHANNEL_ENTITY_KEY carries
     * the whole entity.
     */
    public static final String QUOTES_CHANNEL_TYPE_KEY = "quotes_channel_type";




    /**
     * MarketRouter matches this case-sensitively, so "FUND" takes the fund branch while
     * FUND_CATEGORY's "fund" does not.
     */
    public static final String FUND_TYPE = "FUND";

    /**
     * Interface fields are implicitly public static final, so these act as constants grouped under
     * TradeStatus.
     */
    public interface TradeStatus {
        String AUCTION_CALL_STATUS = "OCALL";
        //交易中
        String TRADING_STATUS = "TRADE";
        //休市
        String HALT_STATUS = "HALT";
        //(盘中)休市
        String BREAK_STATUS = "BREAK";
        String END_TRADING_STATUS = "ENDTR";
        //收市
        String CLOSE_STATUS = "CLOSE";
        //指数
        String INDEX_STATUS = "INDEX";
    }

    public static final String SORT_DESC = "desc";
    public static final String SORT_ASC = "asc";

    public static final String LOAD_BEFORE = "before";
    public static final String LOAD_AFTER = "after";


    /**
     * Type of the channel on which QuotesMainFragment lets the watchlist edit icon show.
     */
    public static final String CUSTOM_CHANNEL = "custom";
    public static final String STOCK_CHANNEL = "stock";
    public static final String HK_STOCK_CHANNEL = "hkstock";
    public static final String FOREX_CHANNEL = "forex";
    public static final String COMMODITY_CHANNEL = "commodity";
    public static final String INDEX_CHANNEL = "index";
    public static final String BOND_CHANNEL = "bond";
    public static final String CRYPTO_CHANNEL = "cryptocurrency";
    public static final String ETF_CHANNEL = "etf";
    public static final String SHIBOR_CHANNEL = "shibor";
    public static final String OTHER_CHANNEL = "other";

    /**
     * Same value as MarketRouter.SYMBOL_KEY.
     */
    public static final String SYMBOL_KEY = "symbol";
    /**
     * These type codes are matched case-sensitively by MarketRouter's switch, so "HK" and "US"
     * must stay upper-case.
     */
    public static final String MDC_TYPE = "mdc";
    public static final String FOREX_DATA_TYPE = "forexdata";
    public static final String HK_MARKET = "HK";
    public static final String US_MARKET = "US";
    public static final String DISCRETE_TYPE = "discrete";

    public static final String CUSTOM_TAB = "custom";
    public static final String STOCK_TAB = "stock";
    public static final String FOREX_TAB = "forex";
    public static final String COMMODITY_TAB = "commodity";
    public static final String INDEX_TAB = "index";
    public static final String INDICE_TYPE="indice";

    public static final String BOND_TAB = "bond";
    public static final String FUND_CATEGORY = "fund";
}
