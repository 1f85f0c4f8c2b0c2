/*
 * Registers author-page urls with Router.map, including one handler instance for push toggling.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.author.AuthorPushToggleHandler;
import com.qualeno.author.main.AuthorMainActivity;
import com.qualeno.author.main.HonorListActivity;

public final class RouterInit_Author {
    public static final void init() {
        Router.map("wscn://qualeno.com/author/honor/list", HonorListActivity.class);
        // This https url with a :userId segment and the main-page url below both map to
        // AuthorMainActivity.
        Router.map("https://qualeno.com/authors/:userId", AuthorMainActivity.class);
        Router.map("https://qualeno.com/usercenter/main-page", AuthorMainActivity.class);
        Router.map("wscn://qualeno.com/author/push/toggle", new AuthorPushToggleHandler());
    }
}
