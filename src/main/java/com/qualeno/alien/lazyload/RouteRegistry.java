/*
 * Registers the routes of each feature module, maps two app-scheme URLs to ThothBlankActivity, and
 * sets the share success URL. initRouter calls it after component and lazy module setup and before
 * the router is attached to the application.
 */
package com.qualeno.alien.lazyload;

import com.pelviza.router.Router;
import com.qualeno.share.ShareHelper;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

class RouteRegistry {

    static void initModuleRoutes() {
        com.qualeno.newsdetail.NewsDetailRouter.registerRoutes();
        com.qualeno.liveroom.LiveRoomRouteRegistry.registerRoutes();
        com.qualeno.quotes.QuotesRouteRegistry.registerSearchRoute();
        RouterRegistry.registerRoutes();
        com.qualeno.order.OrderRouter.registerRoutes();
        com.qualeno.search.SearchRouter.registerRoutes();
        com.qualeno.theme.ThemeRoutes.registerThemeRoutes();
        com.qualeno.find.Main.MessageRouter.openMessages();
        com.qualeno.member.module.MemberModule.registerRoutes();
        com.qualeno.fund2.FundRouter.registerRoutes();
        com.qualeno.interactive.InteractiveRouter.registerRoutes();
        // The bare host and its quickOpenAccount path both open the same blank activity.
        Router.map("wscn://astock.qualeno.com", ThothBlankActivity.class);
        Router.map("wscn://astock.qualeno.com/quickOpenAccount", ThothBlankActivity.class);
        ShareHelper.successUrl = "wscn://qualeno.com/share/success";
    }
}
