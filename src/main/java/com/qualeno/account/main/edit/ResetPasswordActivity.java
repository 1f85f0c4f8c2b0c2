/*
 * Lets the user set a new password. A submit click reads the entered text and rejects an empty
 * value with a warning. Otherwise it shows a progress dialog and sends a ModifyPasswordRequest. On
 * success it shows a toast, closes the dialog, returns RESULT_OK to the caller and finishes. On
 * failure it only closes the dialog, leaving the screen open for another attempt.
 */
package com.qualeno.account.main.edit;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.account.R2;
import com.qualeno.account.main.request.ModifyPasswordRequest;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R2.id.ed_newpwd)
    EditText edNewPwd;
    @BindView(R2.id.submit)
    TextView submit;

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding runs after super so the content view exists; edNewPwd and submit are usable only
        // from here on.
        ButterKnife.bind(this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.acc_activity_reset_password;
    }

    @Override
    protected View getRealContentView() {
        return viewManager.getContentView();
    }

    @OnClick(R2.id.submit)
    @Override
    public void onClick(View v) {
        // Only the submit view starts a reset; other views routed here do nothing.
        if (v.getId() == R.id.submit) {
            // Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and
            // triggers the warning.
            String newPwd = edNewPwd.getText().toString().trim();
            if (TextUtils.isEmpty(newPwd)) {
                ToastUtils.showWarning(ResourceUtils.getString(R.string.account_new_password_not_empty_text));
                return;
            }
            showDialog();
            resetPassword(newPwd);
        }
    }

    private void resetPassword(String newPwd) {
        ModifyPasswordRequest request = new ModifyPasswordRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object object, boolean isLastData) {
                ToastUtils.showToast(ResourceUtils.getString(R.string.account_password_modify_success_text));
                ResetPasswordActivity.this.dismissDialog();
                ResetPasswordActivity.this.setResult(RESULT_OK);
                ResetPasswordActivity.this.finish();
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // No message is shown here; the dialog is closed so the user can edit and
                // resubmit.
                ResetPasswordActivity.this.dismissDialog();
            }
        });
        // The password must be set before start() sends the request.
        request.setNewPassword(newPwd);
        request.start();
    }

    @Override
    protected boolean needCheckLightStatusBar() {
        return true;
    }
}
