/*
 * Drives the login screen: a username and password form, a forgotten-password link and three
 * social sign-in buttons, all handled in onClick. Each login attempt shows one shared loading
 * dialog and hands the work to LoginPresenter; onLoginSuccess and onLoginError are the LoginView
 * callbacks, while social logins report through a LoginCallback. Every result path dismisses the
 * dialog first, and success returns RESULT_OK to the caller and closes the activity.
 */
package com.qualeno.account.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.R;
import com.qualeno.account.api.AccountUrls;
import com.qualeno.account.entity.AccountEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.navigation.ActivityNavigator;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.webview.Template.WSCNWebViewActivity;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * The login_type extra is read as one of these codes, and TYPE_SINA, TYPE_QQ and
     * TYPE_WECHAT_ALT label which platform a LoginCallback serves.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SINA = 1;
    public static final int TYPE_QQ = 2;
    public static final int TYPE_WECHAT = 3;
    public static final int TYPE_WECHAT_ALT = 3;
    public static final String LOGIN_TYPE_KEY = "login_type";
    public static final String ACTION_LOGIN = "com.zaltenia.login";

    private AutoCompleteTextView accountInput;
    private AutoCompleteTextView passwordInput;
    BaseDialog loadingDialog;
    TitleBar titleBar;
    /**
     * Read from the launching intent in initData and passed to each LoginCallback as its target;
     * it is 0 (TYPE_NONE) when the extra is absent.
     */
    private int loginType;

    @Override
    protected BasePresenter buildPresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_login;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        accountInput = (AutoCompleteTextView) viewFinder.findView(R.id.login_name);
        passwordInput = (AutoCompleteTextView) viewFinder.findView(R.id.login_pwd);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        // Password-login and forgotten-password buttons, then the three social buttons, all route
        // to onClick.
        viewFinder.setClickListeners(new int[]{R.id.login_btn, R.id.find_pwd});
        viewFinder.setClickListeners(new int[]{R.id.login_wb_btn, R.id.login_qq_btn, R.id.login_wechat_btn});
        titleBar.setRightBtn2OnclickListener(new TitleBarClickListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        // Previously used account names become dropdown suggestions; the cast assumes
        // createPresenter returned a LoginPresenter.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, ((LoginPresenter) presenter).getHistoryAccounts());
        accountInput.setAdapter(adapter);
        loginType = getIntent().getIntExtra(LOGIN_TYPE_KEY, TYPE_NONE);
    }

    @Override
    public void initEvents() {
        super.initEvents();
    }

    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.login_btn == id) {
            EventTracker.trackEvent(this, "me_signin_wallstreet");
            // The field is set before login starts because every result path dismisses whatever
            // loadingDialog holds.
            loadingDialog = showLoadingDialog();
            ((LoginPresenter) presenter).login(accountInput.getText().toString(), passwordInput.getText().toString());
        } else if (R.id.find_pwd == id) {
            Bundle bundle = new Bundle();
            // The recovery address is passed to the web view activity under the url key.
            bundle.putString("url", AccountUrls.FIND_PASSWORD);
            ActivityNavigator.open(this, WSCNWebViewActivity.class, bundle);
        } else if (R.id.login_qq_btn == id) {
            loadingDialog = showLoadingDialog();
            ((LoginPresenter) presenter).loginWith(this, SHARE_MEDIA.QQ, new LoginCallback(this, loginType, TYPE_QQ));
        } else if (R.id.login_wb_btn == id) {
            loadingDialog = showLoadingDialog();
            ((LoginPresenter) presenter).loginWith(this, SHARE_MEDIA.SINA, new LoginCallback(this, loginType, TYPE_SINA));
        } else if (R.id.login_wechat_btn == id) {
            loadingDialog = showLoadingDialog();
            ((LoginPresenter) presenter).loginWith(this, SHARE_MEDIA.WEIXIN, new LoginCallback(this, loginType, TYPE_WECHAT_ALT));
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess(Object object) {
        try {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.show("登录成功!");
        // RESULT_OK tells a caller that started this screen for a result that the login succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLoginError(String msg) {
        try {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a social-login result back into this activity: target is the intent's login type and
     * type names the chosen platform.
     */
    private class LoginCallback extends AuthListener {
        public LoginCallback(Activity activity, int target, int type) {
            super(activity, target, type);
        }

        @Override
        public void onSuccess(AccountEntity entity, boolean logState) {
            // The AuthListener work runs first, then the shared success path dismisses the dialog,
            // shows the success toast and finishes with RESULT_OK.
            super.onSuccess(entity, logState);
            onLoginSuccess(entity);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations are handled alike: the dialog is dismissed, a failure toast
            // is shown, and the activity stays open for another try.
            onLoginFailure();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            onLoginFailure();
        }
    }

    /**
     * Creates the dialog once and reuses it across attempts; show is skipped while it is already
     * added, so repeated taps do not attach it twice.
     */
    private BaseDialog showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getSupportFragmentManager(), "");
        }
        return loadingDialog;
    }

    private void onLoginFailure() {
        try {
            if (loadingDialog != null && loadingDialog.isAdded()) {
                loadingDialog.dismiss();
            }
            // The toast sits inside the try, so it is skipped if dismissing throws.
            ToastUtils.show("登录失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
