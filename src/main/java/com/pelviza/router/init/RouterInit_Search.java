/*
 * Registers search screens and VIP category actions with Router: two paths open Activity classes,
 * and two go to handler objects built at init.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.search.VipCategoryTagClickHandler;
import com.qualeno.search.AllVipCategoryDialogHandler;
import com.qualeno.search.ui.SearchNewsActivity;
import com.qualeno.search.ui.VipCategoryActivity;

public final class RouterInit_Search {

    public static final void init() {
        // This pattern carries a fixed query string, q=keyword, as part of the mapped URL.
        Router.map("wscn://qualeno.com/search?q=keyword", SearchNewsActivity.class);
        //全部VIP分类
        Router.map("wscn://qualeno.com/search/vip/category/action", VipCategoryActivity.class);
        //弹出全部VIP分类dailog
        Router.map("wscn://qualeno.com/dialog/all_vip_category", new AllVipCategoryDialogHandler());
        Router.map("wscn://qualeno.com/vip/category/tag/click", new VipCategoryTagClickHandler());


    }

}
