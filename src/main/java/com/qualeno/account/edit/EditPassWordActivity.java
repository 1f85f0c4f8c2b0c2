/*
 * Password change screen. On submit it trims the old password, the new one and its repeat, checks
 * them in a fixed order, and only then asks EditPassWordPresenter to change the password. Each
 * failed check shows one warning toast and stops. onPasswordChanged runs the base behaviour and
 * then closes the screen.
 */
package com.qualeno.account.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.RegexUtils;
import com.qualeno.helper.utils.toast.ToastUtils;

public class EditPassWordActivity extends BaseActivity implements EditPassWordView {

    /**
     * The checks below treat old as the current password and second and third as the new password
     * entered twice.
     */
    @BindView(2131493021) EditText old;
    @BindView(2131493022) EditText second;
    @BindView(2131493023) EditText third;
    @BindView(2131493012) Button submit;

    @Override protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override public int getLayoutId() {
        return R.layout.acc_activity_edit_password;
    }

    @Override public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
    }

    protected EditPassWordPresenter createPresenter() {
        return new EditPassWordPresenter();
    }

    @Override
    @OnClick(2131493012) public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.submit == viewId) {
            String oldPwd = old.getText().toString().trim();
            String secondPwd = second.getText().toString().trim();
            // Trimming drops leading and trailing spaces, so " abc1 " is checked and sent as
            // "abc1".
            String thirdPwd = third.getText().toString().trim();
            if (TextUtils.isEmpty(oldPwd)) {
                ToastUtils.showWarning("原密码输入为空");
            } else if (TextUtils.isEmpty(secondPwd)) {
                ToastUtils.showWarning("新密码不能为空");
            } else if (!RegexUtils.isValidPassword(secondPwd)) {
                ToastUtils.showWarning("新密码格式错误");
            } else if (!TextUtils.equals(secondPwd, thirdPwd)) {
                ToastUtils.showWarning("两次输入不一致");
            } else {
                showLoading();
                ((EditPassWordPresenter) presenter).changePassword(oldPwd, secondPwd);
            }
        }
    }

    @Override public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override public void onPasswordChanged() {
        super.onPasswordChanged();
        finish();
    }
}
