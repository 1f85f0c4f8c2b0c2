package com.pelviza.router;

import com.pelviza.router.a.b_2;

/**
 * Thrown by Router.open when no mapping matches the url.
 */
public class RouteNotFoundException extends b_2 {

    public RouteNotFoundException(String url) {
        super("No route for " + url);
    }
}
