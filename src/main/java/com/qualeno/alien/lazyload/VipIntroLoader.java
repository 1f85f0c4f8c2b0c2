/*
 * Fetches the VIP intro text on each call and stores it in GlobalConfig.vipIntro for other code to
 * read. Both success and failure are logged under the "vipLive" tag.
 */
package com.qualeno.alien.lazyload;

import android.text.TextUtils;
import android.util.Log;

import com.qualeno.alien.mainconfig.VipIntroRequest;
import com.qualeno.alien.model.VipIntroEntity;
import com.qualeno.global.constant.GlobalConfig;
import com.qualeno.rpc.RequestCallback;

public class VipIntroLoader {
    public static void loadVipIntro() {
        new VipIntroRequest(new RequestCallback<VipIntroEntity>() {
            @Override
            public void onResponse(VipIntroEntity result, boolean fromCache) {
                // A null result or empty text leaves the previous value in place. The result is
                // logged either way.
                if (result != null && !TextUtils.isEmpty(result.vipintro)) {
                    GlobalConfig.vipIntro = result.vipintro;
                }
                Log.i("vipLive", String.valueOf(result));
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i("vipLive", message);
            }
        }).start();
    }
}
