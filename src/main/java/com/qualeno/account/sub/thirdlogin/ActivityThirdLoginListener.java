/*
 * Ties the shared third-party login flow to a BaseActivity's progress dialog: each outcome
 * dismisses the dialog when the activity still exists, and a new user who must bind is sent to
 * TelBindActivity. Errors and cancellations replace the base class's toasts with their own
 * handling.
 */
package com.qualeno.account.sub.thirdlogin;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.edit.TelBindActivity;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.share.message.ShareMessages;

public class ActivityThirdLoginListener extends ThirdLoginListener {

    BaseActivity activity;

    public ActivityThirdLoginListener(BaseActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoginFinished() {
        if (activity != null && !activity.isDestroyed()) {
            activity.dismissDialog();
        }
    }

    @Override
    public void onNeedBinding(Bundle bundle) {
        // The dialog is closed before leaving, and the bundle from the login step is passed on
        // with bind_and_login set to true.
        onLoginFinished();
        bundle.putBoolean("bind_and_login", true);
        ActivityNavigator.navigate(activity, TelBindActivity.class, bundle);
    }


    @Override
    public void onSuccess(AccountEntity object, boolean history) {
        // The base call saves the account and calls onLoginFinished, which already dismisses the
        // dialog; the second check here is guarded the same way.
        super.onSuccess(object, history);

        if (activity != null && !activity.isDestroyed()) {
            activity.dismissDialog();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        dismissDialogSafely();

        super.onFailure(code, message);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
        // Does not call the base onError, so the generic toast and report are replaced by this
        // message on the current activity.
        ShareMessages.showError(UtilsContextManager.getInstance().getCurrentActivity(), throwable.getMessage());
        dismissDialogSafely();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int i) {
        dismissDialogSafely();

    }

    private void dismissDialogSafely() {
        try {
            if (activity != null && !activity.isDestroyed()) {
                activity.dismissDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
