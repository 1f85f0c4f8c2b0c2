package com.qualeno.global.preferences;

import com.qualeno.taotie.Taotie;
import com.qualeno.taotie.TaotieEventBuilder;

/**
 * The app's usage events, sent through Taotie: reading time, shares, downloads, logins, shopping
 * and the named feed events.
 */
public class ReadTimeReporter {

    /**
     * A named event (eventId is the page or element it belongs to) with its fields.
     */
    public static void report(String eventName, String eventId, TaotieEventBuilder builder) {
        Taotie.track(eventName, eventId, builder);
    }

    public static void trackEvent(String eventName, String eventId, TaotieEventBuilder builder) {
        report(eventName, eventId, builder);
    }

    /**
     * A share of the item id of the given type ("article", "live", "premium_topic", ...) to a platform.
     */
    public static void report(String type, String id, Object platform) {
        report("ShareEvent", type, new TaotieEventBuilder().put("id", id).put("platform", String.valueOf(platform)));
    }

    public static void reportShare(String type, String id, Object platform) {
        report(type, id, platform);
    }

    public static void trackShare(String type, String id, Object platform) {
        report(type, id, platform);
    }

    /**
     * A share of a web page, from the page's own share button.
     */
    public static void reportShare(String url, Object platform) {
        report("web", url, platform);
    }

    /**
     * How long an article was read (ms) and how far (0..1).
     */
    public static void report(long duration, double percent, String articleId) {
        report("ReadTimeEvent", articleId, new TaotieEventBuilder().put("duration", duration).put("percent", percent));
    }

    public static void reportReadTime(long duration, double percent, String articleId) {
        report(duration, percent, articleId);
    }

    /**
     * A finished download: its time span (ms), url, size in bytes and whether it came over Wi-Fi.
     */
    public static void report(long start, long end, String url, long bytes, boolean wifi) {
        report("DownloadEvent", url, new TaotieEventBuilder().put("start", start).put("end", end)
                .put("bytes", bytes).put("wifi", wifi));
    }

    public static void reportDownload(long start, long end, String url, long bytes, boolean wifi) {
        report(start, end, url, bytes, wifi);
    }

    /**
     * A failure message, such as a login that did not go through.
     */
    public static void report(String message) {
        report("ErrorEvent", "", new TaotieEventBuilder().put("message", message));
    }

    public static void onLoginFailed(String message) {
        report("LoginFailedEvent", "", new TaotieEventBuilder().put("message", message));
    }

    public static void onLoginSuccess(String userId, boolean isNewUser) {
        report("LoginEvent", "", new TaotieEventBuilder().put("user_id", userId).put("new_user", isNewUser));
    }

    /**
     * The user opened the quote of symbol.
     */
    public static void start(String symbol) {
        report("QuoteViewEvent", symbol, null);
    }

    public static void trackAddToCart(String product, String price) {
        report("AddToCartEvent", "", new TaotieEventBuilder().put("product", product).put("price", price));
    }

    public static void trackCouponReceived(String coupon, String amount) {
        report("CouponReceivedEvent", "", new TaotieEventBuilder().put("coupon", coupon).put("amount", amount));
    }
}
