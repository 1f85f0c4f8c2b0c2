package com.qualeno.share;

import com.qualeno.helper.utils.UtilsContextManager;

/**
 * A share listener made without a context: CustomShareListener on the app's context.
 */
public class ShareListener extends CustomShareListener {
    public ShareListener() {
        super(UtilsContextManager.getInstance().getContext());
    }
}
