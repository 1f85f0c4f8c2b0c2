/*
 * Registers share, back-navigation and root-screen urls with Router.map: five urls go to new
 * handler instances and three go to Activity classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.alien.lazyload.share.NativeBackHandler;
import com.qualeno.alien.lazyload.share.NativeShareHandler;
import com.qualeno.alien.lazyload.share.ShareHandler;
import com.qualeno.alien.lazyload.share.ShareResponseHandler;
import com.qualeno.alien.lazyload.share.ShareSuccessHandler;

public final class RouterInit_Alien {
    public static final void init() {
        // native/share and share are separate urls with separate handler classes.
        Router.map("wscn://qualeno.com/native/share", new NativeShareHandler());
        Router.map("wscn://qualeno.com/share", new ShareHandler());
        Router.map("wscn://qualeno.com/nativeapp/api/back", new NativeBackHandler());
        Router.map("wscn://qualeno.com/shareResponse", new ShareResponseHandler());
        Router.map("wscn://qualeno.com/share/success", new ShareSuccessHandler());
        // Both this url and the bare host url on the next line are mapped to MainActivity.
        Router.map("wscn://qualeno.com/alien/mainActivity", com.qualeno.alien.Root.MainActivity.class);
        // This entry has no path after the host.
        Router.map("wscn://qualeno.com", com.qualeno.alien.Root.MainActivity.class);
        Router.map("wscn://qualeno.com/guide", com.qualeno.alien.Root.GuideActivity.class);
    }
}
