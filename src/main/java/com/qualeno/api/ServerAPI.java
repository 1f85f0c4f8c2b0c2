/*
 * Holds the app's endpoint addresses as string constants grouped by feature. Many are built by
 * concatenating onto API_BASE or another base, while others spell out the same host and path in
 * full, so one target can appear under several names. Some groups share one identical value, such
 * as the single-stock and chatroom constants; those calls are told apart only by the HTTP method
 * and any suffix a caller adds. Constants ending in "/", "=" or "?" are prefixes that need an id
 * or query value appended. The two constants containing %1$s are format templates.
 */
package com.qualeno.api;

public class ServerAPI {

    //    v2
    public static final String API_BASE = "http://api.finnews.example:80/v2/";

    /**
     * Written out in full although it equals API_BASE + "appoptions/newAndroidBannerAds.json", so
     * changing API_BASE leaves this address unchanged.
     */
    public static final String ADS_CAROUSEL = "http://api.finnews.example:80/v2/appoptions/newAndroidBannerAds.json";

    public static final String WSCN_ADS = API_BASE + "ads";

    public static final String config = API_BASE + "appoptions/appConfig.json";

    /* 获取星号 */
    public static final String GET_STAR = API_BASE + "stars";

    /* 发送星号 */
    public static final String PUT_STAR = API_BASE + "stars";

    /* 删除星号 */
    public static final String DELETE_STAR = API_BASE + "stars";

    /* 删除评论 */
    public static final String DELETE_MY_COMMENT = API_BASE + "comments/";
    /*
    *
    * news list url
    * */
    public static final String NEWS_LIST_EUROPE_URL = API_BASE + "posts?cid=15";
    /**
     * Each category feed already carries its filter in the URL, so any paging parameters a caller
     * adds must follow an existing query string.
     */
    public static final String NEWS_LIST_AMERICA_URL = API_BASE + "posts?cid=16";
    public static final String NEWS_LIST_CHINA_URL = API_BASE + "posts?cid=17";
    public static final String NEWS_LIST_MARKET_URL = API_BASE + "posts?cid=21";
    public static final String NEWS_LIST_RECOMMEND_URL = API_BASE + "posts?cid=11";
    /**
     * Selected by alias rather than by a cid number, unlike the other feeds.
     */
    public static final String NEWS_LIST_HOTEST_URL = API_BASE + "posts?alias=hotNews";
    /*
        /v2/posts?cid=19 经济数据
        /v2/posts?cid=22 公司巨擘
        /v2/posts?cid=20 中央银行
    */
    public static final String NEWS_LIST_CBANK_URL = API_BASE+"posts?cid=20";
    public static final String NEWS_LIST_ECONOMY_URL = API_BASE+"posts?cid=19";
    public static final String NEWS_LIST_COMPANY_URL = API_BASE+"posts?cid=22";


    /* 专题 */
    public static final String SPECIAL=API_BASE+"posts/specials";
    /**
     * Ends in "/" so that an id is appended to form the full address.
     */
    public static final String TOPIC_DETAIL = API_BASE + "posts/special/";

    /* global download news */
    public static final String NEWS_LIST_DOWNLOAD_GLOBAL = API_BASE + "posts?page=";

    /* search */
    public static final String SEARCH_URL = API_BASE + "posts/search?limit=25&page=";

    /* news */
    public static final String news_detail_patten = "http://finnews.example/node/";
    /**
     * Literal copy of API_BASE + "posts/", ending in "/" for a post id. It does not follow
     * API_BASE if that changes.
     */
    public static final String news_detail_v2 = "http://api.finnews.example:80/v2/posts/";
    /**
     * Ends in "/", so a file path is appended to it.
     */
    public static final String thumb_url = "http://thumbnail.finnews.example/thumb/sites/default/files/";

    /* apiv1 */
    public static final String api_news_base = "http://api.finnews.example/apiv1/";
    /**
     * These three sit under api_news_base, a separate apiv1 base with no explicit port, and each
     * names a fixed JSON file.
     */
    public static final String activity_act = api_news_base + "app_activity_android_new.json";
    public static final String app_recommend = api_news_base + "app_recommend.json";
    public static final String app_version = api_news_base + "android_version.json";


    /* subscription */
    public static final String SUBSCRIPTION_DETAIL = "http://api.finnews.example:80/v2/subscription/details/";
    /**
     * Same value as API_BASE but written literally. BREAKING_NEWS_HEAD below repeats it once more.
     */
    public static final String SUBSCRIPTION_HEAD = "http://api.finnews.example:80/v2/";
    /**
     * CATEGORIES and CATEGORIES_POSTS end in "/" so an id can be appended. RECOMMEND and
     * MINE_NEWS_LIST are complete as written.
     */
    public static final String SUBSCRIPTION_CATEGORIES = "http://api.finnews.example:80/v2/subscription/categories/";
    public static final String SUBSCRIPTION_RECOMMEND = "http://api.finnews.example:80/v2/subscription/recommendation";
    public static final String SUBSCRIPTION_CATEGORIES_POSTS = "http://api.finnews.example:80/v2/subscription/posts/";
    public static final String SUBSCRIPTION_MINE_NEWS_LIST = "http://api.finnews.example:80/v2/mobile-subscription-articles";

    /* subscription gallery */
    public static final String SUBSCRIPTION_GALLERY ="http://api.finnews.example:80/v2/mobile-articles?limit=10&page=1&device=android&channel=subscriptions-carousel&version=2";

    /* buzz */
    public static final String BREAKING_NEWS_HEAD = "http://api.finnews.example:80/v2/";
    /**
     * Built from BREAKING_NEWS_HEAD, so it resolves to the same address as API_BASE +
     * "breakingnews/rollpolling".
     */
    public static final String BREAKING_NEWS_URL = BREAKING_NEWS_HEAD + "breakingnews/rollpolling";

    /* live */
    public static final String LIVE_NEWS = API_BASE + "livenews";
    /**
     * Ends in "/" for a single item's id, while LIVE_NEWS above is the same path without it.
     */
    public static final String LIVENEWS_GET_ONE = API_BASE + "livenews/";
    public static final String LIVENEWS_STARS_URL = API_BASE + "livenews/stars";
    /**
     * Format templates: String.format(STAR_ONE_LIVENEWS, "123") yields API_BASE +
     * "livenews/123/stars", and STAR_ONE_POST works the same way for posts.
     */
    public static final String STAR_ONE_LIVENEWS = API_BASE + "livenews/%1$s/stars";
    public static final String STAR_ONE_POST = API_BASE + "posts/%1$s/stars";
    public static final String MY_COMMENTS_URL = API_BASE + "user/comments";
    public static final String REPLY_COMMENTS_URL = API_BASE + "user/reply/comments";

    /* A股相关新闻列表 */
    public static final String A_GU_RELATED_NEWS_POSTS = "http://api.buzz.finnews.example:80/v2/posts/";
    public static final String A_GU_RELATED_NEWS_COMMENTS = "http://api.buzz.finnews.example:80/v2/comments";
    /**
     * Ends in "tag=", so the tag value goes straight after it. Like the two constants above, it
     * targets a different host from API_BASE.
     */
    public static final String A_GU_RELATED_NEWS = "http://api.buzz.finnews.example:80/v2/posts?tag=";
    /*评论*/
    public static final String COMMENT = API_BASE + "comments";
    /**
     * getNewsDetailHotComments sends id and thread_id to this address as query parameters.
     */
    public static final String COMMENTS_HOT = API_BASE + "comments/hot";//?id=1041771&thread_id=post%3A12781
    /**
     * Already carries channel=news, so any further parameters must be joined with "&".
     */
    public static final String FANTASTIC_COMMENT = API_BASE + "comments/fantastic?channel=news";
    /**
     * Uses the singular "comment/" path, matching the prefix sendReportComment builds from
     * API_BASE. COMMENT_VOTE below uses the plural form with a trailing slash.
     */
    public static final String POST_COMMENT = "http://api.finnews.example:80/v2/comment/";
    public static final String COMMENT_VOTE = "http://api.finnews.example:80/v2/comments/";

    /**
     * Fetched by getUserInfo after addHeader.
     */
    public static final String USER_INFO = API_BASE + "users/me";

    /* push */
    public static final String PUSH_LIST = API_BASE + "notification";

    //    h5相关
    public static final String rebirth_api_base = "http://api.finnews.example/v2/";
    //    zhongshan
    public static final String ZHONGSHAN_STATUS = rebirth_api_base + "zhongshan/status";
    /**
     * The whole group hangs off rebirth_api_base, which names the same host and /v2/ path as
     * API_BASE without the explicit :80. For http that is the default port, so both reach the same
     * server.
     */
    public static final String ZHONGSHAN_OPEN_ACCOUNT = rebirth_api_base + "zhongshan/createAccountUrl";
    public static final String ZHONGSHAN_TRANSFER = rebirth_api_base + "zhongshan/fundTransferUrl";
    public static final String ZHONGSHAN_TRANSFER_WATER = rebirth_api_base + "zhongshan/transferWaterUrl";
    public static final String ZHONGSHAN_BIND = rebirth_api_base + "zhongshan/bindAccountUrl";
    /**
     * FUND and POSITION fix force=1 in the query, so any extra parameters must follow with "&".
     */
    public static final String ZHONGSHAN_FUND = rebirth_api_base + "zhongshan/fundInfo?force=1";
    public static final String ZHONGSHAN_POSITION = rebirth_api_base + "zhongshan/positions?force=1";
    public static final String ZHONGSHAN_BUY_STOCK = rebirth_api_base + "zhongshan/buyUrl";
    public static final String ZHONGSHAN_SELL_STOCK = rebirth_api_base + "zhongshan/sellUrl";
    public static final String ZHONGSHAN_CANCELLATION = rebirth_api_base + "zhongshan/cancellationUrl";
    public static final String ZHONGSHAN_APK_DATA = rebirth_api_base + "zhongshan/apkData";
    public static final String ZHONGSHAN_DEAL_TODAY = rebirth_api_base + "zhongshan/dealTodayUrl";
    public static final String ZHONGSHAN_ENTRUSTED_TODAY = rebirth_api_base + "zhongshan/entrustedTodayUrl";
    public static final String ZHONGSHAN_DEAL_HISTORY = rebirth_api_base + "zhongshan/dealHistoryUrl";

    //register and login

    public static final String LOGIN_URL = API_BASE+"login";
    public static final String LOGIN_WITH_TOKEN_URL = API_BASE+"login/accesstokens";
    public static final String REGISTER_URL = API_BASE+"register";
    public static final String REGISTER_POST_MOBILE = API_BASE+"register/mobile/captcha";
    public static final String REGISTER_MOBILE = API_BASE+"register/mobile";
    public static final String REGISTER_WITH_TOKEN_URL = API_BASE+"register/accesstokens";//通过token注册
    /**
     * Points at a different host from API_BASE.
     */
    public static final String FIND_PWD = "http://m.finnews.example/users/password";

    /**
     * Written out in full although it equals API_BASE + "users/social".
     */
    public static final String BIND_SOCIAL = "http://api.finnews.example:80/v2/users/social";
    public static final String BIND_WITH_TOKEN = "http://api.finnews.example:80/v2/login/users";
    /**
     * Ends in "adapterKey=", so the key value is appended directly.
     */
    public static final String DELETE_SOCIAL = "http://api.finnews.example:80/v2/users/social?adapterKey=";
    public static final String CHECK_USERNAME_EMAIL = API_BASE+"register/check";
    /**
     * These sit under the same path as API_BASE but are spelled out literally, so they do not
     * follow a change to API_BASE.
     */
    public static final String CHECK_MOBILE = "http://api.finnews.example:80/v2/register/mobile/check";
    public static final String CHECK_CAPTCHA = "http://api.finnews.example:80/v2/register/mobile/captcha/check";
    public static final String EDIT_SCREEN_NAME = "http://api.finnews.example:80/v2/users/screen-name";
    public static final String EDIT_EMAIL = "http://api.finnews.example:80/v2/users/verification";
    public static final String EDIT_PWD = "http://api.finnews.example:80/v2/users/password";
    public static final String CHANGE_MOBILE = "http://api.finnews.example:80/v2/users/mobile";

    //    行情
    public static final String api_market_base = "http://api.markets.finnews.example/v1/";
    /**
     * The market v1 entries mix literal addresses carrying :80 with ones built from
     * api_market_base, which has no explicit port.
     */
    public static final String HUSHEN_RISE_AND_DROP = "http://api.markets.finnews.example:80/v1/finances";
    public static final String HUSHEN_K_DATA = api_market_base + "chart.json";
    public static final String HUSHEN_FIVE_DAYS = "http://api.markets.finnews.example:80/v1/tradable_days.json";
    public static final String HUSHEN_PANKOU = "http://api.markets.finnews.example:80/v1/stocks/5level";
    public static final String HUSHEN_STOCK_DETAIL = "http://api.markets.finnews.example:80/v1/quote.json";
    public static final String HUSHEN_RECOMMEND = api_market_base + "stocks/recommend.json";
    public static final String HUSHEN_RECOMMENDPR_PRICE = api_market_base + "price.json";
    public static final String market_all = api_market_base + "quotes.json";
    /**
     * Ends in "channel=", so the channel name is appended directly. market_all is the same file
     * with no filter.
     */
    public static final String market_channel = api_market_base + "quotes.json?channel=";
    /**
     * Ends in "?", so the caller appends a complete query string.
     */
    public static final String calendar_item = api_market_base + "calendar.json?";

    //new market api
    public static final String STOCK_INFO = "http://api.markets.finnews.example:80/v2/finances";
    public static final String STOCK_FIVE_DAYS = "http://api.markets.finnews.example:80/v2/finances/tradable_days";
    public static final String STOCK_CHART = "http://api.markets.finnews.example:80/v2/quote/chart";
    /**
     * STOCK_PANKOU and STOCK_REAL_PRICE end in "/" so that an identifier can be appended.
     */
    public static final String STOCK_PANKOU = "http://api.markets.finnews.example:80/v2/quote/stocks/5level/";
    public static final String STOCK_REAL_PRICE = "http://api.markets.finnews.example:80/v2/quote/realTime/";
    /**
     * Still on the v1 path although it sits with the v2 entries, and it ends in "/".
     */
    public static final String HUSHEN_ZIXUAN = "http://api.markets.finnews.example:80/v1/quote_new.json/";

    /*
    *   自选股
    * */
    public static final String ADD_SINGLE_STOCK = "http://api.finnews.example:80/v2/finance/asset/stars";
    /**
     * ADD_SINGLE_STOCK, ADD_MULTIPLE_STOCK, DELETE_SINGLE_STOCK, GET_USER_STOCK and
     * PUT_EDIT_USER_STOCK all hold one address. MedusaApi tells the calls apart by method: POST
     * with a stars body, DELETE with symbol and type in the query, GET, and PUT with the caller's
     * body.
     */
    public static final String ADD_MULTIPLE_STOCK = "http://api.finnews.example:80/v2/finance/asset/stars";
    public static final String DELETE_SINGLE_STOCK = "http://api.finnews.example:80/v2/finance/asset/stars";
    public static final String GET_USER_STOCK="http://api.finnews.example:80/v2/finance/asset/stars";
    public static final String PUT_EDIT_USER_STOCK="http://api.finnews.example:80/v2/finance/asset/stars";

    /*
    * 个股查询
    * */
    public static final String STOCK_SEARCH_API = "http://api.markets.finnews.example:80/v2/finances/suggestion?q=";
    /**
     * All four chatroom constants end in "chatrooms/", so the caller appends a room id and any
     * sub-path.
     */
    public static final String LIVE_ROOM_DETAIL = API_BASE + "chatrooms/";
    public static final String LIVE_ROOM_COUNT = API_BASE + "chatrooms/";
    public static final String LIVE_ROOM_ARTICLE = API_BASE + "chatrooms/";
    public static final String LIVE_ROOM_TOPIC = API_BASE + "chatrooms/";
    /**
     * Ends in "id=", so the room id goes straight after it; channel=chat is already fixed.
     */
    public static final String LIVE_ROOM_CHAT = API_BASE + "comments?channel=chat&id=";
    //未读数
    public static final String LIVE_UNREAD_COUNT = API_BASE + "livenews/unread-count";


    /*
    * 广告
    * */
    public static final String SEARCH_AD = API_BASE + "ads?limit=1&page=1&category=wscnapp&categoryand=android&channel=global-search&version=1&ex=true";

    /**
     * Written in full rather than built from API_BASE, with channel, device and version already in
     * the query.
     */
    public static final String HOME_PAGE = "http://api.finnews.example:80/v2/mobile-articles?channel=global&device=android&version=3";
    /**
     * addSubscription POSTs {"targetId": id} here. Removal has its own address with a "/delete"
     * suffix.
     */
    public static final String SUBSCRIPTION_USER_STAR =  API_BASE + "subscription/star";
    public static final String SUBSCRIPTION_USER_DELETE_STAR = API_BASE + "subscription/star/delete";
    /**
     * The *_LOGIN variants are separate paths, and CATEGORIES_LOGIN and TOPIC end in "/" so an id
     * can be appended.
     */
    public static final String SUBSCRIPTION_CATEGORIES_LOGIN = API_BASE + "subscription/logincategories/";
    public static final String SUBSCRIPTION_RECOMMEND_LOGIN = API_BASE + "subscription/recommendationlogin";
    public static final String SUBSCRIPTION_TOPIC = API_BASE + "subscription/topics/";
    /**
     * getHasSubscriptionId appends an id directly after the trailing slash.
     */
    public static final String HAS_SUBSCRIPTION_ID = "http://api.finnews.example:80/v2/subscription/user/authors/";

    /*
    * news gallery
    * */
    public static final String news_gallery = API_BASE+"mobile-articles?limit=5&page=1&channel=global-carousel&device=android&version=3";
}
