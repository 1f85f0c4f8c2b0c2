/*
 * Lets a user change their password. Submit checks the current password, the new one and its
 * repeat, then shows a progress dialog and passes the old and new values to the presenter. After
 * that, dismissDialog closes the dialog and finishes the screen, while onProgressDone only closes
 * it and leaves the screen open. The forgotten-password link opens the reset screen for a result,
 * and a successful reset also finishes this screen.
 */
package com.qualeno.account.main.edit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.presenter.PasswordPresenter;
import com.qualeno.account.main.view.ProgressView;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.ToastUtils;

public class  EditPassWordActivity extends BaseActivity implements ProgressView {

  @BindView(R2.id.old) EditText old;
  @BindView(R2.id.second) EditText second;
  @BindView(R2.id.third) EditText third;
  @BindView(R2.id.submit) TextView submit;
  @BindView(R2.id.forgetPassTv) TextView forgetPassTv;

  /**
   * Ties the reset screen's result back to onActivityResult; only this code together with
   * RESULT_OK finishes the screen.
   */
  public static final int RESET_PASSWORD_REQUEST_CODE = 0x142;

  @Override
  protected WeakHolder doGetPresenter() {
    return createPresenter();
  }

  @Override
  public int doGetContentViewId() {
    return R.layout.acc_activity_edit_password;
  }

  @Override
  protected View getRealContentView() {
    return viewManager.getContentView();
  }
  @Override
  public void doInitSubViews(View contentView) {
    super.doInitSubViews(contentView);
    // Fills the five @BindView fields through the generated binding class; onClick reads them, so
    // they must be set before any click arrives.
    ButterKnife.bind(this);
  }

  protected PasswordPresenter createPresenter() {
    return new PasswordPresenter();
  }

  @OnClick(R2.id.submit)
  @Override
  public void onClick(View view) {
    // Checks run in order and stop at the first failure. Trimming makes whitespace-only input
    // count as empty. A blank repeat with a non-blank new password fails the equality test: "abc"
    // against "" shows the mismatch message.
    if (view.getId() == R.id.submit){
      String oldPwd = old.getText().toString().trim();
      String secondPwd = second.getText().toString().trim();
      String thirdPwd = third.getText().toString().trim();

      if (TextUtils.isEmpty(oldPwd)) {
        ToastUtils.show(ResourceUtils.getString(R.string.account_origin_password_empty_text));
      }else if (TextUtils.isEmpty(secondPwd)) {
        ToastUtils.show(ResourceUtils.getString(R.string.account_new_password_empty_text));
      }else if (!TextUtils.equals(secondPwd, thirdPwd)) {
        ToastUtils.show(ResourceUtils.getString(R.string.account_input_inconsistencies_text));
      }else {
         // The dialog goes up before the request and is closed later through dismissDialog or
         // onProgressDone.
         showDialog();
         ((PasswordPresenter) mPresenter).changePassword(oldPwd, secondPwd);
      }
    }
  }

  @Override
  public void dismissDialog() {
    super.dismissDialog();
    finish();
  }

  @Override
  public void onProgressDone() {
    super.dismissDialog();
  }

  @OnClick(R2.id.forgetPassTv)
  public void forgot(View view){
    ActivityNavigator.startActivityForResult(this, ResetPasswordActivity.class, RESET_PASSWORD_REQUEST_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == RESET_PASSWORD_REQUEST_CODE && resultCode == RESULT_OK){
      finish();
    }
  }

}
