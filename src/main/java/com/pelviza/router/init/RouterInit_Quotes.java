/*
 * Registers market-quote routes with Router. The two actions on a separate subdomain and the
 * market detail pattern go to handler objects, while plate detail and quote search open Activity
 * classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.activity.QuotesPlatesDetailActivity;
import com.qualeno.quotes.activity.QuotesSearchActivity;
import com.qualeno.quotes.router.QueryMoreRouterCallback;
import com.qualeno.quotes.router.BindingRouterCallback;

/**
 * 行情页面路由区域
 */
public final class RouterInit_Quotes {

    public static final void init() {
        Router.map("wscn://astock.qualeno.com/more", new QueryMoreRouterCallback());
        Router.map("wscn://astock.qualeno.com/paLogin", new BindingRouterCallback());

        // This https pattern on another host maps straight to QuotesPlatesDetailActivity, with its
        // last path segment as the placeholder.
        Router.map("https://xuangubao.cn/theme/:plates_detail_id", QuotesPlatesDetailActivity.class);

        Router.map("wscn://qualeno.com/quote/search/action", QuotesSearchActivity.class);
        //行情详情
        Router.map("wscn://qualeno.com/markets/:type{string}/:symbol{string}", new MarketRouter());

    }

}
