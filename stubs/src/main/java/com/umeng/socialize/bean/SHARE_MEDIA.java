package com.umeng.socialize.bean;

/** Stand-in for Umeng share: the platforms the app offers. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, SMS, EMAIL, FACEBOOK, EVERNOTE, DINGTALK, MORE
}
