/*
 * Registers settings and push routes with Router. The push feedback and fadeback paths go to route
 * objects created at init, while the push settings and settings paths open Activity classes.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.setting.Main.SettingActivity;
import com.qualeno.setting.Main.SettingRouteCallback;
import com.qualeno.setting.Push.PushMainActivity;
import com.qualeno.setting.Push.PushFeedbackRoute;

//设置，push
public final class RouterInit_Setting {

    public static final void init() {
        //push
        Router.map("wscn://qualeno.com/setting/push/feedback", new PushFeedbackRoute());
        Router.map("wscn://qualeno.com/nativeapp/api/pushsetting", PushMainActivity.class);
        //setting
        Router.map("wscn://qualeno.com/setting", SettingActivity.class);
        //fadeback
        Router.map("wscn://qualeno.com/fadeback", new SettingRouteCallback());
    }
}
