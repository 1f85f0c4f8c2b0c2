/*
 * Binds a phone number to the current account. A "mobile" intent extra, or one-click login being
 * unavailable, hands off to EditTelActivity and closes this screen. Otherwise the one-click auth
 * page opens. Result code 1000 yields a payload parsed into shanYanResult and passed to
 * BindPhonePresenter without forcing. If the reply says the number is already bound, a confirm
 * dialog lets the user retry with force true. Otherwise the returned account is logged in. extras
 * and shanYanResult are shared across these callbacks.
 */
package com.qualeno.account.main.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.BindAccountEntity;
import com.qualeno.account.main.entity.ShanYanResultEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.login.LoginConfig;
import com.qualeno.account.main.login.OneClickLoginHelper;
import com.qualeno.account.main.presenter.BindPhonePresenter;
import com.qualeno.account.main.view.BindPhoneView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.global.preferences.DialogUtils;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;

// one click bind the account with a phone
public class TelBindActivity extends BaseActivity implements BindPhoneView {

    private ShanYanResultEntity shanYanResult;
    private final String TAG = "TelBindActivity ";
    /**
     * Holds the launching intent's extras for the whole flow; it is passed to the presenter and to
     * EditTelActivity and stays null when the intent has none.
     */
    private Bundle extras = null;

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        String phone = "";

        Intent intent = getIntent();
        if (intent != null) {
            extras = getIntent().getExtras();
            if (extras != null && TextUtils.isEmpty(phone)) {
                // If the intent has no extras, extras is null and the "mobile" extra is not read.
                phone = extras.getString("mobile", "");
            }
        }
        // A non-empty "mobile" extra skips one-click and goes straight to manual entry.
        if (!TextUtils.isEmpty(phone)) {
            goToEditTel();
            return;
        }

        if (!OneClickLoginHelper.canOneKeyLogin()) {
            goToEditTel();
            return;
        }

        // The dialog stays up while the auth page runs and is dismissed in onLoginError.
        showDialog();
        // The first lambda handles clicks on views of the auth page; the second receives a result
        // code and its payload string.
        OneClickLoginHelper.startOneKeyLogin(this, LoginConfig.MODE_BIND_PHONE, (context, view) -> handleOneClickResult(context, view),
                (i, s) -> onLoginError(i, s));
    }

    private void handleOneClickResult(Context context, View view) {
        OneClickLoginHelper.finishAuthPage();

        // The other_login view leads to manual entry; any other clicked view just closes this
        // screen.
        if (view.getId() == R.id.other_login) {
            goToEditTel();
        } else {
            finish();
        }

    }


    private void onLoginError(int code, String result) {
        Logger.error(TAG + code + " " + result);

        OneClickLoginHelper.finishAuthPage();
        dismissDialog();

        // Code 1011 closes the screen, 1000 carries a JSON result to bind with, and any other code
        // falls back to manual entry.
        if (code == 1011) {
            finish();
        } else if (code == 1000) {
            showDialog();
            // Stored so a forced retry after the confirm dialog can reuse the same result.
            shanYanResult = JSON.parseObject(result, ShanYanResultEntity.class);
            ((BindPhonePresenter) mPresenter).bindPhone(shanYanResult, false, extras);
        } else {
            goToEditTel();
        }
    }

    @Override
    public void onBindResult(BindAccountEntity bindEntity) {
        dismissDialog();
        // When is_banded is true, the bound account's display name is formatted into the confirm
        // text, or "" when account is null.
        if (bindEntity.is_banded) {
            String content = ResourceUtils.getString(R.string.account_remove_account_text);
            Object[] objs = {bindEntity.account != null ? bindEntity.account.display_name : ""};
            // 提示登录绑定的信息
            DialogUtils.showConfirmDialog(this, StringFormatUtils.format(content, objs),
                    (dialog, which) -> onRemoveAccountConfirmed(dialog, which));
        } else {
            // Login success
            AccountManager.getInstance().onLoginSuccess("", bindEntity.account);
            // record login history
            AccountSessionHelper.setLastLoginTypeName(bindEntity.platform);
            // Closes only after the login and last login type are recorded.
            finish();
        }
    }

    private void onRemoveAccountConfirmed(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();

        // The positive button repeats the bind with force true and the same shanYanResult; any
        // other button closes the screen.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // 绑定并删除账户
            showDialog();
            ((BindPhonePresenter) mPresenter).bindPhone(shanYanResult, true, extras);
        } else {
            finish();
        }
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void onBindPhoneSuccess(boolean newerTaskCompleted) {
        ToastUtils.showToast(ResourceUtils.getString(R.string.account_bind_phone_success_text));
        // getBoolean returns false when "go_newer" is absent, so the router page opens only when
        // the caller asked for it.
        if (extras != null && extras.getBoolean("go_newer")) {
            UrlRouter.open("wscn://app.example/user/package/page/router", this);
        }

        // RESULT_OK tells the caller the bind succeeded before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onBindFailed(int statusCode, String statusMessage) {
        dismissDialog();
        showMessage(statusMessage);
        // On failure the message is shown and the screen closes without offering a retry.
        finish();
    }

    private void goToEditTel() {
        AppInitHelper.init();
        Intent intent = new Intent(this, EditTelActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT makes EditTelActivity's result go to this activity's
        // caller, which matters because this activity finishes right after starting it.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        // extras may be null here; putExtras is then skipped.
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityNavigator.start(intent, this);
        finish();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_alpha;
    }

    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected boolean isNeedSwipeBack() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCancel() {

    }
}
