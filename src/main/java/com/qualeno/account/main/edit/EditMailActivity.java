/*
 * Screen for binding an email address to the account, or for unbinding the existing one when an
 * "email" extra is passed. Extras are read in doBefore and views are bound by ButterKnife in
 * doInitSubViews. Only after that does updateEmailView pick the mode, since it touches the bound
 * views. Network work goes through the EmailBindPresenter from createPresenter. The screen reacts
 * through the AccountDialogView callbacks: it starts a 60-second resend countdown on onRefresh,
 * re-enables the send button on onReset, and finishes with RESULT_OK on onComplete.
 */
package com.qualeno.account.main.edit;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.presenter.EmailBindPresenter;
import com.qualeno.account.main.view.AccountDialogView;
import com.qualeno.account.sub.pagerouter.VerifyCodeCountDown;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;

public class EditMailActivity extends BaseActivity implements AccountDialogView {

    @BindView(R2.id.titlebar)
    TitleBar titleBar;
    @BindView(R2.id.mailEditText)
    EditText mailEditText;
    @BindView(R2.id.passwordLayout)
    RelativeLayout passwordLayout;
    @BindView(R2.id.emailCheckEditText)
    EditText emailCheckEditText;
    @BindView(R2.id.btnCheck)
    TextView btnCheck;
    @BindView(R2.id.submit)
    TextView submit;

    /**
     * Captured in doBefore because doInitSubViews needs it later. It is null when the screen is
     * opened without extras.
     */
    Bundle extras;
    /**
     * Holds the running resend countdown so it can be cancelled before a new one starts and when
     * the activity is destroyed.
     */
    CountDownTimer countDownTimer;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_bind_mail;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
        extras = getIntent().getExtras();
    }

    /**
     * Kept as a separate method so subclasses can supply another presenter. The casts to
     * EmailBindPresenter elsewhere assume this type.
     */
    protected EmailBindPresenter createPresenter() {
        return new EmailBindPresenter();
    }

    @Override
    public void doInitSubViews(View viewRoot) {
        super.doInitSubViews(viewRoot);
        ButterKnife.bind(this);
        if (extras != null) {
            updateEmailView(extras.getString("email"));
        }
        bindCheckListener();
    }

    private void bindCheckListener() {
        btnCheck.setOnClickListener(this::onCheckClicked);
    }

    private void onCheckClicked(View v) {
        sendVerificationCode();
    }

    /**
     * The button is disabled before the request so repeated taps cannot send several codes.
     * onReset turns it back on, while onRefresh hands it to the countdown.
     */
    private void sendVerificationCode() {
        String mail = mailEditText.getText().toString().trim();
        if (isEmailInvalid(mail)) return;
        btnCheck.setEnabled(false);
        ((EmailBindPresenter) mPresenter).sendEmailCode(mail);
    }

    /**
     * A non-empty address switches to modify mode: passwordLayout is hidden, the address is shown,
     * and submit unbinds. An empty or null address switches to bind mode, where both address and
     * code are required.
     */
    public void updateEmailView(String email) {
        if (!TextUtils.isEmpty(email)) {
            titleBar.setTitle(ResourceUtils.getString(R.string.account_modify_email_text));
            passwordLayout.setVisibility(View.GONE);
            mailEditText.setText(email);
            submit.setText(ResourceUtils.getString(R.string.account_unbind));
            // The submit listener is replaced on every call, so calling this again with a
            // different value switches the mode completely.
            submit.setOnClickListener(this::onUnbindClicked);
        } else {
            submit.setText(ResourceUtils.getString(R.string.account_bind));
            titleBar.setTitle(ResourceUtils.getString(R.string.account_bind_email_text));
            mailEditText.setText(null);
            passwordLayout.setVisibility(View.VISIBLE);
            submit.setOnClickListener(this::onBindClicked);
        }
    }

    private void onUnbindClicked(View v) {
        ((EmailBindPresenter) mPresenter).unbindEmail();
    }

    /**
     * An address problem is reported before an empty code. The progress dialog appears only once
     * both checks pass.
     */
    private void onBindClicked(View v) {
        String email = mailEditText.getText().toString().trim();
        String verificationCode = emailCheckEditText.getText().toString().trim();
        if (isEmailInvalid(email)) return;
        if (isVerificationEmpty(verificationCode)) return;
        showDialog();
        ((EmailBindPresenter) mPresenter).bindEmail(email, verificationCode);
    }

    private boolean isVerificationEmpty(String verification) {
        if (TextUtils.isEmpty(verification)) {
            ToastUtils.show(ResourceUtils.getString(R.string.account_verification_not_empty_text));
            return true;
        }
        return false;
    }

    /**
     * Returns true after showing a toast when the address is unusable. An empty address gets its
     * own message, ahead of the format check by StringFormatUtils.isEmail.
     */
    private boolean isEmailInvalid(String mail) {
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.show(ResourceUtils.getString(R.string.account_email_not_empty_retry_text));
            return true;
        } else if (!StringFormatUtils.isEmail(mail)) {
            ToastUtils.show(ResourceUtils.getString(R.string.account_email_wrong_text));
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Cancelling first keeps two countdowns from driving btnCheck at once when a code is
        // requested again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new VerifyCodeCountDown(btnCheck, 60000L);
        countDownTimer.start();
    }

    @Override
    public void onComplete() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onReset() {
        btnCheck.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating btnCheck after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
