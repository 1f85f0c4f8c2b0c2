/*
 * Reads the email field on each click and routes the send-code and login buttons to an
 * AccountLoginPresenter. While the email is empty, both buttons only show a toast. The load
 * callbacks drive the send button: onLoadStart disables it and starts a 60000 ms countdown,
 * onLoadError enables it again, and onLoadSuccess closes the hosting activity. The countdown is
 * kept in a field so that a new start or onDetach can cancel it.
 */
package com.qualeno.account.sub;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualeno.account.R;
import com.qualeno.account.sub.listener.CountryListListener;
import com.qualeno.account.sub.pagerouter.VerifyCodeCountDown;
import com.qualeno.account.sub.presenter.AccountLoginPresenter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;

/**
 * Email quick login: a code is sent to the address, and the address with that code signs in.
 */
public class EmailLoginFragment extends BaseFragment implements CountryListListener {
    EditText userNameEdit;
    EditText passwordEdit;
    TextView sendMsgBtn;
    CountDownTimer countDownTimer;

    @Override
    protected WeakHolder doGetPresenter() {
        return new AccountLoginPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_fragment_email_login;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        userNameEdit = view.findViewById(R.id.userNameEdit);
        passwordEdit = view.findViewById(R.id.passwordEdit);
        sendMsgBtn = view.findViewById(R.id.sendMsgBtn);
        // The fragment itself listens to both buttons; onClick tells them apart by view id.
        sendMsgBtn.setOnClickListener(this);
        view.findViewById(R.id.loginTv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String email = userNameEdit.getText().toString().trim();
        // The empty check comes before the id test, so while the email is blank neither button
        // reaches the presenter.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(ResourceUtils.getString(R.string.account_account_not_empty_must_input_hint));
        } else if (view.getId() == R.id.sendMsgBtn) {
            ((AccountLoginPresenter) mPresenter).sendEmailCode(email);
        } else if (view.getId() == R.id.loginTv) {
            ((AccountLoginPresenter) mPresenter).signInWithAccount(email, passwordEdit.getText().toString().trim(), "email");
        }
    }

    @Override
    public void onLoadStart() {
        sendMsgBtn.setEnabled(false);
        // An earlier countdown is cancelled first, so it stops before a new timer takes over the
        // same button.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The button and a 60000 ms span, one minute, are handed to VerifyCodeCountDown.
        countDownTimer = new VerifyCodeCountDown(sendMsgBtn, 60000);
        countDownTimer.start();
    }

    @Override
    public void onLoadSuccess() {
        // getActivity() returns null once the fragment is detached, so this callback relies on
        // arriving while it is still attached.
        getActivity().finish();
    }

    @Override
    public void onLoadError() {
        sendMsgBtn.setEnabled(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops the timer from running on after the fragment has left its
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
