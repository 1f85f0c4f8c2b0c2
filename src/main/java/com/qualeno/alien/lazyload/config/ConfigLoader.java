package com.qualeno.alien.lazyload.config;

import android.app.Application;
import android.text.TextUtils;

import com.qualeno.alien.lazyload.VipIntroLoader;
import com.qualeno.alien.mainconfig.BuglyConfigRequest;
import com.qualeno.alien.model.BuglyEntity;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.order.api.CustomerServiceContactApi;
import com.qualeno.rpc.RequestCallback;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The server-side settings the app reads at start and again after every login change: the VIP
 * introduction, the customer service contact and the debug config, whose device list marks this
 * device as a development device for crash reports.
 */
public class ConfigLoader {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void load() {
        VipIntroLoader.loadVipIntro();
        CustomerServiceContactApi.fetchContact();
        new BuglyConfigRequest(new RequestCallback<BuglyEntity>() {
            @Override
            public void onSuccess(BuglyEntity result, boolean isCache) {
                String deviceId = AppInfo.getDeviceId();
                if (result != null && result.deviecImeis != null && !TextUtils.isEmpty(deviceId)
                        && result.deviecImeis.contains(deviceId)) {
                    CrashReport.setIsDevelopmentDevice(application, true);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }).start();
    }
}
