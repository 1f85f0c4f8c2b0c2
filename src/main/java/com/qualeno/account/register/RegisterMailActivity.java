/*
 * Collects a username, email and password and submits them through RegisterMailPresenter when the
 * register button is pressed, with results coming back through the RegisterMailView callbacks. On
 * success a dialog says an activation mail was sent, and OkClickListener handles its confirm
 * button; errors are toasted as the raw message. A loading dialog is shown and hidden through
 * showLoading and hideLoading.
 */
package com.qualeno.account.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.toast.ToastUtils;

public class RegisterMailActivity extends BaseActivity implements RegisterMailView {
    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_register_mail;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        usernameEdit = (AutoCompleteTextView) viewFinder.find(R.id.tv_user_username);
        emailEdit = (AutoCompleteTextView) viewFinder.find(R.id.tv_user_email);
        passwordEdit = (AutoCompleteTextView) viewFinder.find(R.id.tv_user_passward);
    }

    @Override
    public void initListeners() {
        viewFinder.setClickListeners(new int[]{R.id.btn_register});
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * Only btn_register is registered as clickable, so no id check is made; unlike the phone
     * screen, the field values are passed untrimmed.
     */
    @Override
    public void onClick(View v) {
        ((RegisterMailPresenter) presenter).submitMailRegister(usernameEdit.getText().toString(),emailEdit.getText().toString(),passwordEdit.getText().toString());
    }

    private AutoCompleteTextView usernameEdit, emailEdit, passwordEdit;

    protected RegisterMailPresenter createPresenter() {
        return new RegisterMailPresenter();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showLoading() {
        // Created lazily on first use and reused afterwards; the isShowing check avoids showing it
        // twice.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.loading_dialog);
            loadingDialog.setContentView(R.layout.base_view_loading_progress);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object entity) {
        // Any success opens the confirmation dialog; the entity passed in is not inspected.
        new AlertDialog.Builder(this).setTitle("帐号注册成功").setMessage("提交成功！邮件已发送，请在48小时内查看邮件完成激活，过期即失效").setPositiveButton("确定", new OkClickListener(RegisterMailActivity.this)).create().show();
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    private Dialog loadingDialog;
}
