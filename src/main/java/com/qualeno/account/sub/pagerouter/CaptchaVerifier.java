/*
 * Runs the extra captcha step for one phone number. It shows a full-screen dialog that loads the
 * given script URL, then waits on `LiveDataBus` for a `CAPTCHA_VERIFY_RESULT` event. When the
 * event arrives, `update` sends the script's result string to `CaptchaVerifyTask` and reports the
 * outcome to the stored callback. `showVerifyDialog` must be called first, because it stores the
 * callback and phone number and registers the listener. Each instance serves one request, and both
 * outcome paths unregister it.
 */
package com.qualeno.account.sub.pagerouter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.R;
import com.qualeno.account.main.request.CaptchaVerifyTask;
import com.qualeno.account.main.dialog.VerifyFullScreenDialog;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.rpc.RequestCallback;

/**
 * 高级验证
 */

public class CaptchaVerifier implements UpdateListener {
    private RequestCallback<String> callback;
    private String phoneNum;

    public static CaptchaVerifier newInstance() {
        return new CaptchaVerifier();
    }

    /**
     * 展示验证的dialog
     */
    public void showVerifyDialog(String jsUrl, RequestCallback<String> callback, String phoneNum) {
        this.callback = callback;
        this.phoneNum = phoneNum;
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        // Without a foreground activity the dialog cannot be shown. The caller then gets an
        // immediate failure with code 600 and the request-timeout message, and nothing is
        // registered.
        if (activity == null) {
            if (callback != null) {
                callback.onFailure(600, ResourceUtils.getString(R.string.rpc_network_request_timeout));
            }
            return;
        }
        // Registration happens before the dialog is shown, so a result event posted by the dialog
        // cannot be missed.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.CAPTCHA_VERIFY_RESULT});
        VerifyFullScreenDialog dialog = new VerifyFullScreenDialog();
        Bundle bundle = new Bundle();
        bundle.putString("jsurl", jsUrl);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "VerifyFullScreenDialog");
    }

    @Override
    public void update(int eventId, Object... data) {
        // Only a String in the first slot counts as a result. A null, empty or differently typed
        // payload is reported as the same timeout failure used above.
        if (data != null && data.length >= 1 && data[0] instanceof String) {
            String jsResult = (String) data[0];
            CaptchaVerifyTask task = new CaptchaVerifyTask(new RequestCallback<String>() {
                @Override
                public void onSuccess(String data, boolean isCache) {
                    notifySuccess(data, isCache);
                }

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                    notifyFailure(errorCode, errorMessage);
                }
            });
            // The phone number saved by `showVerifyDialog` is sent along with the literal "4" and
            // the script result.
            task.setCaptchaCheckParams(jsResult, "4", phoneNum);
            task.start();
        } else {
            notifyFailure(600, ResourceUtils.getString(R.string.rpc_network_request_timeout));
        }
    }

    /**
     * 返回成功 给调用者
     */
    private void notifySuccess(String data, boolean isCache) {
        // Unregistering before calling back stops a later result event from starting a second
        // verify request on this instance.
        LiveDataBus.getInstance().unregister(this);
        if (callback != null) {
            callback.onSuccess(data, isCache);
        }
    }

    /**
     * 返回失败 给调用者
     */
    private void notifyFailure(int code, String error) {
        LiveDataBus.getInstance().unregister(this);
        if (callback != null) {
            callback.onFailure(code, error);
        }
    }
}
