/*
 * Centered dialog that collects a mobile number and a verification code and hands them to a
 * BindMobilePresenter, which answers through the BindMobileView callbacks. A click on send or bind
 * makes that view unclickable until the presenter calls resetButtons. startCountDown locks the
 * number field and runs a 60-second timer. onBindSuccess saves the number in AccountManager and
 * closes the dialog. The bind button is enabled only while both fields hold text, and this is
 * rechecked after every edit to either field. The presenter is attached in initPresenter and
 * detached in onDetach, and onDestroy cancels the timer.
 */
package com.qualeno.account.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.R;
import com.qualeno.account.dialog.presenter.BindMobilePresenter;
import com.qualeno.account.dialog.view.BindMobileView;
import com.qualeno.baseui.base.BaseDialog;

/**
 * 绑定手机号对话框
 */
public class BindMobileDialog extends BaseDialog implements TextWatcher, BindMobileView {

    /**
     * ButterKnife injects these four views in doInitSubViews, so they are null before that method
     * runs.
     */
    @BindView(2131493071) EditText mobileEditText;
    @BindView(2131493072) EditText msgEditText;
    @BindView(2131493073) TextView sendMsgBtn;
    @BindView(2131493074) TextView bindBtn;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // STATE_HIDDEN keeps the keyboard closed when the dialog opens, and ADJUST_RESIZE shrinks
        // the window when the keyboard does appear.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return dialog;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_comment_click;
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_dialog_bind_mobile;
    }

    private BindMobilePresenter mBindMobilePresenter;
    @Override public void initPresenter() {
        super.initPresenter();
        // A presenter that already exists is kept, so a second initPresenter call only attaches
        // the view again.
        if (mBindMobilePresenter == null) {
            mBindMobilePresenter = new BindMobilePresenter();
        }
        mBindMobilePresenter.attachView(this);
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);

        // Both fields share this watcher, so afterTextChanged sees every edit to either field and
        // rereads both of them.
        msgEditText.addTextChangedListener(this);
        mobileEditText.addTextChangedListener(this);

    }

    @Override public void onDetach() {
        super.onDetach();
        // Pairs with attachView in initPresenter, so the presenter stops referencing this dialog
        // once it leaves its host.
        mBindMobilePresenter.detachView();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

    }

    CountDownTimer timer;

    @OnClick({R.id.sendMsgBtn, R.id.bindBtn, R.id.dismiss})
    public void onClick(View view) {
        // The clicked view stays unclickable until resetButtons makes send and bind clickable
        // again, which blocks repeated requests while one is in flight.
        view.setClickable(false);

        String mobile = mobileEditText.getText().toString();

        if (view.getId() == R.id.sendMsgBtn) {
            mBindMobilePresenter.sendVerifyCode(mobile);
        } else if (view.getId() == R.id.bindBtn) {
            String input = msgEditText.getText().toString();
            mBindMobilePresenter.bindMobile(mobile, input);
        } else if (view.getId() == R.id.dismiss) {
            dismiss();
        }

    }

    @Override public void startCountDown() {
        sendMsgBtn.setClickable(false);

        mobileEditText.setFocusable(false);
        mobileEditText.setFocusableInTouchMode(false);

        // 60000 ms with 1000 ms ticks gives 60 one-second steps; the timer is kept in a field so
        // onDestroy can cancel it.
        timer = new SendCodeCountDownTimer(this, 60000, 1000);
        timer.start();

    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override public void onBindSuccess() {
        // The number is read from the field when success is reported and stored under the key
        // "mobile".
        AccountManager.getInstance().updateUserInfo("mobile", mobileEditText.getText().toString());
        dismiss();
    }

    @Override public void resetButtons() {
        sendMsgBtn.setClickable(true);
        bindBtn.setClickable(true);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
        String mobile = mobileEditText.getText().toString();
        String code = msgEditText.getText().toString();
        // For example, number "123" with an empty code disables the button, and typing one code
        // digit enables it again.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            bindBtn.setEnabled(false);
        } else {
            bindBtn.setEnabled(true);
        }
    }
}
