/*
 * Turns a third-party authorization into an app login. onComplete keeps the platform, open id and
 * access token and sends them to the server with ThirdPartyLoginTask. It then either runs
 * BindAccountTask with this object as its callback or passes the user's details to onNeedBinding.
 * onSuccess saves the account and records which platform was used; onFailure toasts, reports and
 * calls onLoginFinished, while onError and onCancel only toast and report.
 */
package com.qualeno.account.sub.thirdlogin;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.task.BindAccountTask;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.sub.task.ThirdPartyLoginTask;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

import java.util.Map;

public class ThirdLoginListener implements UMAuthListener, RequestCallback<AccountEntity> {

    private static final String TAG = "ThirdLoginListener";

    private String openId;
    private String accessToken;
    private String rawOpenId;

    private SHARE_MEDIA platform;

    public ThirdLoginListener() {


    }


    /**
     * Called when a login attempt ends in success or server failure; empty here so subclasses can
     * override it.
     */
    public void onLoginFinished() {

    }


    /**
     * Receives the open id, token, platform key, avatar and display name when the account still
     * needs binding.
     */
    public void onNeedBinding(Bundle bundle) {

    }

    @Override
    public void onStart(SHARE_MEDIA platform) {


    }

    @Override
    public void onComplete(final SHARE_MEDIA platform, int i, Map<String, String> e_data) {
        // Kept for onSuccess, which reads it to record the last login type.
        this.platform = platform;
        final Bundle bundle = new Bundle();
        // Uses the openid entry when present and falls back to uid otherwise.
        rawOpenId = e_data.get(e_data.containsKey("openid") ? "openid" : "uid");
        accessToken = e_data.get("access_token");
        openId = rawOpenId;
        bundle.putString("open_id", openId);
        bundle.putString("access_token", accessToken);
        bundle.putString("platform", platform.name());

        final Bundle postBundle = new Bundle();
        postBundle.putString("app_type", "wscn");
        postBundle.putString("open_id", openId);

        // Server name for the platform; for any other platform the key stays empty and the
        // platform entry is left out of the request.
        String platformKey = "";
        if (platform == SHARE_MEDIA.QQ) {
            platformKey = "tencent";
        } else if (platform == SHARE_MEDIA.SINA) {
            platformKey = "weibo";
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            platformKey = "wechat";
        }
        if (!TextUtils.isEmpty(platformKey)) {
            postBundle.putString("platform", platformKey);
        }
        if (!TextUtils.isEmpty(accessToken)) {
            postBundle.putString("access_token", accessToken);
        }

        String from = ResourceUtils.getString(R.string.login_from);
        if (!TextUtils.isEmpty(from)) {
            postBundle.putString("from", from);
        }

        final String finalPlatformKey = platformKey;
        new ThirdPartyLoginTask(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity object, boolean history) {
                // is_banded selects BindAccountTask with this listener as callback, so its result
                // arrives in this class's onSuccess or onFailure.
                if (object.is_banded) {
                    BindAccountTask bindAccountTask = new BindAccountTask(ThirdLoginListener.this, bundle);
                    bindAccountTask.execute();
                } else {
                    if (!TextUtils.isEmpty(finalPlatformKey)) {
                        // Replaces the enum name put at the start, such as WEIXIN, with the server
                        // key, such as wechat.
                        bundle.putString("platform", finalPlatformKey);
                    }
                    bundle.putString("avatar", object.avatar);
                    bundle.putString("display_name", object.display_name);
                    onNeedBinding(bundle);

                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(message);
                // onLoginFinished runs here and again inside this.onFailure, and both toast the
                // message, so overrides of onLoginFinished must tolerate a second call.
                onLoginFinished();
                ThirdLoginListener.this.onFailure(code, message);
            }
        }, postBundle).execute();


    }

    @Override
    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showErrorToast(ResourceUtils.getString(R.string.account_login_failure_text));
        ReadTimeReporter.report(ResourceUtils.getString(R.string.account_lgoin_fialure_with_response_text) + platform.toString() + "_" + i);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {

        Log.d(TAG, "onCancel: ");
        ToastUtils.showErrorToast(ResourceUtils.getString(R.string.account_login_failure_text));
        ReadTimeReporter.report(ResourceUtils.getString(R.string.account_login_failure_text) +
                platform.toString() + "_cancel");
    }

    @Override
    public void onSuccess(AccountEntity object, boolean history) {

        // Types 0, 1 and 2 stand for WeChat, Weibo and QQ and are read back by
        // LoginChannelParentView to place the lastLogin marker; platform is null if onComplete
        // never ran, and then no type is saved.
        AccountManager.getInstance().saveAccount("", object);
        if (platform != null) {
            switch (platform) {
                case QQ:
                    AccountSessionHelper.setLastLoginType(2);
                    break;
                case WEIXIN:
                    AccountSessionHelper.setLastLoginType(0);
                    break;
                case SINA:
                    AccountSessionHelper.setLastLoginType(1);
                    break;
            }
        }
        onLoginFinished();
    }

    @Override
    public void onFailure(int code, String message) {

        ToastUtils.showToast(message);


        ReadTimeReporter.report(message);
        onLoginFinished();
    }
}
