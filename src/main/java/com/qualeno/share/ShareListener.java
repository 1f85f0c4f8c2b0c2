package com.qualeno.share;

import com.qualeno.helper.utils.UtilsContextManager;

/**
 * The share listener of screens that give it no context: CustomShareListener on the app's context.
 */
public class ShareListener extends CustomShareListener {

    public ShareListener() {
        super(UtilsContextManager.getInstance().getContext());
    }
}
