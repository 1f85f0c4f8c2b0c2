package com.qualeno.newsdetail;

/**
 * The article module's registrations under the name the module loader calls them by.
 */
public class NewsDetailRoutes {

    public static void registerRoutes() {
        NewsDetailRouter.registerRoutes();
    }
}
