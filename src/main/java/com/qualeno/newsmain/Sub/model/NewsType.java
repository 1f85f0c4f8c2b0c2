/*
 * Maps numeric feed item codes to NewsType constants and back. Each constant stores its code, getX
 * returns it, fromCode turns a code back into a constant, and matchesCode tests a code against a
 * constant.
 */
package com.qualeno.newsmain.Sub.model;

public enum  NewsType {
    NEWS_ARTICLE(0),NEWS_TOPIC(1),NEWS_LIVE_ROOM(2),NEWS_PREMIUM(3),
    NEWS_LIVE(4),NEWS_CALENDAR(5),NEWS_PODCAST(6),NEWS_HOT_THEME(7),NEWS_WITS(8),NEWS_THEME(9),NEWS_MORNING_REPORT(10), NEWS_UPDATE_TIME(11),NEWS_INTERACTIVE_LIST(14),

    BANNER_KIND(15),IN_LINE_KIND(16),VIDEO_KIND(17),TOPIC_KIND(18),

    NEWS_ROOM_LIST(19),PENETRATE(20),RECOMMEND_EXPAND(21), NEWS_BREAKING_NEWS(22),NEWS_LIVE_FLASH(23),NORMAL(24);
    /**
     * The code given to the constructor. Codes run from 0 to 24, and 12 and 13 are not used by any
     * constant.
     */
    private int x;

    NewsType(int code) {
        x = code;
    }

    public int getX(){
        return x;
    }

    /**
     * Maps each known code to its constant, for example 23 gives NEWS_LIVE_FLASH. Codes 12, 13,
     * negative codes and codes above 24 are not listed, so they fall through.
     */
    public static NewsType fromCode(int code) {
        switch (code) {
            case 0:
                return NEWS_ARTICLE;
            case 1:
                return NEWS_TOPIC;
            case 2:
                return NEWS_LIVE_ROOM;
            case 3:
                return NEWS_PREMIUM;
            case 4:
                return NEWS_LIVE;
            case 5:
                return NEWS_CALENDAR;
            case 6:
                return NEWS_PODCAST;
            case 7:
                return NEWS_HOT_THEME;
            case 8:
                return NEWS_WITS;
            case 9:
                return NEWS_THEME;
            case 10:
                return NEWS_MORNING_REPORT;
            case 11:
                return NEWS_UPDATE_TIME;
            case 14:
                return NEWS_INTERACTIVE_LIST;
            case 15:
                return BANNER_KIND;
            case 16:
                return IN_LINE_KIND;
            case 17:
                return VIDEO_KIND;
            case 18:
                return TOPIC_KIND;
            case 19:
                return NEWS_ROOM_LIST;
            case 20:
                return PENETRATE;
            case 21:
                return RECOMMEND_EXPAND;
            case 22:
                return NEWS_BREAKING_NEWS;
            case 23:
                return NEWS_LIVE_FLASH;
            case 24:
                return NORMAL;
        }
        // Any unlisted code ends up here, so callers get NEWS_ARTICLE rather than null.
        return NEWS_ARTICLE;
    }

    /**
     * code2 must not be null, because its getX is called directly. For example, matchesCode(2,
     * NEWS_LIVE_ROOM) is true.
     */
    public static boolean matchesCode(int code,NewsType code2) {
        return code2.getX() == code;
    }
}
