package com.qualeno.alien.lazyload;

import com.pelviza.router.Router;
import com.qualeno.share.ShareHelper;

import me.wangyuwei.thoth.ui.activity.ThothBlankActivity;

class RouteRegistry {

    /**
     * Registers every module's routes, by name (ModuleHooks) so that a module that is not in this
     * build is skipped. This runs from initRouter before the router is attached to the
     * application.
     */
    static void initModuleRoutes() {
        ModuleHooks.run("com.qualeno.newsdetail.NewsDetailRouter", "registerRoutes");
        ModuleHooks.run("com.qualeno.liveroom.LiveRoomRouteRegistry", "registerRoutes");
        ModuleHooks.run("com.qualeno.quotes.QuotesRouteRegistry", "registerSearchRoute");
        ModuleHooks.run("com.qualeno.alien.lazyload.RouterRegistry", "registerRoutes");
        ModuleHooks.run("com.qualeno.order.OrderRouter", "registerRoutes");
        ModuleHooks.run("com.qualeno.search.SearchRouter", "registerRoutes");
        ModuleHooks.run("com.qualeno.theme.ThemeRoutes", "registerThemeRoutes");
        ModuleHooks.run("com.qualeno.find.Main.MessageRouter", "openMessages");
        ModuleHooks.run("com.qualeno.member.module.MemberModule", "registerRoutes");
        ModuleHooks.run("com.qualeno.fund2.FundRouterKt", "registerRoutes");
        ModuleHooks.run("com.qualeno.interactive.InteractiveRouter", "registerRoutes");
        // Both astock URLs open ThothBlankActivity.
        Router.map("wscn://astock.qualeno.com", ThothBlankActivity.class);
        Router.map("wscn://astock.qualeno.com/quickOpenAccount", ThothBlankActivity.class);
        ShareHelper.successUrl = "wscn://qualeno.com/share/success";
    }
}
