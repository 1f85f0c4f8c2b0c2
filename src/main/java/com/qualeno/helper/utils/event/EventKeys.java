/*
 * Names the integer ids that EventDispatcher.register takes as eventCodes and that dispatch, post
 * and sendEvent send, so posters and listeners share one table. Each name is a compile-time
 * constant, which Java copies into the classes that use it, so a changed value reaches them only
 * when they are recompiled. Where two names hold one value they are one event: a post under either
 * reaches listeners registered under either. Giving an alias its own number splits that event, and
 * reusing an existing number for a new name merges the new name into it.
 */
package com.qualeno.helper.utils.event;

/**
 * The ids of the app's events on its bus (LiveDataBus, and NotificationCenter and EventDispatcher
 * on top of it). Ids run from 8001 up, save 6100, the account change, which is posted as a literal. Names
 * that stand for the same event, as the poster and the listener spell it, share one id.
 */
public final class EventKeys {

    /**
     * Keep this at 6100: posts made with the bare number do not follow this constant if its value
     * changes.
     */
    public static final int ACCOUNT_CHANGED = 6100;
    public static final int ACTIVITY_PURCHASE_SUCCESS = 8002;
    public static final int ADDRESS_UPDATE = 8003;
    public static final int ADD_SHOPPING_CART = 8004;
    /**
     * Adding to the cart and any other cart change arrive as one id, 8004, so a listener cannot
     * tell them apart by the code; only the args can differ.
     */
    public static final int CART_CHANGED = ADD_SHOPPING_CART;
    public static final int ARTICLE_REFRESH = 8005;
    public static final int ARTICLE_UPDATE = 8006;
    public static final int BREAK_NEWS_REMOVE = 8007;
    /**
     * Three names share 8007, so closing, dismissing and removing a break-news item all reach the
     * same listeners.
     */
    public static final int BREAK_NEWS_CLOSED = BREAK_NEWS_REMOVE;
    public static final int BREAK_NEWS_DISMISSED = BREAK_NEWS_REMOVE;
    public static final int BREAK_NEWS_PUSH = 8008;
    public static final int CALENDAR_REFRESH_STATE = 8009;
    public static final int CAPTCHA_VERIFY_RESULT = 8010;
    public static final int CARD_EXCHANGE_SUCCESS = 8011;
    public static final int CART_REFRESH = 8012;
    public static final int CART_PAY_STARTED = 8013;
    public static final int CHANNEL_CHANGED = 8014;
    public static final int CHARGE = 8015;
    public static final int CLEAR_HISTORY = 8016;
    public static final int CLOSE_AUDIO_BAR = 8017;
    public static final int CONTENT_CHANGED = 8018;
    public static final int COUPON_CHANGED = 8019;
    public static final int COUPON_SELECTED = COUPON_CHANGED;
    // The checkout's coupon sheet posts the coupon picked under this name; the checkout reprices on COUPON_CHANGED.
    public static final int COUPON_RECEIVED = COUPON_CHANGED;
    public static final int DISTRIBUTION_CODE_CHANGED = 8021;
    /**
     * This alias uses 8021, the distribution-code id, not COUPON_CHANGED, so a typed coupon code
     * and a picked coupon stay separate events.
     */
    public static final int COUPON_CODE_INPUT = DISTRIBUTION_CODE_CHANGED;
    public static final int CUSTOM_STOCK_CHANGED = 8022;
    public static final int CUSTOM_STOCK_CHANGE = CUSTOM_STOCK_CHANGED;
    public static final int DATA_CHANGED = 8023;
    public static final int DAY_SELECTED = 8024;
    public static final int DISCUSS_POSTED = 8025;
    public static final int DOWNLOADING_ENTITY_REMOVED = 8026;
    public static final int ENTITY_REFRESH = 8027;
    /**
     * A room status update shares 8027 with ENTITY_REFRESH, so every entity-refresh listener also
     * runs on it.
     */
    public static final int ROOM_STATUS_UPDATE = ENTITY_REFRESH;
    public static final int EVENT_MEMBER_BACK = 8028;
    public static final int EVENT_MEMBER_CLOSE = 8029;
    public static final int EVENT_MEMBER_DONE = 8030;
    public static final int EVENT_MEMBER_LOGIN = 8031;
    public static final int FAVORITE_CHANGED = 8032;
    public static final int ADD_OPTIONAL = 8033;
    /**
     * Choosing a fund and adding to the optional list share 8033.
     */
    public static final int FUND_SELECT_CHANGED = ADD_OPTIONAL;
    public static final int FILTERS_APPLIED = 8034;
    public static final int FILTER_IMPORTANCE_CHANGED = 8035;
    public static final int FIND_COUNT_UPDATED = 8036;
    public static final int FIND_LIST_CHANGED = 8037;
    public static final int FIND_LIST_REFRESH = 8038;
    public static final int FIRST_TAB_REFRESH = 8039;
    public static final int FOLLOW_CHANGED = 8040;
    public static final int NO_FOLLOW_USER = 8041;
    /**
     * An empty follow feed and NO_FOLLOW_USER are one event, 8041, while NO_FOLLOW_REFRESH below
     * has an id of its own.
     */
    public static final int FOLLOW_FEED_NO_DATA = NO_FOLLOW_USER;
    public static final int NO_FOLLOW_REFRESH = 8042;
    public static final int FONT_SIZE_CHANGED = 8043;
    public static final int FONT_CHANGE = FONT_SIZE_CHANGED;
    public static final int FRAGMENT_ROUTER = 8044;
    public static final int GIFT_ORDER_SUCCESS = 8045;
    public static final int HIDE_SEARCH = 8046;
    public static final int HOVER_LIST_CHANGED = 8047;
    public static final int HOVER_PRODUCT_STATUS_UPDATE = HOVER_LIST_CHANGED;
    public static final int INVOICE_APPLIED = 8048;
    public static final int LATER_READ_CHANGED = 8049;
    public static final int READ_LATER_UPDATE = LATER_READ_CHANGED;
    public static final int LIST_CHANGED = 8050;
    public static final int LIVENEWS_PUSH_INDICATOR = 8051;
    public static final int LIVE_REFRESH = 8052;
    public static final int LIVE_RELOAD = 8053;
    public static final int LIVE_ROOM_CLOSED = 8054;
    public static final int LIVE_TEXT_CHANGED = 8055;
    public static final int LIVE_TEXT_DELETE_MSG = 8056;
    /**
     * Deleting a stream message uses the same id as LIVE_TEXT_DELETE_MSG, 8056.
     */
    public static final int STREAM_MESSAGE_DELETE = LIVE_TEXT_DELETE_MSG;
    public static final int LIVE_TEXT_RELOAD = 8057;
    public static final int LIVE_TEXT_SCROLL_TO_BOTTOM = 8058;
    /**
     * Three names share 8058, so a listener that scrolls on this id also runs after a sent message
     * or the user's own streamed message, and a listener for either of those runs on a scroll
     * request.
     */
    public static final int OWN_STREAM_MESSAGE = LIVE_TEXT_SCROLL_TO_BOTTOM;
    public static final int LIVE_TEXT_SEND_SUCCESS = LIVE_TEXT_SCROLL_TO_BOTTOM;
    public static final int LIVE_TEXT_SOCKET_MSG = 8059;
    public static final int STREAM_MESSAGE = LIVE_TEXT_SOCKET_MSG;
    /**
     * This name comes after 8059 in the list but takes 8057, the LIVE_TEXT_RELOAD id, instead of a
     * number of its own, so an unlock reaches reload listeners. The plain ids continue at 8061
     * below.
     */
    public static final int LIVE_TEXT_UNLOCKED = LIVE_TEXT_RELOAD;
    public static final int MAIN_PAGE_EVENT = 8061;
    public static final int MAIN_STATE_EVENT = 8062;
    public static final int MARKET_REFRESH = 8063;
    public static final int MARKET_REFRESH_CHANGED = MARKET_REFRESH;
    public static final int MEMBER_QUESTIONNAIRE_SUBMITTED = 8064;
    public static final int MEMBER_REFRESH = 8065;
    public static final int MEMBER_CENTER_REFRESH = MEMBER_REFRESH;
    public static final int MEMBER_STATUS_CHANGED = 8066;
    // The auto-renew query posts a signed contract under this name; the VIP tab reloads on MEMBER_REFRESH.
    public static final int MEMBER_SUBSCRIBED = MEMBER_REFRESH;
    // The Me tab reads the count that FindCountManager posts.
    public static final int MESSAGE_COUNT_CHANGED = FIND_COUNT_UPDATED;
    /**
     * Both spellings share 8069, so a listener registered under either one hears posts made under
     * the other.
     */
    public static final int NETWORK_CHANGE = 8069;
    public static final int NETWORK_CHANGED = NETWORK_CHANGE;
    public static final int NEW_MESSAGE = 8070;
    public static final int NIGHT_MODE_CHANGED = 8071;
    public static final int NOTEBOOK_CHANGE = 8072;
    /**
     * Removing notes uses the notebook-change id, 8072, while NOTE_DELETE, 8075, is a separate
     * event.
     */
    public static final int NOTES_REMOVED = NOTEBOOK_CHANGE;
    /**
     * Three note ids below are each spelled two ways: NOTE_ADDED and NOTE_SAVED, NOTE_DELETE and
     * NOTE_DELETED, NOTE_UPDATE and NOTE_UPDATED. NOTE_CHANGED has only one name.
     */
    public static final int NOTE_ADDED = 8073;
    public static final int NOTE_SAVED = NOTE_ADDED;
    public static final int NOTE_CHANGED = 8074;
    public static final int NOTE_DELETE = 8075;
    public static final int NOTE_DELETED = NOTE_DELETE;
    public static final int NOTE_UPDATE = 8076;
    public static final int NOTE_UPDATED = NOTE_UPDATE;
    public static final int NOTIFY_STOCK_LIST = 8077;
    public static final int OPEN_DRAWER = 8078;
    // The invoice form posts INVOICE_APPLIED; the invoice list and the order list reload on ORDER_UPDATE.
    public static final int ORDER_UPDATE = INVOICE_APPLIED;
    public static final int PAYMENT_STATUS_CHANGED = 8080;
    public static final int PAY_CANCELED = 8081;
    public static final int PAY_FAILED = 8082;
    public static final int PAY_FAIL = PAY_FAILED;
    public static final int PAY_FINISHED = 8083;
    public static final int PAY_RETURNED = 8084;
    // The pay bridges report success under this name; the payment handler waits for PAY_FINISHED.
    public static final int PAY_SUCCESS = PAY_FINISHED;
    public static final int PLAY_STATE_CHANGED = 8086;
    public static final int PREMIUM_DOWNLOAD_UPDATE = 8087;
    public static final int PREMIUM_DOWNLOAD_FINISHED = PREMIUM_DOWNLOAD_UPDATE;
    public static final int PREMIUM_REFRESH = 8088;
    public static final int PURCHASE_SUCCESS = 8089;
    public static final int PUSH_ENABLE = 8090;
    public static final int PUSH_SWITCH_CHANGED = PUSH_ENABLE;
    public static final int PUSH_REFRESH = 8091;
    /**
     * PUSH_REFRESH, PUSH_CHANNEL_CHANGED and PUSH_LEVEL are one event, 8091. Sound and voice share
     * 8094, while shake and silent each have their own id.
     */
    public static final int PUSH_CHANNEL_CHANGED = PUSH_REFRESH;
    public static final int PUSH_LEVEL = PUSH_REFRESH;
    public static final int PUSH_SHAKE_CHANGED = 8092;
    public static final int PUSH_SILENT = 8093;
    public static final int PUSH_SOUND = 8094;
    public static final int PUSH_VOICE_CHANGED = PUSH_SOUND;
    public static final int QA_LIST_REFRESH = 8095;
    /**
     * A posted question and a Q&A list refresh are one id, 8095.
     */
    public static final int QUESTION_POSTED = QA_LIST_REFRESH;
    public static final int REFRESH_QUOTES = 8097;
    public static final int QUOTES_REFRESH = REFRESH_QUOTES;
    public static final int QUOTES_WATCHLIST_EVENT = 8098;
    public static final int REFRESH_DATA = 8099;
    /**
     * RELOAD shares 8099 with REFRESH_DATA, whereas REFRESH_EVENT, RELOAD_CONTENT and
     * RELOAD_DETAIL each take their own id.
     */
    public static final int RELOAD = REFRESH_DATA;
    public static final int REFRESH_EVENT = 8100;
    public static final int RELOAD_CONTENT = 8101;
    public static final int RELOAD_DETAIL = 8102;
    public static final int RELOAD_STOCK_LIST = 8103;
    public static final int REPLY_CHANGED = 8104;
    public static final int RISE_COLOR_CHANGED = 8105;
    public static final int SCREEN_CHANGED = 8106;
    public static final int SCROLL_OFFSET_CHANGED = 8107;
    public static final int SEARCH_KEYWORD = 8108;
    public static final int SELECT_CALENDAR_DATE = 8109;
    public static final int SELECT_HISTORY = 8110;
    public static final int SELECT_SINGLE_DATE = 8111;
    public static final int SHOP_CART_COUNT = 8112;
    public static final int SHOPPING_CART_COUNT = SHOP_CART_COUNT;
    /**
     * These three cart-count names share 8112, an id apart from CART_CHANGED, 8004, and
     * CART_REFRESH, 8012.
     */
    public static final int CART_COUNT_CHANGED = SHOP_CART_COUNT;
    public static final int CART_HEADER_SELECT = 8113;
    public static final int SHOPPING_CART_HEADER_SELECT = CART_HEADER_SELECT;
    public static final int SHORT_VIDEO_SWITCH = 8114;
    public static final int SHORT_VIDEO_CONTROL = SHORT_VIDEO_SWITCH;
    public static final int SORT_UPDATED = 8115;
    // A paid order posts PURCHASE_SUCCESS; the topic page reloads on SUBSCRIPTION_CHANGED.
    public static final int SUBSCRIPTION_CHANGED = PURCHASE_SUCCESS;
    public static final int TOPIC_DETAIL_RELOAD = 8117;
    public static final int UPDATE_BANNER = 8118;
    public static final int UPDATE_MY_SELECT_DATA = 8119;
    public static final int USER_TAB_TAG = 8120;
    // A picked category or underlying updates the VIP category page as UPDATE_BANNER.
    public static final int VIP_CATEGORY_FILTER_CLICK = UPDATE_BANNER;
    /**
     * This name also takes 8118, so any listener for UPDATE_BANNER runs on category updates as
     * well as on banner ones.
     */
    public static final int VIP_CATEGORY_UPDATED = UPDATE_BANNER;
    public static final int VIP_TRANSFERRED = 8123;
    public static final int WX_CALLBACK = 8124;
    public static final int XGB_REPORT_UPDATED = 8125;
    /**
     * A changed report filter arrives under the report-updated id, 8125, the highest id in the
     * class.
     */
    public static final int XGB_REPORT_FILTER_CHANGED = XGB_REPORT_UPDATED;

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private EventKeys() {
    }
}
