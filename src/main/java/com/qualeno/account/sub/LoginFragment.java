/*
 * Account-and-password login screen. Typing in either field re-runs afterTextChanged, which
 * enables loginTv only for a non-empty name and a password of at least six characters. A tap
 * strips spaces from the name and calls login. login shows one reused LoadingDialog, checks both
 * values with validateInput and starts a PasswordSigninRequest. Its callback closes the dialog;
 * success saves the account and finishes the activity, and failure passes the message to
 * ReadTimeReporter.onLoginFailed.
 */
package com.qualeno.account.sub;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.request.PasswordSigninRequest;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.text.NoSpaceWatcher;
import com.qualeno.rpc.RequestCallback;

/**
 * 使用账号密码登录的界面
 */
public class LoginFragment extends BaseFragment
        implements TextWatcher {
    @BindView(R2.id.userNameEdit)
    EditText userNameEdit;
    @BindView(R2.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R2.id.loginTv)
    TextView loginTv;
    /**
     * Created on the first login and reused for later attempts.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_fragment_login;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        bindListeners();

        // Prefills the name field with the last mobile number when the last login was by mobile.
        if (AccountSessionHelper.isLastLoginMobile()){
            String lastUser = AccountSessionHelper.getLastLoginMobile();
            userNameEdit.setText(lastUser);
        }
    }

    private void bindListeners() {
        userNameEdit.addTextChangedListener(this);
        userNameEdit.addTextChangedListener(new NoSpaceWatcher(userNameEdit));
        passwordEdit.addTextChangedListener(this);
    }

    @OnClick(R2.id.loginTv)
    public void onClick() {
        String userName = userNameEdit.getText().toString();
        // Only the name loses its spaces; the password is passed on as typed.
        if (!TextUtils.isEmpty(userName)){
            userName = userName.replace(" ","");
        }
        login(userName, passwordEdit.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        String username = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        // length() > 5 means at least six characters: "abcde" keeps the button disabled, "abcdef"
        // enables it. Spaces are not removed here.
        boolean enable = !TextUtils.isEmpty(username)
                && !TextUtils.isEmpty(password)
                && password.length() > 5;
        loginTv.setEnabled(enable);
    }

    /**
     * Shows the loading dialog, then validates, then starts PasswordSigninRequest with the name and password in
     * a Bundle.
     */
    public void login(String username, String password) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog();
        }
        // isAdded stops a repeated login from showing the same dialog fragment twice.
        if (!loadingDialog.isAdded()) {
            loadingDialog.show(getFragmentManager(), null);
        }
        String error = validateInput(username, password);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("userName", username);
        bundle.putString("password", password);
        PasswordSigninRequest request = new PasswordSigninRequest(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity response, boolean isCache) {
                // The dialog may already be gone when the response arrives, so it is dismissed
                // only while added.
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                // Saves the typed password together with the returned account.
                AccountManager.getInstance().saveAccount(password, response);
                // The fragment can be detached by the time the response arrives, so getActivity
                // may return null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                // Stores the mobile number from the response, not the typed name.
                AccountSessionHelper.saveLastLoginMobile(response.mobile);
            }

            @Override
            public void onFailure(int code, String message) {
                if (loadingDialog.isAdded()) {
                    loadingDialog.dismiss();
                }
                ReadTimeReporter.onLoginFailed(message);
            }
        }, bundle);
        request.start();
    }

    /**
     * Returns the first failing message, checking the name before the password, or an empty string
     * when both are present. Length is not checked here.
     */
    public String validateInput(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            return ResourceUtils.getString(R.string.account_account_not_empty_text);
        }
        if (TextUtils.isEmpty(password)) {
            return ResourceUtils.getString(R.string.account_password_not_empty_text);
        }
        return "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
