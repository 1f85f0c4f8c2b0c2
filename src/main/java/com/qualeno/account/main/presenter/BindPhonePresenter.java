/*
 * Drives phone binding: SMS code requests, binding a number by code, one-tap binding with a
 * ShanYanResultEntity, and unbinding. A code bind first looks up whether another user already
 * holds the number. A found owner ends the flow with a 60205 prompt, and a 60213 request error
 * continues with an unforced bind. bindAndLogin splits on the "bind_and_login" flag: with it, a
 * third-party bind that may create the account and refresh the token; without it, a captcha bind
 * answered through the shared mobileBindCallback. The bindMode and mobile fields are set before
 * requests and read in that callback.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.pelviza.a.RequestException;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.WSCNAccountHelper;
import com.qualeno.account.main.edit.BindAccountRequest;
import com.qualeno.account.main.edit.BindThirdPartyRequest;
import com.qualeno.account.main.entity.BindAccountEntity;
import com.qualeno.account.main.entity.ShanYanResultEntity;
import com.qualeno.account.main.request.BindCaptchaRequest;
import com.qualeno.account.main.request.OtherUserInfoRequest;
import com.qualeno.account.main.request.UnbindRequest;
import com.qualeno.account.main.view.BindPhoneView;
import com.qualeno.account.sub.pagerouter.CaptchaRequester;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    /**
     * Picks the success branch of mobileBindCallback: true stores the bound number as user data,
     * false resets the bind prompt. It defaults to binding.
     */
    private boolean bindMode = true;
    /**
     * Number of the latest bind attempt, written by bindAndLogin before any request starts so that
     * mobileBindCallback can store it on success.
     */
    private String mobile;

    /**
     * Shared by every code request made through sendSmsCode; a successful send changes nothing on
     * the view.
     */
    private RequestCallback<String> sendCodeCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result, boolean isCache) {
        }

        @Override
        public void onFailure(int code, String msg) {
            getReference().onBindSuccess();
        }
    };

    /**
     * Shared by the captcha bind and unbindMobile, so the success branch depends on bindMode when
     * the answer arrives, not on which request produced it. Both outcomes call onBindCancel first.
     */
    private RequestCallback<String> mobileBindCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result, boolean isCache) {
            getReference().onBindCancel();
            if (bindMode) {
                getReference().setLoading(bindMode);
                WSCNAccountHelper.getInstance().setUserData("mobile", mobile);
            } else {
                WSCNAccountHelper.getInstance().resetBindMobilePrompt();
                getReference().setLoading(bindMode);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            getReference().onBindCancel();
        }
    };

    private void sendSmsCode(String tel) {
        CaptchaRequester.sendCodeByCall(sendCodeCallback, tel);
    }

    public void requestSmsCode(String tel) {
        sendSmsCode(tel);
    }

    private void showAccountExistsPrompt(String result) throws Exception {
        // Only "displayname" is read from the lookup answer; optString gives an empty string when
        // the field is missing.
        String displayName = new JSONObject(result).optString("displayname");
        String message = StringFormatUtils.format(
                ResourceUtils.getString(R.string.account_remove_account_text), new Object[]{displayName});
        // 60205 is the code the view gets when another account holds the number; bindAndLogin
        // reports the same case with the same code.
        getReference().showBindError(60205, message);
        getReference().onBindCancel();
    }

    public void bindMobile(Bundle args, String tel, String smsCode, boolean ignoreConflict) {
        // With the "bind_and_login" flag the ownership lookup is skipped and the caller's
        // ignoreConflict becomes the force flag.
        if (args != null && args.getBoolean("bind_and_login")) {
            bindAndLogin(args, tel, smsCode, ignoreConflict);
        } else {
            // ignoreConflict forces the bind without checking who holds the number.
            if (ignoreConflict) {
                bindAndLogin(args, tel, smsCode, true);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", tel);
                // The lookup runs on a background scheduler and its result is handled on the main
                // thread. A successful answer means the number has an owner, so the prompt is
                // shown instead of binding; an error goes to retryBindOnError.
                new OtherUserInfoRequest(bundle)
                        .toObservable()
                        .subscribeOn(SchedulerProvider.backgroundScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showAccountExistsPrompt, error -> retryBindOnError(args, tel, smsCode, error));
            }
        }
    }

    /**
     * Only an error of type RequestException whose answer.code is 60213 continues with an unforced
     * bind; anything else is shown and the flow is cancelled.
     */
    private void retryBindOnError(Bundle args, String tel, String smsCode, Throwable throwable) throws Exception {
        if (throwable instanceof RequestException) {
            int code60213 = 60213;
            // For example, a 60213 error calls bindAndLogin(args, tel, smsCode, false), while any
            // other code falls through to the toast and cancel.
            if (((RequestException) throwable).answer.code == code60213) {
                bindAndLogin(args, tel, smsCode, false);
                return;
            }
        }
        ToastUtils.showText(throwable.getMessage());
        getReference().onBindCancel();
    }

    public void bindWithOneTap(ShanYanResultEntity resultEntity, boolean forceBind, Bundle args) {
        // A null args, a missing key or a false value all select the plain bind branch.
        boolean createLogin = args != null && args.containsKey("bind_and_login") &&
                args.getBoolean("bind_and_login");
        // Captured before the request so that the platform can be attached to the returned entity
        // in onSuccess.
        final String platform = args != null ? args.getString("platform") : null;
        if (createLogin) {
            // Copies args so the caller's bundle stays untouched, then adds the fixed fields:
            // mobile type, account creation when none exists, token refresh and the force flag.
            Bundle bundle = new Bundle();
            bundle.putAll(args);
            bundle.putString("app_type", "wscn");
            bundle.putString("type", "mobile");
            bundle.putBoolean("create_if_no_exist", true);
            bundle.putBoolean("refresh_token", true);
            bundle.putBoolean("force_bind", forceBind);
            new BindThirdPartyRequest(new RequestCallback<BindAccountEntity>() {
                @Override
                public void onSuccess(BindAccountEntity entity, boolean isCache) {
                    entity.platform = platform;
                    getReference().showBindAccount(entity);
                }

                @Override
                public void onFailure(int code, String msg) {
                    getReference().showBindError(code, msg);
                }
            }, bundle, resultEntity).start();
        } else {
            new BindAccountRequest(new RequestCallback<BindAccountEntity>() {
                @Override
                public void onSuccess(BindAccountEntity entity, boolean isCache) {
                    // is_banded true hands the entity to the view; false only sets the loading
                    // flag.
                    if (entity.is_banded) {
                        getReference().showBindAccount(entity);
                    } else {
                        getReference().setLoading(true);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    getReference().showBindError(code, msg);
                }
            }, resultEntity, forceBind).start();
        }

    }

    private void bindAndLogin(Bundle args, String tel, String smsCode, boolean forceBind) {
        // Stored first so that mobileBindCallback can save this number if the captcha bind
        // succeeds.
        mobile = tel;
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        bundle.putString("bind_value", tel);
        bundle.putString("bind_type", "mobile");
        bundle.putString("code", smsCode);
        bundle.putBoolean("force_bind", forceBind);
        final String platform = bundle.getString("platform");
        // The flag is removed from the copy so it is not sent, and the number and code are sent
        // again as the sign-in key and value.
        if (bundle.getBoolean("bind_and_login", false)) {
            bundle.remove("bind_and_login");
            //统一APP_TYPE为wscn
            bundle.putString("app_type", "wscn");
            bundle.putString("signin_value", smsCode);
            bundle.putString("signin_key", tel);
            bundle.putBoolean("create_if_no_exist", true);
            bundle.putString("type", "mobile");
            bundle.putBoolean("refresh_token", true);

            new com.qualeno.account.sub.request.BindThirdPartyRequest(new RequestCallback<BindAccountEntity>() {
                @Override
                public void onSuccess(BindAccountEntity entity, boolean isCache) {
                    Logger.e("dddddd: " + entity);
                    entity.platform = platform;
                    // Here is_banded means another account holds the number. The view gets the
                    // 60205 prompt with that account's display name, or an empty name when the
                    // entity has no account.
                    if (entity.is_banded) {
                        String displayName = entity.account != null ? entity.account.display_name : "";
                        String message = StringFormatUtils.format(
                                ResourceUtils.getString(R.string.account_remove_account_text), new Object[]{displayName});
                        getReference().showBindError(60205, message);
                        getReference().onBindCancel();
                    } else {
                        getReference().showBindAccount(entity);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ToastUtils.showText(msg);
                    getReference().onBindCancel();
                }
            }, bundle).start();
        } else {
            // Without the login flag the bind goes through the captcha request, whose outcome is
            // handled by mobileBindCallback according to bindMode.
            new BindCaptchaRequest(mobileBindCallback, bundle).start();
        }
    }

    /**
     * Removes the mobile binding named by "adapterKey"; the answer goes to mobileBindCallback,
     * where bindMode false gives the prompt reset branch.
     */
    public void unbindMobile() {
        Bundle bundle = new Bundle();
        bundle.putString("adapterKey", "mobile");
        new UnbindRequest(mobileBindCallback, bundle).start();
    }

    /**
     * Same call as bindWithOneTap, with the arguments in the same order.
     */
    public void bindPhone(ShanYanResultEntity resultEntity, boolean forceBind, Bundle args) {
        bindWithOneTap(resultEntity, forceBind, args);
    }

    /**
     * Returns the same value as isBindMode.
     */
    public boolean getBindMode() {
        return isBindMode();
    }

    public boolean isBindMode() {
        return bindMode;
    }

    public void setBindMode(boolean bindMode) {
        this.bindMode = bindMode;
    }
}
