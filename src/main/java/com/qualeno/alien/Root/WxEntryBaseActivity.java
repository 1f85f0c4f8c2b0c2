/*
 * Entry activity for IWXAPI callbacks, built on WXCallbackActivity and mostly forwarding to it. It
 * posts a WX_CALLBACK bus event when created and again on responses of type 12, and it logs each
 * response's type, error string and transaction.
 */
package com.qualeno.alien.Root;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obvilin.observer.LiveDataBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.event.EventKeys;

public abstract class WxEntryBaseActivity extends WXCallbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntryActivity", "onCreate: ");
        // Subscribers get this event whenever the activity is created, whatever response follows.
        LiveDataBus.getInstance().postUpdate(EventKeys.WX_CALLBACK);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);
        Logger.debug("dddddddd type:" + baseResp.getType());
        Logger.debug("dddddddd errStr:" + baseResp.errStr);
        Logger.debug("dddddddd transaction:" + baseResp.transaction);

        // Other response types are only logged and passed to the base handler.
        if (baseResp.getType() == 12) {
            LiveDataBus.getInstance().postUpdate(EventKeys.WX_CALLBACK);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
