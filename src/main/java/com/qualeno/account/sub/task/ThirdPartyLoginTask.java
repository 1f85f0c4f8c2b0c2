package com.qualeno.account.sub.task;

import android.os.Bundle;

import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.sub.request.ThirdPartyBandedCheckRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * The third-party sign-in's first step under the name the login listener uses: asks whether the
 * platform account (open_id, platform) is bound to a user (is_banded).
 */
public class ThirdPartyLoginTask extends ThirdPartyBandedCheckRequest {

    public ThirdPartyLoginTask(RequestCallback<AccountEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }
}
