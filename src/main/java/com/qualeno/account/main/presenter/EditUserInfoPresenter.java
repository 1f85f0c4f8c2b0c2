/*
 * Loads the locally stored extra account info for display and sends updates to it. syncAccountInfo
 * reads the cached JSON on a background scheduler, converts it with
 * AccountUpdateEntity.createUserEntity and hands it to the view on the main thread.
 * uploadAccountUpdate sends the serialized update as a "patch" request and, on success, refreshes
 * the account before notifying the view. Both paths dismiss the view's dialog on success and on
 * error.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.R;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.account.main.entity.AccountUpdateEntity;
import com.qualeno.account.main.request.ExtendedInfoUpdateRequest;
import com.qualeno.account.main.view.EditUserInfoView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.RequestCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class EditUserInfoPresenter extends WeakHolder<EditUserInfoView> {

    /**
     * Reads the cached extra info on a background thread, converts it and delivers it on the main
     * thread. On error the dialog is dismissed.
     */
    public void syncAccountInfo() {
        SchedulerProvider.createObservable()
                .map(EditUserInfoPresenter::readLocalAccountInfo)
                .map(AccountUpdateEntity::createUserEntity)
                .subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountUpdated, throwable -> getReference().dismissDialog());
    }

    /**
     * The String parameter is the item emitted by createObservable and is ignored. When logged out
     * this returns null, which RxJava 2 does not accept from map, so the chain ends in the error
     * branch and only the dialog is dismissed.
     */
    private static AccountInfoEntity readLocalAccountInfo(String string) throws Exception {
        AccountManager helper = AccountManager.getInstance();
        if (!helper.isLoggedIn()) return null;
        String infoJson = helper.getUserData("accountExtra");
        // fastjson maps the stored "accountExtra" JSON onto AccountInfoEntity.
        return JSON.parseObject(infoJson, AccountInfoEntity.class);
    }


    /**
     * Public entry that runs syncAccountInfo.
     */
    public void loadUserInfo() {
        syncAccountInfo();
    }

    /**
     * Public entry that runs uploadAccountUpdate.
     */
    public void updateUserInfo(AccountUpdateEntity updateEntity) {
        uploadAccountUpdate(updateEntity);
    }

    private void onAccountUpdated(AccountUpdateEntity updateEntity) throws Exception {
        getReference().showUpdate(updateEntity);
        getReference().dismissDialog();
    }

    /**
     * Success refreshes the cached account before notifying the view. Both branches report through
     * showError, including the success text.
     */
    private RequestCallback<String> updateCallback = new RequestCallback<String>() {
        @Override
        public void onSuccess(String result, boolean isCache) {
            AccountManager.getInstance().refreshAccountInfo();
            getReference().showError(ResourceUtils.getString(R.string.account_update_success_text));
            getReference().dismissDialog();
            getReference().onUpdateComplete();
        }

        @Override
        public void onFailure(int code, String msg) {
            getReference().showError(ResourceUtils.getString(R.string.account_update_failure_text));
            getReference().dismissDialog();
        }
    };

    public void uploadAccountUpdate(AccountUpdateEntity updateEntity) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "patch");
        // The whole entity is serialized with fastjson as the "json" value, sent alongside type
        // "patch".
        bundle.putString("json", JSON.toJSONString(updateEntity));
        new ExtendedInfoUpdateRequest(updateCallback, bundle).start();
    }
}
