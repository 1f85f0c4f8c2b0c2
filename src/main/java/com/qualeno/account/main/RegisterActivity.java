/*
 * Registers a new account with a phone number, SMS code and password, passing the requests to a
 * RegisterPresenter. All three text fields feed afterTextChanged, which enables the register
 * button only when the form is complete. Clicks on the country code, send-code and register views
 * go to onClick. onClick builds the full number from the selected country code and the typed
 * digits. The RegisterView methods startCountdown and enableSendButton control the send button,
 * and navigateToLogin closes both this screen and LoginActivity.
 */
package com.qualeno.account.main;

import android.os.CountDownTimer;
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
import com.qualeno.account.main.presenter.RegisterPresenter;
import com.qualeno.account.main.view.RegisterView;
import com.qualeno.account.sub.util.CountDownButtonTimer;
import com.qualeno.account.sub.dialog.SelectCountryRegionDialog;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.text.PhoneNumberTextWatcher;
import com.qualeno.helper.utils.text.TextSpanUtils;

public class RegisterActivity extends BaseActivity implements TextWatcher, RegisterView {
    @BindView(R2.id.userNameEdit)
    EditText userNameEdit;
    @BindView(R2.id.msgEditText)
    EditText msgEditText;
    @BindView(R2.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R2.id.countryIdTv)
    TextView countryIdTv;
    @BindView(R2.id.sendMsgBtn)
    TextView sendMsgBtn;
    @BindView(R2.id.loginTv)
    TextView loginTv;
    private SelectCountryRegionDialog countryDialog;
    /**
     * Kept as a field so onDestroy can cancel a countdown that is still running; each
     * startCountdown call replaces it.
     */
    CountDownTimer countDownTimer;

    @Override
    protected BasePresenter doGetPresenter() {
        // Goes through createPresenter, so the RegisterPresenter casts in onClick hold as long as
        // that method returns one.
        return createPresenter();
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }

    @Override
    public void navigateToLogin() {
        // Finishes any LoginActivity held in ActivityStack as well as this activity.
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void startCountdown() {
        sendMsgBtn.setEnabled(false);
        // 60 * 1000 gives a 60,000 ms countdown on sendMsgBtn; the button is disabled just above
        // and enabled again only by enableSendButton.
        countDownTimer = new CountDownButtonTimer(sendMsgBtn, 60 * 1000);
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested; cancelling keeps the timer from touching
        // sendMsgBtn after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void enableSendButton() {
        sendMsgBtn.setEnabled(true);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_register;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View midView) {
        super.doInitSubViews(midView);
        ButterKnife.bind(this);
        // userNameEdit gets both the phone-number watcher and this activity; the other two fields
        // feed only the completeness check in afterTextChanged.
        userNameEdit.addTextChangedListener(new PhoneNumberTextWatcher(userNameEdit));
        userNameEdit.addTextChangedListener(this);
        msgEditText.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
    }

    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @OnClick({R2.id.sendMsgBtn, R2.id.loginTv, R2.id.countryIdTv})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.countryIdTv) {//选择区号
            // The dialog is made once and reused; a picked entry writes its phone format into
            // countryIdTv, which later prefixes the number.
            if (countryDialog == null) {
                countryDialog = new SelectCountryRegionDialog();
                countryDialog.setOnCountrySelectedListener(entity -> countryIdTv.setText(entity.getPhoneFormat()));
            }
            // Skips show while the dialog is already added, so a second tap does not add it twice.
            if (!countryDialog.isAdded()) {
                countryDialog.show(getSupportFragmentManager(), null);
            }

        } else {
            String str = userNameEdit.getText().toString();
            // Both send-code and register need a number, so an empty field only shows a hint
            // toast.
            if (TextUtils.isEmpty(str)) {
                ToastUtils.show(ResourceUtils.getString(R.string.account_phone_number_hint));
            } else {
                if (!TextUtils.isEmpty(str)) {
                    // Removes every space, e.g. "138 0000 0000" becomes "13800000000".
                    str = str.replace(" ", "");
                } else {
                    str = "";
                }
                // Joins the country code text and the stripped digits into the number passed to
                // the presenter.
                String phone = TextSpanUtils.concat(new String[]{countryIdTv.getText().toString(), str});
                if (i == R.id.sendMsgBtn) {
                    ((RegisterPresenter) mPresenter).sendVerificationCode(phone);
                } else if (R.id.loginTv == i) {
                    ((RegisterPresenter) mPresenter).register(phone, passwordEdit.getText().toString(), msgEditText.getText().toString());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all three fields, not just s, because an edit to any one of them can change
        // whether the form is complete.
        String name = userNameEdit.getText().toString();
        String msg = msgEditText.getText().toString();
        String pwd = passwordEdit.getText().toString();
        // Requires all three fields to be non-empty and the password to have at least six
        // characters: "abcde" leaves the button disabled, "abcdef" enables it.
        if (!TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(pwd)
                && !TextUtils.isEmpty(msg)
                && pwd.length() > 5) {
            loginTv.setEnabled(true);
        } else {
            loginTv.setEnabled(false);
        }
    }
}
