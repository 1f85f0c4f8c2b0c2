package com.qualeno.alien.lazyload;

/**
 * The route registrations of the feature modules, run by name (ModuleHooks) so that a module that
 * is not in this build is skipped.
 */
public class LazyModuleLoader {
    public static void initModules() {
        ModuleHooks.run("com.qualeno.live.RouteRegistry", "registerRoutes");
        ModuleHooks.run("com.qualeno.newsdetail.NewsDetailRoutes", "registerRoutes");
        ModuleHooks.run("com.qualeno.newsmain.Main.WebRouteRegistry", "register");
        ModuleHooks.run("com.qualeno.follow.FollowRoutes", "registerRoutes");
        ModuleHooks.run("com.qualeno.news.download.DownloadRoutes", "registerRoutes");
        ModuleHooks.run("com.qualeno.theme.SearchRoutes", "registerSearchRoutes");
        ModuleHooks.run("com.qualeno.newsmain.SearchRouteRegistry", "register");
        ModuleHooks.run("com.qualeno.member.MemberRoutes", "registerRoutes");
    }
}
