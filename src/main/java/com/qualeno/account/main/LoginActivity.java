/*
 * Runs a one-key login screen and falls back to FastLoginActivity when one-key login can't be
 * used. doInitData registers for bus event 6100 and keeps the launch extras. It then either
 * switches to the native screen, or shows a loading dialog and starts the one-key flow, whose
 * clicks and results come back to onAuthClick and onShanyanResult. A good one-key result is sent
 * to the server with AlipnsSigninRequest and the account is saved. The screen closes once
 * AccountManager reports a login, which is checked on bus events and on resume. On Huawei devices
 * a delegate is loaded by reflection and wired up through channelCallback.
 */
package com.qualeno.account.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.entity.ShanYanResultEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.login.LoginConfig;
import com.qualeno.account.main.login.OneClickLoginHelper;
import com.qualeno.account.main.request.AlipnsSigninRequest;
import com.qualeno.account.sub.thirdlogin.ActivityThirdLoginListener;
import com.qualeno.account.sub.thirdlogin.LoginChannelParentView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.share.ShareHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 使用闪验登录
 */

public class LoginActivity extends BaseActivity implements UpdateListener {

    /**
     * One-key login screen. When one-key login is unavailable, or for any result other than 1011
     * and 1000, it hands off to FastLoginActivity.
     */
    private final String LOG_TAG = "LoginActivity ";
    /**
     * Instance of the reflectively loaded Huawei delegate; it stays null off Huawei devices or
     * when loading fails, and delegateClass is used to call methods on it.
     */
    private Object huaweiDelegate;
    private Class delegateClass;
    /**
     * Set by channelCallback.addHuaweiLoginView; handleClick forwards Huawei button clicks to it
     * and ignores them while it is null.
     */
    private android.view.View.OnClickListener authClickListener;
    /**
     * Launch extras, copied into the FastLoginActivity intent so that screen receives the same
     * arguments.
     */
    private Bundle extras = null;
    /**
     * Set once the flow has moved to the native screen or to third-party binding; onResume then
     * closes this screen when it comes back without a login.
     */
    private boolean switchedToNative = false;
    /**
     * False until the first onResume, so the closing check there only applies when the user
     * returns to this screen.
     */
    private boolean resumed = false;

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_alpha;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        LiveDataBus.getInstance().register(this, new int[]{6100});
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // When one-key login is unavailable nothing else starts, and the flow goes straight to
        // FastLoginActivity.
        if (!OneClickLoginHelper.canOneKeyLogin()) {
            switchToNativeLogin();
            return;
        }
        showDialog();
        OneClickLoginHelper.startOneKeyLogin(this, LoginConfig.MODE_ONE_KEY, (context, view) -> onAuthClick(context, view), (code, msg) -> onShanyanResult(code, msg));
        // The Huawei delegate is built after the one-key flow starts; any reflection failure is
        // only printed and leaves huaweiDelegate null.
        if (StatusBarUtils.isHuaweiDevice()) {
            try {
                delegateClass = Class.forName("com.qualeno.news.huaweipay.init.HuaweiAccountDelegate");
                Constructor constructor = delegateClass.getConstructor(Context.class, LoginChannelParentView.ConnectedCallback.class);
                constructor.setAccessible(true);
                // channelCallback is a field set up at construction, so it is already assigned
                // when passed here.
                huaweiDelegate = constructor.newInstance(this, channelCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the one-key auth page before dispatching the clicked view.
     */
    private void onAuthClick(Context context, View view) {
        OneClickLoginHelper.finishAuthPage();
        handleClick(view, this);
    }

    private void onShanyanResult(int code, String result) {
        EventTracker.onEvent(this, "signin", "闪验界面唤醒");
        Logger.e(LOG_TAG + code);
        OneClickLoginHelper.finishAuthPage();
        // Code 1011 ends the screen without a fallback, and 1000 carries a JSON token that is
        // signed in. Any other code, for example 1001, falls through to the native screen.
        if (code == 1011) {
            finish();
            return;
        }
        if (code == 1000) {
            // The result string is parsed as JSON into ShanYanResultEntity and used as the token
            // of the sign-in request.
            ShanYanResultEntity resultEntity = JSON.parseObject(result, ShanYanResultEntity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("Shanyan_entity", resultEntity);
            loginWithShanyan(this, resultEntity);
            EventTracker.onEvent(this, "signin", "点击闪验登录");
            return;
        }
        switchToNativeLogin();
    }

    /**
     * 闪验登录信息与服务器交互
     */
    private void loginWithShanyan(final Activity activity, ShanYanResultEntity token) {
        // onResponse saves the account and remembers the mobile but does not finish the screen;
        // that happens in isLoginFinished, called from update or onResume. onFailure shows the
        // server message and closes the screen.
        new AlipnsSigninRequest(new RequestCallback<com.qualeno.account.main.entity.AccountEntity>() {
            @Override
            public void onResponse(AccountEntity result, boolean fromCache) {
                AccountManager.getInstance().saveAccount("", result);
                AccountSessionHelper.saveLastLoginMobile(result.mobile);
                EventTracker.onEvent(activity, "signin", "闪验登录成功");
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(message);
                finish();
            }
        }, token).start();
    }

    private void switchToNativeLogin() {
        switchedToNative = true;
        // AppInitHelper.init runs before FastLoginActivity starts.
        AppInitHelper.init();
        Intent loginIntent = new Intent(this, FastLoginActivity.class);
        if (extras != null) {
            loginIntent.putExtras(extras);
        }
        // FLAG_ACTIVITY_FORWARD_RESULT makes FastLoginActivity answer this activity's caller,
        // which is why this screen can finish right away.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        ActivityNavigator.startActivity(loginIntent, this);
        // finish also closes the auth page and the loading dialog.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isLoginFinished is only evaluated when both flags are set. If the user is logged in it
        // sets RESULT_OK and finishes by itself; otherwise this line finishes without a result.
        // Example: after a binding hand-off the user returns without logging in, so the second
        // resume closes the screen.
        if (switchedToNative && resumed && !isLoginFinished()) {
            finish();
        }
        resumed = true;
    }

    @Override
    protected boolean isNeedSwipeBack() {
        return false;
    }

    @Override
    public void update(int eventType, Object... values) {
        // Any event received, and only 6100 is registered, rechecks the login; the return value is
        // dropped because isLoginFinished finishes on its own.
        isLoginFinished();
    }

    @Override
    public void finish() {
        // Every exit through finish closes the one-key auth page and the loading dialog first.
        OneClickLoginHelper.finishAuthPage();
        dismissDialog();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public BaseDialogFragment getDialogLoading() {
        LoadingDialog loading = new LoadingDialog();
        loading.layoutId = R.layout.acc_dialog_loading;
        loading.setOnCancelListener(di -> onDialogCancel(di));
        return loading;
    }

    private void onDialogCancel(DialogInterface di) {
        finish();
    }

    /**
     * Returns true, sets RESULT_OK and finishes when AccountManager reports a login; otherwise it
     * changes nothing and returns false.
     */
    public boolean isLoginFinished() {
        Logger.e("login_loginFinish: ");
        if (AccountManager.getInstance().isLoggedIn()) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return false;
    }

    /**
     * 设置闪验登录方式的点击事件
     */
    private void handleClick(View view, BaseActivity activity) {
        // A null view closes the screen. Huawei clicks go to authClickListener, the three social
        // ids map to WEIXIN, SINA and QQ OAuth, other_login opens the native screen and oauth_back
        // closes it. Any other id is ignored.
        if (view == null) {
            finish();
            return;
        }
        int i = view.getId();
        if (i == R.id.huawei_umcskd_authority_finish) {
            if (authClickListener != null) {
                authClickListener.onClick(view);
            }
        } else if (i == R.id.wechat_umcskd_authority_finish) {
            loginWithThirdParty(SHARE_MEDIA.WEIXIN, activity);
        } else if (i == R.id.weibo_umcskd_authority_finish) {
            loginWithThirdParty(SHARE_MEDIA.SINA, activity);
        } else if (i == R.id.qq_umcskd_authority_finish) {
            loginWithThirdParty(SHARE_MEDIA.QQ, activity);
        } else if (i == R.id.other_login) {
            switchToNativeLogin();
        } else if (i == R.id.oauth_back) {
            finish();
        }
    }

    /**
     * 闪验页面点击第三方登录方式回调事件
     */
    private void loginWithThirdParty(final SHARE_MEDIA media, BaseActivity activity) {
        // Shows the loading dialog and starts OAuth for the chosen platform. The listener keeps
        // the base behaviour and adds to it: a binding request sets switchedToNative so onResume
        // can close this screen later, and cancel, failure and error each finish it.
        if (activity == null) {
            return;
        }
        ActivityThirdLoginListener verifyListener = new ActivityThirdLoginListener(activity) {

            @Override
            public void onNeedBinding(Bundle bundle) {
                super.onNeedBinding(bundle);
                switchedToNative = true;
            }

            @Override
            public void onResponse(com.qualeno.account.main.entity.AccountEntity entity, boolean resultFromCache) {
                super.onResponse(entity, resultFromCache);
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int i) {
                super.onCancel(media, i);
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA media, int i, Throwable throwable) {
                super.onError(media, i, throwable);
                finish();
            }
        };
        showDialog();
        ShareHelper.doOauthVerify2(activity, media, verifyListener);
    }

    /**
     * Lets the Huawei delegate hand back its login click handler and be disconnected; disconnect
     * calls the delegate's disConnect by reflection and only prints failures.
     */
    private LoginChannelParentView.ConnectedCallback channelCallback = new LoginChannelParentView.ConnectedCallback() {

        @Override
        public void disconnect() {
            if (huaweiDelegate != null) {
                try {
                    Method method = delegateClass.getDeclaredMethod("disConnect");
                    method.setAccessible(true);
                    method.invoke(huaweiDelegate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void addHuaweiLoginView(android.view.View.OnClickListener l) {
            authClickListener = l;
        }
    };
}
