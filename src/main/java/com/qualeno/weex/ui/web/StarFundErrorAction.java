/*
 * Handles a failed star-fund request. It logs the throwable's message with a "starFund=>" prefix
 * through AnimLogger, then shows the short star-failure toast using the web view's context.
 */
package com.qualeno.weex.ui.web;

import android.widget.Toast;

import com.qualeno.weex.R;
import com.qualeno.weex.utils.AnimLogger;

import rx.functions.Action1;

class StarFundErrorAction implements Action1<Throwable> {
    private final WeexJsOperation operation;

    StarFundErrorAction(WeexJsOperation operation) {
        this.operation = operation;
    }

    @Override
    public void call(Throwable throwable) {
        AnimLogger.log("starFund=>" + throwable.getMessage());
        Toast.makeText(operation.weexWebView.getContext(), R.string.weex_star_failure, Toast.LENGTH_SHORT).show();
    }
}
