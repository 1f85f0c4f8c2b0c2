package com.pelviza.router.a;

/**
 * A url the router has no route for, under the shrunk name its callers catch; Router.open throws
 * it as a RouteNotFoundException.
 */
public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
