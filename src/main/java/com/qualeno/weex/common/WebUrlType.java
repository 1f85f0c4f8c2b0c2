/*
 * Re-exports seven of constant.WebUrlType's values under the same names, so callers here need not
 * name the other package; each field is the very same enum constant, so == and switch on
 * constant.WebUrlType still match.
 */
package com.qualeno.weex.common;

/**
 * The pages the home, optional and setting screens open: the same iFast pages as constant.WebUrlType.
 */
public class WebUrlType {
    /**
     * Its path still holds a %s for the selector type, which callers fill in before opening it.
     */
    public static final com.qualeno.weex.constant.WebUrlType URL_PRODUCT_SELECTOR = com.qualeno.weex.constant.WebUrlType.URL_PRODUCT_SELECTOR;
    public static final com.qualeno.weex.constant.WebUrlType URL_BANK_CARD_INFORMATION = com.qualeno.weex.constant.WebUrlType.URL_BANK_CARD_INFORMATION;
    public static final com.qualeno.weex.constant.WebUrlType URL_PASSWORD_MANAGEMENT = com.qualeno.weex.constant.WebUrlType.URL_PASSWORD_MANAGEMENT;
    public static final com.qualeno.weex.constant.WebUrlType URL_REGISTER_RISK_PROFILE = com.qualeno.weex.constant.WebUrlType.URL_REGISTER_RISK_PROFILE;
    public static final com.qualeno.weex.constant.WebUrlType URL_TRANSACTION_MANAGEMENT = com.qualeno.weex.constant.WebUrlType.URL_TRANSACTION_MANAGEMENT;
    public static final com.qualeno.weex.constant.WebUrlType URL_DIVIDEND = com.qualeno.weex.constant.WebUrlType.URL_DIVIDEND;
    public static final com.qualeno.weex.constant.WebUrlType URL_NEWS = com.qualeno.weex.constant.WebUrlType.URL_NEWS;
}
