/*
 * Binds a third-party login to an account. readArguments captures the token, adapter key and open
 * id from the incoming Bundle, and bindAccount combines them with the typed identifier and
 * password into a ThirdPartyBindRequest. readArguments must run first, or those three values go
 * out as null. Results reach the view only while its weak reference is still set.
 */
package com.qualeno.account.sub.presenter;

import android.os.Bundle;

import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.sub.listener.BindThirdPartyView;
import com.qualeno.account.sub.request.ThirdPartyBindRequest;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;

public class BindThirdPartyPresenter extends WeakHolder<BindThirdPartyView> {

    private String token;
    private  String adapterKey;
    private  String openId;
    /**
     * The bundle must be non-null; a missing key leaves its field null.
     */
    public void readArguments(Bundle bundle){
        token = bundle.getString("token");
        adapterKey = bundle.getString("adapterKey");
        openId = bundle.getString("openId");
    }


    public void bindAccount(String identify, String password) {

        // These key names must match the keys the ThirdPartyBindRequest constructor reads.
        Bundle bundle = new Bundle();

        bundle.putString("identify", identify);
        bundle.putString("password", password);
        bundle.putString("token", token);
        bundle.putString("adapterKey", adapterKey);
        bundle.putString("openId", openId);

        new ThirdPartyBindRequest(new RequestCallback<AccountEntity>() {


            @Override
            public void onSuccess(AccountEntity o, boolean b) {
                // The view may be collected while the request is in flight; in that case the null
                // check drops the result.
                BindThirdPartyView view = getReference();
                if (view != null) {
                    view.onBindSuccess(o);
                }
            }

            @Override
            public void onFailure(int i, String errMessage) {
                BindThirdPartyView view = getReference();
                if (view != null) {
                    view.onBindFailed(errMessage);
                }
            }
        }, bundle).start();
    }
}
