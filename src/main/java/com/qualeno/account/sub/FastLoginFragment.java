/*
 * Phone-number login screen: the user picks a country code, types a number, asks for a message
 * with sendMsgBtn and logs in with loginTv, or switches to LoginPasswordActivity. Clicks join the
 * country code with the space-free number and pass the result to the AccountLoginPresenter.
 * onLoadStart locks sendMsgBtn behind a 60-second countdown. onLoadSuccess notifies
 * loginClickListener, stores the number and finishes the activity. afterTextChanged keeps loginTv
 * enabled only while both fields hold non-space text.
 */
package com.qualeno.account.sub;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.LoginPasswordActivity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.sub.dialog.SelectCountryRegionDialog;
import com.qualeno.account.sub.listener.CountryListListener;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.account.sub.pagerouter.VerifyCodeCountDown;
import com.qualeno.account.sub.presenter.AccountLoginPresenter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.expand.ExpandMovementMethod;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.text.NoSpaceWatcher;
import com.qualeno.helper.utils.text.TextSpanUtils;

/**
 * 快速登录的界面,可跳到账号密码登录
 */
public class FastLoginFragment extends BaseFragment
        implements TextWatcher, CountryListListener {
    @BindView(R2.id.userNameEdit)
    EditText userNameEdit;
    @BindView(R2.id.passwordEdit)
    EditText passwordEdit;
    @BindView(R2.id.sendMsgBtn)
    TextView sendMsgBtn;
    @BindView(R2.id.loginTv)
    TextView loginTv;
    @BindView(R2.id.countryIdTv)
    TextView countryIdTv;
    @BindView(R2.id.userAgreement)
    TextView userAgreement;
    @BindView(R2.id.email_login)
    IconView emailLogin;
    /**
     * A new countdown replaces this on each onLoadStart, and onDetach cancels it.
     */
    CountDownTimer countDownTimer;

    /**
     * Called with loginTv as the view after a successful load; stays null unless
     * setLoginClickListener sets it.
     */
    public View.OnClickListener loginClickListener;
    /**
     * Created on the first country click and then reused, along with its select listener.
     */
    private SelectCountryRegionDialog countryDialog;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can return their own AccountLoginPresenter; onClick casts mPresenter to that
     * type.
     */
    protected AccountLoginPresenter createPresenter() {
        return new AccountLoginPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this, view);
        emailLogin.setText("密码登录");
        // The fragment watches both fields, so editing either one re-runs afterTextChanged.
        // NoSpaceWatcher goes on the name field only.
        userNameEdit.addTextChangedListener(this);
        userNameEdit.addTextChangedListener(new NoSpaceWatcher(userNameEdit));
        passwordEdit.addTextChangedListener(this);

        // Prefills the last mobile number only when the last login was by mobile and the stored
        // number is non-empty.
        if (AccountSessionHelper.isLastLoginMobile()){
            String lastUser = AccountSessionHelper.getLastLoginMobile();
            if (!TextUtils.isEmpty(lastUser)){
                userNameEdit.setText(lastUser);
            }
        }

        userAgreement.setMovementMethod(new ExpandMovementMethod());
        userAgreement.setText(AccountSessionHelper.buildAgreementText());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_fragment_fastlogin;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    @OnClick({R2.id.sendMsgBtn, R2.id.loginTv, R2.id.countryIdTv, R2.id.email_login})
    public void onClick(View view) {
        if (R.id.email_login == view.getId()) {
            ActivityNavigator.open(getActivity(), LoginPasswordActivity.class);
            return;
        }
        if (R.id.countryIdTv == view.getId()) {
            if (countryDialog == null) {
                countryDialog = new SelectCountryRegionDialog();
                countryDialog.setSelectListener(this::showCountryCode);
            }
            // The isAdded check stops a second tap from showing the same dialog fragment while it
            // is already up.
            if (!countryDialog.isAdded()) {
                countryDialog.show(getFragmentManager(), null);
            }
            return;
        }

        String phoneNumber = userNameEdit.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_phone_number_hint));
            return;
        }

        String phone = "";
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Removes spaces before joining, so "138 0013 8000" becomes "13800138000".
            phone = phoneNumber.replace(" ", "");
        }

        // TextSpanUtils.join combines the code shown in countryIdTv with the number into the one
        // string both presenter calls receive.
        String countryPhone = TextSpanUtils.join(countryIdTv.getText().toString(), phone);
        if (R.id.sendMsgBtn == view.getId()) {
            ((AccountLoginPresenter) mPresenter).checkPhoneNumber(countryPhone);
        } else if (R.id.loginTv == view.getId()) {
            // Sends the second field as typed, spaces included, even though afterTextChanged
            // ignores spaces when enabling the button.
            String password = passwordEdit.getText().toString();
            ((AccountLoginPresenter) mPresenter).signIn(countryPhone, password);
        }
    }

    private void showCountryCode(CountryPhoneCodeEntity codeEntity) {
        countryIdTv.setText(codeEntity.getPhoneFormat());
    }

    /**
     * 60000 ms gives a 60-second countdown on sendMsgBtn, which first turns disabled and grey.
     */
    @Override
    public void onLoadStart() {
        sendMsgBtn.setEnabled(false);
        sendMsgBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
        countDownTimer = new VerifyCodeCountDown(sendMsgBtn, 60000);
        countDownTimer.start();
    }

    @Override
    public void onLoadSuccess() {
        if (loginClickListener != null){
            loginClickListener.onClick(loginTv);
        }
        // Stores the number without spaces and without the country code.
        String phoneNumber = userNameEdit.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = phoneNumber.replaceAll(" ", "");
            AccountSessionHelper.saveLastLoginMobile(phoneNumber);
        }
        getActivity().finish();
    }

    /**
     * Errors cause no change on screen.
     */
    @Override
    public void onLoadError() {

    }

    /**
     * Reads both fields whichever one changed, and strips spaces first. So a second field holding
     * "   " leaves loginTv disabled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String userName = userNameEdit.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        } else {
            userName = userName.replace(" ", "");
        }
        String password = passwordEdit.getText().toString();
        password = password.replace(" ", "");
        boolean enable = !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(password);
        loginTv.setEnabled(enable);
    }

    /**
     * Stops the countdown so it no longer updates sendMsgBtn after detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setLoginClickListener(View.OnClickListener listener){
        loginClickListener = listener;
    }
}
