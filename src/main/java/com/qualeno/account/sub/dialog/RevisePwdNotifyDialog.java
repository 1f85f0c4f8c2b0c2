/*
 * Dialog that offers to change the password: the ok button opens ResetPasswordActivity and closes
 * the dialog, and the no button only closes it.
 */
package com.qualeno.account.sub.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.account.R;
import com.qualeno.account.main.edit.ResetPasswordActivity;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.screen.DensityUtils;

public class RevisePwdNotifyDialog extends BaseDialog {
    @Override
    public int doGetContentViewId() {
        return R.layout.acc_dialog_revise_notify_pwd;
    }

    @Override
    public void doInitSubViews(View root) {
        super.doInitSubViews(root);
        // Hooks the tv_ok and tv_no clicks in root to ok and no below; without this call neither
        // button reacts.
        ButterKnife.bind(this, root);
    }

    @Override
    public int getDialogWidth() {
        // 350 dp is converted to pixels for the current screen density, so the dialog keeps the
        // same physical width on every device.
        return DensityUtils.dp2px(350f);
    }

    @OnClick(R.id.tv_ok)
    public void ok(View v) {
        ActivityNavigator.startActivity(getActivity(), ResetPasswordActivity.class);
        dismiss();
    }

    @OnClick(R.id.tv_no)
    public void no(View v) {
        dismiss();
    }
}
