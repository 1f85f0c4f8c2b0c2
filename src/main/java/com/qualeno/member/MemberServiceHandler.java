/*
 * Shows MemberServiceDialog over the activity on top of ActivityStack, with the router extras as
 * its arguments; nothing is shown when no activity is on top.
 */
package com.qualeno.member;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.member.dialog.MemberServiceDialog;

import java.util.Map;

public class MemberServiceHandler implements RouterCallback {

    @Override
    public void run(RouterContext context) {

        AppCompatActivity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        MemberServiceDialog dialogFragment = new MemberServiceDialog();

        // A null extras Bundle is replaced by an empty one so setArguments never receives null
        // here.
        Bundle bundle = context.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (context.getParams() != null) {
            if (!bundle.isEmpty()) {
                for (Map.Entry<String, String> entry : context.getParams().entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        dialogFragment.setArguments(bundle);
        dialogFragment.show(currentActivity.getSupportFragmentManager(), "");
    }
}
