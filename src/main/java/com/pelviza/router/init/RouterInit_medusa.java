/*
 * Registers the share, back-API and share-response URLs to route objects, and the bare host URL
 * and the guide URL to MainActivity and GuideActivity.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.alien.Root.GuideActivity;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.lazyload.route.BackApiRoute;
import com.qualeno.alien.lazyload.route.ShareResponseRoute;
import com.qualeno.alien.lazyload.route.ShareRoute;

public final class RouterInit_medusa {

    public static final void init() {
        Router.map("wscn://qualeno.com/share", new ShareRoute());
        Router.map("wscn://qualeno.com/nativeapp/api/back", new BackApiRoute());
        Router.map("wscn://qualeno.com/shareResponse", new ShareResponseRoute());
        // This pattern has no path, unlike every other entry in this method.
        Router.map("wscn://qualeno.com", MainActivity.class);
        Router.map("wscn://qualeno.com/guide", GuideActivity.class);
    }
}
