package com.qualeno.share;

import com.qualeno.helper.utils.UtilsContextManager;

/**
 * A share listener made without a context: CustomShareListener on the app's context.
 */
public class ShareCallback extends CustomShareListener {
    public ShareCallback() {
        super(UtilsContextManager.getInstance().getContext());
    }
}
