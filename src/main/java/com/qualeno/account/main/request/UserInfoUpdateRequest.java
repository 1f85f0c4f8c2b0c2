package com.qualeno.account.main.request;

import android.os.Bundle;

import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * <p/>
 * 修改当前用户的资料: the bundle's entries (name, oldPassword and newPassword, ...) go as the JSON body.
 */
public class UserInfoUpdateRequest extends BaseRequest<String> {

    public UserInfoUpdateRequest(RequestCallback<String> callback, Bundle bundle) {
        super(callback, bundle);
    }

    @Override
    public String getRequestUrl() {
        return "apiv1/user/info/update";
    }
}
