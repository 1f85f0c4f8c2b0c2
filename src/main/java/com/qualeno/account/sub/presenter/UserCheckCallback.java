/*
 * Handles the reply to a phone-number user check. A success reply shows the not-exist toast. On
 * failure it either resumes AccountLoginPresenter.checkUserExists with the stored number or shows
 * the server's message.
 */
package com.qualeno.account.sub.presenter;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.R;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.exception.ErrCodeMsgEntity;
import com.qualeno.rpc.RequestCallback;

class UserCheckCallback implements RequestCallback<String> {

    final AccountLoginPresenter presenter;
    final String phoneNumber;

    UserCheckCallback(AccountLoginPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String s, boolean b) {
        ToastUtils.show(ResourceUtils.getString(R.string.account_user_not_exist_text));
    }

    @Override
    public void onFailure(int i, String errMessage) {
        // Error code 60212 continues with sending the code; other errors show the server message
        if(i==60212){
            presenter.checkUserExists(phoneNumber);
        }else{
            // errMessage is parsed as JSON into ErrCodeMsgEntity; when parsing yields null,
            // nothing is shown.
            ErrCodeMsgEntity entity= JSON.parseObject(errMessage,ErrCodeMsgEntity.class);
            if(entity!=null){
                ToastUtils.show(entity.getMessage());
            }
        }

    }
}
