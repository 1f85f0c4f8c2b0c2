package com.umeng.socialize.bean;

import java.util.Locale;

/** Stand-in for Umeng share: the platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, SMS, EMAIL, FACEBOOK, EVERNOTE, DINGTALK, MORE;

    /** The platform's name in lower case, as analytics labels use it. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
