/*
 * Security kinds paired with their API strings, with a lookup from string to kind.
 */
package com.zaltenia.marketlibrary.data.common;

/**
 * 证券类型，title 为接口 securities_type 字段的取值
 */
public enum SecuritiesType {
    STOCK("stock"),
    INDEX("index"),
    FUND("fund"),
    BOND("bond"),
    CDR("cdr"),
    GOLD_ETF("goldetf"),
    SHIBOR("shibor"),
    SHIPPING("shipping"),
    REVERSE_REPO("reverse_repo"),
    UNKNOWN("unknown");

    private final String title;

    SecuritiesType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 不认识的取值为 UNKNOWN
     */
    public static SecuritiesType getObjFromTitle(String title) {
        for (SecuritiesType type : values()) {
            // Match ignores case and surrounding spaces, so " Stock " gives STOCK; null becomes an
            // empty string, matches nothing and falls through to UNKNOWN.
            if (type.title.equalsIgnoreCase(title == null ? "" : title.trim())) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
