/*
 * Registers app-wide routes for the image gallery, PDF viewer and single-date picker as Activity
 * classes. It also registers a screenshot share action, passed to Router as a ShotsShareDialog
 * instance created at init.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.global.activity.ImagesGalleryActivity;
import com.qualeno.global.activity.PdfActivity;
import com.qualeno.global.activity.SelectSingleDateActivity;
import com.qualeno.global.dialog.ShotsShareDialog;

/**
 * 全局的页面路由区域
 */
public final class RouterInit_WallstreetGlobal {
    public static final void init() {
        Router.map("wscn://qualeno.com/imagegallery", ImagesGalleryActivity.class);
        //Pdf,文档类
        Router.map("wscn://qualeno.com/pdf", PdfActivity.class);
        //日期选择
        Router.map("wscn://qualeno.com/select/single/date", SelectSingleDateActivity.class);
        //截屏dialog
        Router.map("wscn://qualeno.com/screenshots/share", new ShotsShareDialog());
    }
}
