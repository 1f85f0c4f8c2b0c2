package com.pelviza.router;

/**
 * A route target that runs code instead of starting an activity, mapped with Router.map(url, callback).
 */
public interface RouterCallback {

    void run(RouterContext context);
}
