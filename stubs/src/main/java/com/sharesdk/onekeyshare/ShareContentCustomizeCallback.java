package com.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's one-key share: adjusts what is shared on one platform. */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
