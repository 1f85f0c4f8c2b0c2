/*
 * Base activity that takes callbacks from the IWXAPI SDK and turns pay responses into app-wide bus
 * events. onCreate and onNewIntent hand each Intent to the SDK, which calls back onReq or onResp
 * on this object. onResp reports a failure at once and a success after a short delay, and finishes
 * the activity in both cases.
 */
package com.qualeno.alien.Root;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.obvilin.observer.LiveDataBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualeno.alien.R;
import com.qualeno.alien.lazyload.ThirdPartyKeys;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description: 主 微信入口父activity
 */
public abstract class BaseWxApiActivity extends FragmentActivity implements IWXAPIEventHandler {

    protected IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, getWxAppId());
        Logger.debug("dddddd : " + getWxAppId());
        wxApi.handleIntent(getIntent(), this);
    }

    /**
     * Subclasses may override this to use another app id; the id is read when the API object is
     * created.
     */
    protected String getWxAppId() {
        return ThirdPartyKeys.wechatAppId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new Intent so later getIntent calls see it, then lets the SDK dispatch it.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    // 支付回调
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any non-zero errCode counts as a failure: a PAY_FAILED event, a toast and finish.
            if (resp.errCode != 0) {
                LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FAILED);
                ToastUtils.show(ResourceUtils.getString(R.string.aphrodite_pay_failure_text));
                finish();
            } else {
                finish();
                // PAY_SUCCESS is posted 500 ms after finish, from the delay stream, not at once.
                SchedulerProvider.getInstance().delay(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> notifyPaid(o));
            }

        }
    }

    private static void notifyPaid(String o) throws Exception {
        LiveDataBus.getInstance().postUpdate(EventKeys.PAY_SUCCESS);
    }
}
