package com.qualeno.alien.application;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * The manifest's Application. Tinker's loader tries a patch first, then creates
 * WallApplicationLike and hands it every lifecycle call.
 */
public class WallApplication extends TinkerApplication {

    public WallApplication() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.qualeno.alien.application.WallApplicationLike");
    }
}
