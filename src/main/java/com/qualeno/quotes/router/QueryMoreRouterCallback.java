/*
 * Router callback that passes the routed context straight to ThothUtil.goQueryMore, without a
 * login check.
 */
package com.qualeno.quotes.router;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;

import me.wangyuwei.thoth.utils.ThothUtil;

public class QueryMoreRouterCallback implements RouterCallback {
    @Override
    public void run(RouterContext routerContext) {
        ThothUtil.goQueryMore(routerContext.getContext());
    }
}
