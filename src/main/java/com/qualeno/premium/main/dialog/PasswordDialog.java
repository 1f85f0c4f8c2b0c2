/*
 * Collects a password in a 300dp dialog and submits it as a gift command. Confirm reads the input
 * and rejects an empty value with a toast. Otherwise it sends a GiftPresentCommandRequest whose
 * bundle merges the fragment arguments with the typed text under "command". A successful response
 * shows a confirmation toast and closes the dialog. The rule link opens PasswordRuleActivity, and
 * the dismiss button closes without sending.
 */
package com.qualeno.premium.main.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.activity.PasswordRuleActivity;
import com.qualeno.premium.main.request.GiftPresentCommandRequest;
import com.qualeno.rpc.RequestCallback;

public class PasswordDialog extends BaseDialogFragment {

    @BindView(R2.id.inputEditText)
    EditText inputEditText;
    @BindView(R2.id.btn)
    TextView btn;
    @BindView(R2.id.ruleTv)
    TextView ruleTv;
    @BindView(R2.id.dismissBtn)
    TextView dismissBtn;

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);

        // Fills the four @BindView fields through PasswordDialog_ViewBinding, which throws if an
        // id is missing from the layout. The listeners below need those fields to be set.
        ButterKnife.bind(this, rootView);

        ruleTv.setOnClickListener(this::onRuleClick);
        btn.setOnClickListener(this::onConfirmClick);
        dismissBtn.setOnClickListener(this::onDismissClick);
    }

    private void onRuleClick(View view) {
        ActivityNavigator.startActivity(getActivity(), PasswordRuleActivity.class);
    }

    private void onConfirmClick(View view) {
        submitPassword();
    }

    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.paid_dialog_password;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void setupContent() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks for the soft keyboard to stay shown while this dialog's window has focus, so typing
        // can start at once.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public int getWidth() {
        return DensityUtils.dp2px(300f);
    }

    private void submitPassword() {
        String password = inputEditText.getText().toString();
        // TextUtils.isEmpty checks only for null or zero length, so a password made of spaces is
        // sent as is.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_please_input_password));
        } else {
            // A fresh Bundle keeps the fragment's own arguments from gaining the "command" entry,
            // while any keys already in them are still forwarded to the request.
            Bundle args = new Bundle();
            if (getArguments() != null) {
                args.putAll(getArguments());
            }
            args.putString("command", password);
            new GiftPresentCommandRequest(new RequestCallback() {
                @Override
                public void onFailure(int code, String message) {

                }

                @Override
                public void onSuccess(Object data, boolean empty) {
                    ToastUtils.show(ResourceUtils.getString(R.string.premium_set_success));
                    dismiss();
                }
            }, args).start();
        }
    }
}
