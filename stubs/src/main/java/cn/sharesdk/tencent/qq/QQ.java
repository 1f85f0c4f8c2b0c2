package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK: the QQ platform. */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }
}
