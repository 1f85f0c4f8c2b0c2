/*
 * Lists the kinds of group entry, each bound to a numeric code, and converts codes back to
 * constants with fromCode. The codes run from 1 to 35 with no constant for 23. fromCode maps each
 * listed code to the constant that holds it, so fromCode(t.getCode()) returns t for every
 * constant. Adding a constant needs both a code here and a matching case in the switch.
 */
package com.qualeno.member.model.shit;

public enum ResourceType {

    ARTICLE(1),
    GROUP(2),
    MIDDLE(3),
    TOPIC(4),
    MEMBER_GROUP(5),
    MEMBER_ARTICLE(6),
    MEMBER_LIVE(7),
    AD(8),
    IMAGE(9),
    ARTICLE_LIST(10),
    UPGRADE_ARTICLE(11),
    MEMBER_PRIVILEGE(12),
    MEMBER_TODAY_RECOMMEND(13),
    MEMBER_UN_ACTIVE(14),
    MEMBER_IMAGE(15),
    MEMBER_HEADER_NONE(16),
    MEMBER_HEADER(17),
    MEMBER_HEADER_CLUB(18),
    MEMBER_RIGHTS_GRID(19),
    MEMBER_RIGHTS_PRIVILEGE(20),
    MEMBER_BOND(21),
    MEMBER_BAR(22),
    MEMBER_INFO(24),
    MEMBER_CLUB_BANNER(25),
    MEMBER_CLUB_ARTICLE(26),
    MEMBER_XGB_REPORT(27),
    MEMBER_XGB_ARTICLE(28),
    MEMBER_LIVE_READING(29),
    AD_VIDEO(30),
    ARTICLE_WITH_VIDEO(31),
    AD_TOPIC(32),
    AD_PENETRATE(33),
    AD_IN_LINE(34),
    AD_CALENDAR_GROUP(35),
    ;

    /**
     * Set once in the constructor and read through getCode; there is no setter.
     */
    private int code;

    ResourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes fall back to ARTICLE rather than to null or an exception. fromCode(24) gives
     * MEMBER_INFO, while fromCode(23), fromCode(0) or fromCode(99) give ARTICLE, so callers cannot
     * tell an unknown code from a real ARTICLE entry.
     */
    public static ResourceType fromCode(int code) {
        switch (code) {
            case 1:
                return ARTICLE;
            case 2:
                return GROUP;
            case 3:
                return MIDDLE;
            case 4:
                return TOPIC;
            case 5:
                return MEMBER_GROUP;
            case 6:
                return MEMBER_ARTICLE;
            case 7:
                return MEMBER_LIVE;
            case 8:
                return AD;
            case 9:
                return IMAGE;
            case 10:
                return ARTICLE_LIST;
            case 11:
                return UPGRADE_ARTICLE;
            case 12:
                return MEMBER_PRIVILEGE;
            case 13:
                return MEMBER_TODAY_RECOMMEND;
            case 14:
                return MEMBER_UN_ACTIVE;
            case 15:
                return MEMBER_IMAGE;
            case 16:
                return MEMBER_HEADER_NONE;
            case 17:
                return MEMBER_HEADER;
            case 18:
                return MEMBER_HEADER_CLUB;
            case 19:
                return MEMBER_RIGHTS_GRID;
            case 20:
                return MEMBER_RIGHTS_PRIVILEGE;
            case 21:
                return MEMBER_BOND;
            case 22:
                return MEMBER_BAR;
            case 24:
                return MEMBER_INFO;
            case 25:
                return MEMBER_CLUB_BANNER;
            case 26:
                return MEMBER_CLUB_ARTICLE;
            case 27:
                return MEMBER_XGB_REPORT;
            case 28:
                return MEMBER_XGB_ARTICLE;
            case 29:
                return MEMBER_LIVE_READING;
            case 30:
                return AD_VIDEO;
            case 31:
                return ARTICLE_WITH_VIDEO;
            case 32:
                return AD_TOPIC;
            case 33:
                return AD_PENETRATE;
            case 34:
                return AD_IN_LINE;
            case 35:
                return AD_CALENDAR_GROUP;
            // Also covers 23, which sits in the gap between MEMBER_BAR (22) and MEMBER_INFO (24).
            default:
                return ARTICLE;
        }
    }
}
