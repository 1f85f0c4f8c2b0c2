/*
 * Registers theme routes with Router, all as Activity classes on the wscn scheme.
 * ThemeDetailActivity alone is reachable by four patterns ending in :nid.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.theme.ThemeDetailActivity;
import com.qualeno.theme.ThemeGroupDetailActivity;
import com.qualeno.theme.ThemeListActivity;
import com.qualeno.theme.UserThemeActivity;
import com.qualeno.theme.activity.QuickLiveActivity;
import com.qualeno.theme.activity.ThemeChosenArticleActivity;

//微观世界
public final class RouterInit_Theme {
    public static final void init() {
        /**
         * themedetail
         * */
        Router.map("wscn://qualeno.com/themes/:nid", ThemeDetailActivity.class);
        // This and the next two patterns give ThemeDetailActivity three more URL forms besides the
        // themes path above.
        Router.map("wscn://qualeno.com/premiumthemes/:nid", ThemeDetailActivity.class);
        Router.map("wscn://qualeno.com/vip-live-theme/:nid", ThemeDetailActivity.class);
        Router.map("wscn://qualeno.com/viplivethemes/:nid", ThemeDetailActivity.class);
        /**
         * 精选文章栏目
         * */
        Router.map("wscn://qualeno.com/theme/chosen/article", ThemeChosenArticleActivity.class);
        Router.map("wscn://qualeno.com/user/themes", UserThemeActivity.class);
        // The path themes/list also fits the themes/:nid pattern above, with list as the nid
        // value; which mapping applies is decided by Router's matching.
        Router.map("wscn://qualeno.com/themes/list", ThemeListActivity.class);
        Router.map("wscn://qualeno.com/theme/group/detail", ThemeGroupDetailActivity.class);
        Router.map("wscn://qualeno.com/livereadingthemes/:nid", QuickLiveActivity.class);
    }
}
