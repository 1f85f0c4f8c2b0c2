/*
 * Binds a phone number to the account or unbinds the current one, choosing the mode once from
 * whether the launch extras carry a "mobile" value. In bind mode the user picks a country prefix
 * and requests an SMS code, which starts a 60-second resend countdown. The user then submits
 * prefix plus number together with the code. In unbind mode the masked number is shown read-only
 * and submit goes straight to unbinding. The presenter keeps the mode and answers through the
 * BindPhoneView callbacks: these close dialogs, reset the countdown, offer a confirmed rebind for
 * one error code, or finish with RESULT_OK.
 */
package com.qualeno.account.main.edit;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.dialog.BindAccountDialog;
import com.qualeno.account.main.entity.BindAccountEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.main.presenter.BindPhonePresenter;
import com.qualeno.account.main.view.BindPhoneView;
import com.qualeno.account.sub.dialog.SelectCountryRegionDialog;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.helper.utils.ToastUtils;

public class EditTelActivity extends BaseActivity implements UpdateListener, BindPhoneView {

    @BindView(R2.id.titleBar) TitleBar titleBar;
    @BindView(R2.id.tv_edit_tel) AutoCompleteTextView editTel;
    @BindView(R2.id.btn_check) TextView btnCheck;
    @BindView(R2.id.edit_check) AutoCompleteTextView editCheck;
    @BindView(R2.id.submit) TextView submit;
    @BindView(R2.id.inputLayout) LinearLayout inputLayout;
    @BindView(R2.id.countryIdTv) TextView countryIdTv;
    /**
     * Extras of the launching intent, read in doBefore; the "mobile" and "go_newer" values come
     * from here, and the whole bundle is passed to bindMobile.
     */
    private Bundle arguments;
    /**
     * Counts down 60 s in 1 s steps, keeping the code button disabled and showing the whole
     * seconds left: 42500 ms left shows 42. onFinish re-enables the button with the original hint.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnCheck.setText(TextSpanUtils.concat(new String[]{ResourceUtils.getString(R.string.account_resend_sms_text),String.valueOf(millisUntilFinished / 1000), ")"}));
            btnCheck.setEnabled(false);
        }
        @Override
        public void onFinish() {
            btnCheck.setText(ResourceUtils.getString(R.string.account_get_verification_code_hint));
            btnCheck.setEnabled(true);
        }
    };

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
        // Runs before doInitSubViews, which reads arguments, so the extras are in place when the
        // mode is chosen.
        arguments = getIntent().getExtras();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_bind_tel;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this);
        // Submit and the code button reach onClick through mViewQuery; countryIdTv is given the
        // same handler directly.
        mViewQuery.setOnClickListeners(new int[]{R.id.submit, R.id.btn_check});
        countryIdTv.setOnClickListener(this);
        // A non-empty "mobile" extra means a number is already bound, so the screen opens in
        // unbind mode.
        updateBindMode(!TextUtils.isEmpty(arguments.getString("mobile")));
        // Bus events with id 6100 reach update, which finishes this screen; onDestroy undoes the
        // registration.
        LiveDataBus.getInstance().register(this, new int[]{6100});
    }

    private void updateBindMode(boolean bindPhone) {
        ((BindPhonePresenter) mPresenter).setBindMode(bindPhone);
        if (bindPhone) {
            inputLayout.setVisibility(View.GONE);
            String mobile = arguments.getString("mobile");
            titleBar.setTitle(ResourceUtils.getString(R.string.account_unbind_phone_text));
            submit.setText(ResourceUtils.getString(R.string.account_unbind_text));
            // Mask the middle digits of the bound number
            editTel.setText(mobile.substring(0,mobile.length() - mobile.substring(3).length()) + "****" + mobile.substring(7));
            editTel.setEnabled(false);
        } else {
            inputLayout.setVisibility(View.VISIBLE);
            titleBar.setTitle(ResourceUtils.getString(R.string.account_bind_phone_text));
            editTel.setEnabled(true);
        }
    }

    protected BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.btn_check == i) {
            requestVerificationCode();

        } else if (R.id.submit == i) {
            submitBinding();
        } else if (i == R.id.countryIdTv) {
            // The dialog is created once and reused; the isAdded check stops a second show while
            // it is still attached.
            if (countryDialog == null) {
                countryDialog = new SelectCountryRegionDialog();
                countryDialog.setSelectListener(entity -> onCountrySelected(entity));
            }
            if (!countryDialog.isAdded()) {
                countryDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    private void onCountrySelected(CountryPhoneCodeEntity entity) {
        // Only the label changes; the prefix is later read back from this text when the full
        // number is assembled.
        countryIdTv.setText(entity.getPhoneFormat());
    }

    private void submitBinding() {
        // In unbind mode the stored number is sent unchanged; otherwise the number is the prefix
        // text followed by the typed digits.
        String mobile = arguments.getString("mobile");
        if (TextUtils.isEmpty(mobile)) {
            String phone = editTel.getText().toString().trim();
            mobile = TextSpanUtils.concat(new String[]{countryIdTv.getText().toString(), phone});
        }
        // false marks a first attempt; showBindError resubmits with true after the user confirms.
        submitPhoneAndCode(mobile, editCheck.getText().toString().trim(), false);
    }

    private void requestVerificationCode() {
        String phone = editTel.getText().toString().trim();
        // Assembled before the empty check, but sent only when the typed number is non-empty.
        String mobile = TextSpanUtils.concat(new String[]{countryIdTv.getText().toString(), phone});
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(ResourceUtils.getString(R.string.account_phone_number_not_empty_text));
        } else {
            ((BindPhonePresenter) mPresenter).requestSmsCode(mobile);
            // The countdown starts as soon as the request is handed to the presenter, not when a
            // reply arrives; onBindSuccess can reset it early.
            countDownTimer.start();
        }
    }

    private SelectCountryRegionDialog countryDialog;

    @Override
    public void showBindAccount(BindAccountEntity bindAccountEntity) {
        dismissDialog();
        // When is_banded is set, the entity goes to BindAccountDialog as the parcelable
        // "bind_account" argument. Otherwise the account is saved with an empty first argument and
        // its platform is recorded as the last login type.
        if (bindAccountEntity.is_banded) {
            BindAccountDialog fragment = new BindAccountDialog();
            Bundle bundle = new Bundle();
            bundle.putParcelable("bind_account", bindAccountEntity);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "");
        } else {
            AccountManager.getInstance().saveAccount("", bindAccountEntity.account);
            AccountSessionHelper.setLastLoginTypeName(bindAccountEntity.platform);
        }

    }

    @Override
    public void update(int requestCode, Object... obj) {
        // Every event this activity is registered for closes the screen, whatever the requestCode
        // or payload.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer write to the button after the screen is destroyed.
        countDownTimer.cancel();
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public void onBindSuccess() {
        if (countDownTimer != null) {
            // Stops the countdown and restores the button so a new code can be requested at once.
            countDownTimer.cancel();
            btnCheck.setText(ResourceUtils.getString(R.string.account_get_verification_code_hint));
            btnCheck.setEnabled(true);
        }
    }

    @Override
    public void onBindCancel() {
        dismissDialog();
    }

    @Override
    public void setLoading(boolean isUnBinding) {
        // Both branches report RESULT_OK and finish. Only a bind can also open the router page,
        // and only when the "go_newer" extra is true.
        if (!isUnBinding) {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.account_bind_phone_success_text));
            setResult(RESULT_OK);
            boolean goNewer = arguments.getBoolean("go_newer");
            if (goNewer) {
                UrlRouter.open("app://host.example/user/package/page/router",this);
            }
            finish();
        } else {
            ToastUtils.showMessage(ResourceUtils.getString(R.string.account_unbind_phone_success_text));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showBindError(int code, String msg) {
        // Only this code opens a confirmation; any other code shows nothing from this method.
        // Confirming rebuilds the number as submitBinding does and resubmits with isConfirmRebind
        // true.
        if (code == 60205) {
            new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(msg)
                .setPositiveButton(ResourceUtils.getString(R.string.account_submit_text), (d, w) -> {
                    String mobile = arguments.getString("mobile");
                    if (TextUtils.isEmpty(mobile)) {
                        String phone = editTel.getText().toString().trim();
                        mobile = TextSpanUtils.concat(new String[]{countryIdTv.getText().toString(), phone});
                    }

                    submitPhoneAndCode(mobile, editCheck.getText().toString().trim(), true);
                    d.dismiss();
                }).setNegativeButton(ResourceUtils.getString(R.string.account_cancel_text), (d, w) -> d.dismiss())
                .show();
        }
    }

    private void submitPhoneAndCode(String phone, String code, boolean isConfirmRebind) {
        // Binding needs a typed number and then a code, with a toast and an early return for the
        // first one missing. Unbinding skips both checks. The progress dialog appears only once a
        // request is really sent.
        if (!((BindPhonePresenter) mPresenter).getBindMode()) {
            if (TextUtils.isEmpty(editTel.getText().toString().trim())) {
                Toast.makeText(this, ResourceUtils.getString(R.string.account_phone_number_wrong_text), Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Toast.makeText(this, ResourceUtils.getString(R.string.account_input_verification_code_hint), Toast.LENGTH_SHORT).show();
                return;
            }
            showDialog();
            ((BindPhonePresenter) mPresenter).bindMobile(arguments, phone, code, isConfirmRebind);
        } else {
            showDialog();
            ((BindPhonePresenter) mPresenter).unbindMobile();
        }
    }
}
