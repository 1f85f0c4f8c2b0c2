/*
 * Sends a deposit request for the given amount and shows the server's response in the MessageView
 * as text; a failed request leaves the view untouched.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.order.api.DepositRequest;
import com.qualeno.order.view.MessageView;
import com.qualeno.rpc.RequestCallback;

public class RechargePresenter extends WeakHolder<MessageView> {

    public void requestRecharge(double amount) {
        Bundle bundle = new Bundle();
        bundle.putDouble("amount", amount);
        DepositRequest request = new DepositRequest(new RequestCallback() {
            @Override
            public void onSuccess(Object response, boolean isCache) {
                // The response is untyped, so its toString text is what the view shows.
                getReference().showMessage(response.toString());
            }

            @Override
            public void onFailure(int i, String s) {

            }
        }, bundle);
        request.start();
    }
}
