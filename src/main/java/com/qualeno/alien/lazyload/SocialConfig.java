/*
 * Passes the app ids, secrets and redirect URL for each social platform from ThirdPartyKeys to the
 * share SDK's PlatformConfig. initUmeng calls it right after the analytics SDK is configured.
 */
package com.qualeno.alien.lazyload;

import com.umeng.socialize.PlatformConfig;
import com.qualeno.helper.utils.UtilsContextManager;

public class SocialConfig {

    public static void initSocialPlatforms() {
        PlatformConfig.setWeixin(ThirdPartyKeys.wechatAppId,
                ThirdPartyKeys.wechatAppSecret);
        PlatformConfig.setSinaWeibo(ThirdPartyKeys.weiboAppKey,
                ThirdPartyKeys.weiboAppSecret, ThirdPartyKeys.weiboRedirectUrl);
        PlatformConfig.setQQZone(ThirdPartyKeys.qzoneAppKey,
                ThirdPartyKeys.qzoneAppSecret);
        PlatformConfig.setDing(ThirdPartyKeys.dingtalkAppId);
        // The file provider authority is the package name plus ".fileprovider"; for example,
        // package "a.b" gives "a.b.fileprovider".
        PlatformConfig.
                setQQFileProvider(UtilsContextManager.getInstance().getContext().getPackageName() + ".fileprovider");
    }
}
