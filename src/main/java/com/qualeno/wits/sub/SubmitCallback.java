package com.qualeno.wits.sub;

import android.app.Activity;

import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

/**
 * Badges shown: the screen ends with a result (the achievements screen reloads); a refusal is told.
 */
class SubmitCallback implements RequestCallback<String> {

    private final ShowMyAchieveActivity activity;

    SubmitCallback(ShowMyAchieveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String data, boolean isCache) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(message);
    }
}
