package com.pelviza.router;

/**
 * Thrown by Router.open when no mapping matches the url.
 */
public class RouteNotFoundException extends RuntimeException {

    public RouteNotFoundException(String url) {
        super("No route for " + url);
    }
}
