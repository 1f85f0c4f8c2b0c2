/*
 * Registers four global routes with Router: three URLs map to activity classes and the
 * screenshot-share URL maps to a ScreenshotShareRoute instance.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.global.activity.ImagesGalleryActivity;
import com.qualeno.global.activity.PdfActivity;
import com.qualeno.global.activity.SelectSingleDateActivity;
import com.qualeno.global.dialog.ScreenshotShareRoute;

public final class RouterInit_global {

    public static final void init() {
        Router.map("wscn://qualeno.com/imagegallery", ImagesGalleryActivity.class);
        Router.map("wscn://qualeno.com/pdf", PdfActivity.class);
        Router.map("wscn://qualeno.com/select/single/date", SelectSingleDateActivity.class);
        // Uses the map overload that takes an object rather than a Class.
        Router.map("wscn://qualeno.com/screenshots/share", new ScreenshotShareRoute());
    }
}
