package com.qualeno.liveroom.sub.dialog;

import android.app.ProgressDialog;

import com.qualeno.baseorder.PayManager;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.rpc.RequestCallback;

/**
 * The answer to PayFeeDialog's order: closes the progress dialog, then hands the WeChat pay fields
 * to the pay bridge, or says why the order failed.
 */
class PayCallback implements RequestCallback<WXPayEntity> {
    private final PayFeeDialog dialog;
    private final ProgressDialog loadingDialog;

    PayCallback(PayFeeDialog dialog, ProgressDialog loadingDialog) {
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(WXPayEntity data, boolean cache) {
        loadingDialog.dismiss();
        if (dialog.getActivity() != null) {
            PayManager.createWxPay(data).pay(dialog.getActivity(), data);
        }
    }

    @Override
    public void onFailure(int code, String message) {
        loadingDialog.dismiss();
        ToastUtils.show(message);
    }
}
