/*
 * Router callback that asks AccountManager to check login with the routed context, and calls
 * ThothUtil.immediatelyBinding with the same context only when that check passes.
 */
package com.qualeno.quotes.router;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;

import com.qualeno.account.main.Manager.AccountManager;

import me.wangyuwei.thoth.utils.ThothUtil;

public class BindingRouterCallback implements RouterCallback {
    @Override
    public void run(RouterContext routerContext) {
        boolean check = AccountManager.getInstance().checkLogin(routerContext.getContext(), true, null);
        if (check) {
            ThothUtil.immediatelyBinding(routerContext.getContext());
        }
    }
}
