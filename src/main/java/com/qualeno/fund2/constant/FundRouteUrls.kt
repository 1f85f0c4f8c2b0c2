/*
 * Holds the preference file name, two integer type codes and the router URLs for the fund
 * fragments, the detail page and the rank page. DETAIL_URL carries a :nid path segment.
 */
package com.qualeno.fund2.constant

object FundRouteUrls {
    const val PREF_FILE_NAME = "fund_news_read.pref"

    const val TYPE_ONE = 1
    const val TYPE_TWO = 2

    const val BRIEF_URL = "wscn://qualeno.com/fund/fragment/brief"

    const val MANAGER_URL = "wscn://qualeno.com/fund/fragment/manager"

    const val HOLD_URL = "wscn://qualeno.com/fund/fragment/hold"

    const val NEWS_URL = "wscn://qualeno.com/fund/fragment/news"

    const val PROFIT_URL = "wscn://qualeno.com/fund/fragment/profit"

    const val DETAIL_URL = "wscn://qualeno.com/fund/detail/:nid"

    const val RANK_URL = "wscn://qualeno.com/fund/rank"
}
