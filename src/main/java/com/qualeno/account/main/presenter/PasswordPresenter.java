/*
 * Changes the password by sending the old and new values in one user-info update request. Success
 * shows a toast and dismisses the dialog, and failure only ends the progress state.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.qualeno.account.R;
import com.qualeno.account.main.request.UserInfoUpdateRequest;
import com.qualeno.account.main.view.ProgressView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

public class PasswordPresenter extends WeakHolder<ProgressView> {

    /**
     * Package-private and shared by every changePassword call; failure shows no message and only
     * calls onProgressDone.
     */
    RequestCallback<String> passwordCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result, boolean isCache) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.account_password_modify_success_text));
            getReference().dismissDialog();
        }

        @Override
        public void onFailure(int code, String msg) {
            getReference().onProgressDone();
        }
    };

    public void changePassword(String oldPsw, String newPsw) {
        Bundle bundle = new Bundle();
        bundle.putString("newPassword", newPsw);
        bundle.putString("oldPassword", oldPsw);
        new UserInfoUpdateRequest(passwordCallback, bundle).start();
    }

}
