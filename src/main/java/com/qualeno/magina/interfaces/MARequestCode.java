/*
 * Request and outcome codes as interface fields, implicitly public static final ints, the same
 * kind MAAppTask stores as reqCode. The numbers are assigned by hand in groups (100-101, 110-131,
 * 188-192, 200-204), so a new code must be checked against every existing one.
 */
package com.qualeno.magina.interfaces;

public interface MARequestCode {
	final int LOGIN_WITH_PASSWORD = 100;
	final int LOGIN_WITH_TOKEN = 101;
	final int SYNC_FAV_POST = 110;
	final int SYN_FAV_LIVENEWS = 111;
	final int GET_POST_STARS = 112;
	final int GET_LIVENEWS_STARS = 113;
	final int PUT_ONE_STAR = 114;
	final int GET_ONE_STAR = 115;
	final int DEL_ONE_STAR = 116;
	final int PUT_ONE_STAR_POST = 117;
	final int GET_ONE_STAR_POST = 118;
	final int DEL_ONE_STAR_POST = 119;
	final int LIVENEWS_GET = 120;
	final int LIVENEWS_GET_ONE = 121;
	final int PUT_ONE_STAR_SUCCESS = 122;
	final int DEL_ONE_STAR_POST_SUCCESS = 123;
	final int GET_POST_STARS_SUCCESS = 124;
	final int GET_POST_STARS_FAILURE = 125;
	final int GET_LIVENEWS_STARS_SUCCESS = 126;
	final int GET_SPECIALENTITY_SUCCESS = 127;
	/**
	 * 188 sits outside the 120s block, and 128 is not used.
	 */
	final int GET_SPECIALENTITY_FAILURE = 188;
	final int GET_SEARCH_FAILURE = 129;
	final int NET_WORK_NOCONNECT = 130;
	final int GET_SEARCH_SUCCESS = 131;

	/**
	 * Each of these has its own value, so a handler switching on the code can tell them apart.
	 */
	final int GET_STOCK_BRIEF_BY_STRING = 192;
	final int POST_USER_REGISTER_SUCCESS = 189;
	final int POST_USER_REGISTER_FAIL = 190;
	final int POST_USER_REGISTER_NETWORK_FAIL = 191;
	
	final int GET_HUSHEN_INFORMAITON = 201;
	final int GET_HUSHEN_INFORMAITON_FAIURE = 202;
	final int GET_A_GU_STOCK_BY_STRING = 203;
	final int GET_A_GU_STOCK_DETAIL = 204;
	/**
	 * 200 is listed last but is below 201-204.
	 */
	final int GET_STOCK_REALTIME_DETAIL_BY_CODE=200;
}
