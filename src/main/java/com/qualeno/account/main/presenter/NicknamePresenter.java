/*
 * Changes the display name with a "name" user-info update. On success it dismisses the dialog,
 * shows a success toast and passes the new nickname to the view; on failure it dismisses the
 * dialog and shows a failure toast.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.qualeno.account.R;
import com.qualeno.account.main.request.UserInfoUpdateRequest;
import com.qualeno.account.main.view.MessageView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

public class NicknamePresenter extends WeakHolder<MessageView> {

    public void updateNickname(final String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString("name", nickname);
        new UserInfoUpdateRequest(new RequestCallback<String>() {
            @Override
            public void onSuccess(String result, boolean isCache) {
                getReference().dismissDialog();
                ToastUtils.showToast(ResourceUtils.getString(R.string.account_nickname_modify_success_text));
                // Shows the nickname the caller passed, captured as final, not a value from the
                // server answer.
                getReference().showMessage(nickname);
            }

            @Override
            public void onFailure(int code, String msg) {
                getReference().dismissDialog();
                ToastUtils.showToast(ResourceUtils.getString(R.string.account_nickname_modify_failure_text));
            }
        }, bundle).start();
    }
}
