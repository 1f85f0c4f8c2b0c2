package com.qualeno.global.constants;

/**
 * Where paid content that the user has not bought sends them: the membership purchase route.
 */
public class UrlConstants {

    public static final String VIP_PURCHASE_URL = "wscn://qualeno.com/membership";

    public static final String PAID_LIVE_URL = VIP_PURCHASE_URL;

    public static final String PAID_CONTENT_URL = VIP_PURCHASE_URL;
}
