/*
 * Registers the routes of eight feature modules in one call, invoking each module's static
 * registration method in a fixed order.
 */
package com.qualeno.alien.lazyload;

import com.qualeno.follow.FollowRoutes;
import com.qualeno.live.RouteRegistry;
import com.qualeno.member.MemberRoutes;
import com.qualeno.news.download.DownloadRoutes;
import com.qualeno.newsdetail.NewsDetailRoutes;
import com.qualeno.newsmain.Main.WebRouteRegistry;
import com.qualeno.newsmain.SearchRouteRegistry;
import com.qualeno.theme.SearchRoutes;

public class LazyModuleLoader {
    public static void initModules() {
        // This RouteRegistry comes from the live package, not the RouterRegistry class in this
        // package.
        RouteRegistry.registerRoutes();
        NewsDetailRoutes.registerRoutes();
        WebRouteRegistry.register();
        FollowRoutes.registerRoutes();
        DownloadRoutes.registerRoutes();
        SearchRoutes.registerSearchRoutes();
        SearchRouteRegistry.register();
        MemberRoutes.registerRoutes();
    }
}
