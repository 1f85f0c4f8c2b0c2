/*
 * Handles an RPC error by showing MemberShareOrderDialog, tagged "MemberShareOrderDialog", on the
 * activity at the top of ActivityStack. If there is no current activity, it does nothing.
 */
package com.qualeno.order.member;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.rpc.exception.RpcExceptionHandler;

public class MemberShareDialogLauncher implements RpcExceptionHandler {

    @Override
    public void onError() {
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        MemberShareOrderDialog dialog = new MemberShareOrderDialog();
        dialog.show(activity.getSupportFragmentManager(), "MemberShareOrderDialog");
    }
}
