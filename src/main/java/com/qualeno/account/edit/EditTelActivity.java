/*
 * Screen that binds a phone number, or unbinds the number passed as the "mobile" extra. When that
 * extra is present, the presenter is switched out of bind mode, the title and button read as
 * unbind, and the number is shown masked in a locked field; otherwise the user types a number. The
 * verify button sends a code through EditTelPresenter and starts a 60-second countdown, which
 * resetVerifyButton cancels. Submit checks the number and code, shows a LoadingDialog and calls
 * bindTel. The presenter answers through onBindResult, showMessage and dismissLoading.
 */
package com.qualeno.account.edit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.dialog.LoadingDialog;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.RegexUtils;
import com.qualeno.helper.utils.toast.ToastUtils;

public class EditTelActivity extends BaseActivity implements EditTelView {

    @BindView(2131493009) AutoCompleteTextView editTel;
    @BindView(2131493011) AutoCompleteTextView editCheck;
    @BindView(2131493012) Button submit;
    @BindView(2131493003) TitleBar titleBar;
    @BindView(2131493010) Button btnCheck;
    private LoadingDialog loadingDialog;
    /**
     * One timer of 60 one-second ticks is created with the activity and reused by every request;
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer =
            new TelCountDownTimer(this, 60 * 1000, 1000);
    private Bundle extras;

    @Override protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The launching intent must carry extras, because doInitSubViews and onClick call
        // getString on this field with no null check.
        extras = getIntent().getExtras();
    }

    @Override public int getLayoutId() {
        return R.layout.acc_activity_bind_tel;
    }

    @Override public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);
        viewHelper.setClickListeners(new int[] { R.id.submit, R.id.btn_check });
        String mobile = null;
        // Only a non-empty "mobile" extra turns bind mode off, so an empty string behaves like a
        // missing extra.
        if (!TextUtils.isEmpty(extras.getString("mobile"))) {
            ((EditTelPresenter) presenter).setBindMode(false);
            mobile = extras.getString("mobile");
        }
        if (TextUtils.isEmpty(mobile)) {
            titleBar.setTitle("绑定手机号");
            editTel.setEnabled(true);
        } else {
            titleBar.setTitle("解绑手机号");
            submit.setText("解绑");
            // The first part keeps the first three characters, so "12345678901" is shown as
            // "123****8901"; the number must have at least seven characters or substring throws.
            editTel.setText(mobile.substring(0, mobile.length() - mobile.substring(3).length())
                    + "****"
                    + mobile.substring(7));
            editTel.setEnabled(false);
        }
    }

    protected EditTelPresenter createPresenter() {
        return new EditTelPresenter();
    }

    @Override public void onClick(View v) {
        int viewId = v.getId();
        // In unbind mode the extra supplies the number; in bind mode it is empty, and
        // requestVerifyCode reads the typed field instead.
        String mobile = extras.getString("mobile");
        if (R.id.btn_check == viewId) {
           requestVerifyCode(mobile);
        } else if (R.id.submit == viewId) {
            submitForm();
        }
    }

    private void submitForm() {
        String mobile = extras.getString("mobile");
        if(TextUtils.isEmpty(mobile)){
            mobile = editTel.getText().toString().trim();
        }
        String verifyCode = editCheck.getText().toString().trim();
        verifyAndBind(mobile, verifyCode);
    }

    private void requestVerifyCode(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mobile = editTel.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showWarning("电话号码不能为空");
            } else if (!RegexUtils.isValidPhone(mobile)) {
                ToastUtils.showWarning("电话号码格式错误");
            } else {
                ((EditTelPresenter) presenter).sendVerifyCode(mobile);
                // The countdown starts as soon as the request is made, without waiting for the
                // presenter's reply.
                countDownTimer.start();
            }
        } else {
            ((EditTelPresenter) presenter).sendVerifyCode(mobile);
            countDownTimer.start();
        }
    }

    @Override public void resetVerifyButton() {
        if (countDownTimer != null) {
            // Cancelling stops further ticks before the button's label and enabled state are
            // restored for a new request.
            countDownTimer.cancel();
            btnCheck.setText("获取验证码");
            btnCheck.setEnabled(true);
        }
    }

    @Override public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override public void onBindResult(boolean success) {
        if (!success) {
            ToastUtils.showToast("解绑手机号成功");
            finish();
        } else {
            ToastUtils.showToast("绑定手机号成功");
            finish();
        }
    }

    @Override public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override protected void onDestroy() {
        // The countdown is cancelled first so no tick reaches the views once the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void verifyAndBind(String mobile, String code) {
        // An empty number blocks submission only when the presenter asks for validation, and no
        // format check is made here.
        if (TextUtils.isEmpty(mobile) && ((EditTelPresenter) presenter).shouldValidatePhone()) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // A new LoadingDialog is made for each submission and kept in the field so
            // dismissLoading can close it.
            loadingDialog = new LoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), "");
            ((EditTelPresenter) presenter).bindTel(mobile, code);
        }
    }
}
