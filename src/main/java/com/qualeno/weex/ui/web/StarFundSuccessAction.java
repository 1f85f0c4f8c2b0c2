/*
 * Handles a successful star-fund request. It shows the short star-success toast using the web
 * view's context and does not read the returned optional list entity.
 */
package com.qualeno.weex.ui.web;

import android.widget.Toast;

import com.qualeno.weex.R;
import com.qualeno.weex.entity.optional.OptionalListEntity;

import rx.functions.Action1;

class StarFundSuccessAction implements Action1<OptionalListEntity> {
    private final WeexJsOperation operation;

    StarFundSuccessAction(WeexJsOperation operation) {
        this.operation = operation;
    }

    @Override
    public void call(OptionalListEntity entity) {
        Toast.makeText(operation.weexWebView.getContext(), R.string.weex_star_success, Toast.LENGTH_SHORT).show();
    }
}
