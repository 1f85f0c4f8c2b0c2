/*
 * Drives phone-number registration: button clicks read and trim the phone, captcha, username and
 * password fields and pass them to a RegisterPresenter, which answers through the RegisterView
 * callbacks implemented here. startCountdown starts a captcha countdown on a Timer, and
 * showSecondStep cancels it. Each tick reaches the UI as a message to countdownHandler. Email
 * registration is handed to RegisterMailActivity under request code 1000, and a matching result
 * code closes this screen as well.
 */
package com.qualeno.account.register;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.qualeno.account.R;
import com.qualeno.account.entity.AccountEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.helper.utils.activity.ActivityNavigator;
import com.qualeno.helper.utils.toast.ToastUtils;
import com.qualeno.rpc.ErrorEntity;
import com.qualeno.rpc.ErrorParser;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements RegisterView {


    // Sends a tick to the countdown handler once per second
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownHandler.obtainMessage(0).sendToTarget();
        }
    }
    Timer countdownTimer;
    private TimerTask countdownTask;
    Button captchaButton;

    int countdownSeconds = 60;

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    private Dialog loadingDialog;
    /**
     * Guards startCountdown so repeated calls do not schedule a second timer; it is set when the
     * first countdown starts.
     */
    boolean countdownStarted = false;

    @Override
    public int getLayoutId() {
        return R.layout.acc_activity_register;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        telEdit = (AutoCompleteTextView) viewFinder.find(R.id.edit_user_tel);
        captchaEdit = (EditText) viewFinder.find(R.id.edit_user_captcha);
        passwordEdit = (AutoCompleteTextView) viewFinder.find(R.id.edit_user_password);
        usernameEdit = (AutoCompleteTextView) viewFinder.find(R.id.edit_user_username);
        captchaButton = (Button) viewFinder.find(R.id.btn_check_captcha);
    }

    @Override
    public void initListeners() {
        viewFinder.setClickListeners(new int[]{R.id.btn_check_captcha, R.id.btn_register, R.id.tv_registerByMail, R.id.btn_finish_register, R.id.btn_finish_register});
    }


    private final int defaultResult = 0x0;

    @Override
    public void onClick(View v) {
        // Routes by view id; every field value is trimmed first, so surrounding spaces never reach
        // the presenter as part of the phone, captcha, username or password.
        int id = v.getId();
        if (R.id.tv_registerByMail == id) {
            // Request code 1000 is matched in onActivityResult, so this screen can close when mail
            // registration reports result 1000.
            ActivityNavigator.startActivityForResult(RegisterActivity.this, RegisterMailActivity.class, 1000);
        } else if (R.id.btn_register == id) {
            ((RegisterPresenter) presenter).register(captchaEdit.getText().toString().trim(), telEdit.getText().toString().trim());
        } else if (R.id.btn_check_captcha == id) {
            ((RegisterPresenter) presenter).checkCaptcha(telEdit.getText().toString().trim());
        } else if (R.id.btn_finish_register == id) {
            ((RegisterPresenter) presenter).finishRegister(usernameEdit.getText().toString().trim(), telEdit.getText().toString().trim(),
                    passwordEdit.getText().toString().trim(),
                    captchaEdit.getText().toString().trim());
        }
    }

    private Handler countdownHandler = new RegisterHandler(RegisterActivity.this);

    @Override
    public void onSuccess(Object entity) {
        // Only an AccountEntity counts as a finished registration; any other entity type leaves
        // the screen open with no message.
        if (entity instanceof AccountEntity) {
            ToastUtils.showMessage("注册成功");
            RegisterActivity.this.finish();
        }
    }

    @Override
    public void onError(String message) {
        try {
            // Each parsed error becomes its own toast, with the mobile-captcha failure code
            // replaced by a fixed message; a null parse result shows nothing, and a thrown
            // exception falls back to toasting the raw message.
            ErrorEntity errorEntity = ErrorParser.parse(message);
            if (errorEntity != null) {
                for (ErrorEntity.ErrorsEntity entity : errorEntity.getErrors()) {
                    if (TextUtils.equals(entity.getMessage_human(), "ERR_USER_MOBILE_CAPTCHA_CHECK_FAILED")) {
                        ToastUtils.showMessage("验证失败");
                    } else {
                        ToastUtils.show(entity.getMessage_human());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(message);
        }
    }

    @Override
    public void showSecondStep() {
        // Switches the visible panel to the second step and stops the countdown: cancel ends
        // future ticks and purge drops the cancelled task from the timer's queue.
        viewFinder.find(R.id.mail).setVisibility(View.GONE);
        viewFinder.find(R.id.second).setVisibility(View.VISIBLE);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
    }

    private AutoCompleteTextView telEdit, usernameEdit, passwordEdit;
    private EditText captchaEdit;

    @Override
    public void showLoading() {
        // Built once on first use and then reused; the isShowing check keeps repeated calls from
        // showing it twice.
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
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean startCountdown() {
        // Returns true only when this call started the timer, and false while countdownStarted is
        // already set, so the caller can tell whether a new countdown began.
        if (!countdownStarted) {
            countdownTimer = new Timer();
            countdownTask = new CountdownTask();
            countdownStarted = true;
            // First tick after one second, then one every second.
            countdownTimer.schedule(countdownTask, 1000L, 1000L);
            return true;
        }
        return false;
    }

    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1000 from the mail screen finishes this activity too; any other request or
        // result code leaves it open.
        switch (requestCode) {
            case 1000:
                if (resultCode == 1000) {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }
}
