/*
 * Registers account urls with Router.map, binding three of them to handler instances and three to
 * Activity classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.account.main.route.BindMobileHandler;
import com.qualeno.account.newsletter.NewsletterDialog;
import com.qualeno.account.sub.pagerouter.NewUserPackageRouter;

public final class RouterInit_Account {
    public static final void init() {
        // Handler objects are built eagerly, each time init runs.
        Router.map("wscn://qualeno.com/user/package/page/router", new NewUserPackageRouter());
        Router.map("wscn://qualeno.com/app/newsletter/check", new NewsletterDialog());
        Router.map("wscn://qualeno.com/user/bindMobile", new BindMobileHandler());
        Router.map("wscn://qualeno.com/user/editNickName", com.qualeno.account.main.edit.EditNickNameActivity.class);
        Router.map("wscn://qualeno.com/login", com.qualeno.account.main.LoginActivity.class);
        // Unlike the other five entries, this url uses the https scheme rather than wscn.
        Router.map("https://qualeno.com/signup", com.qualeno.account.main.FastLoginActivity.class);
    }
}
