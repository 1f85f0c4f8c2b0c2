package com.qualeno.weex.ui.news;

import android.view.View;

import rx.functions.Action1;

/**
 * A post whose related items can't be read shows no rotate image.
 */
class PostErrorAction implements Action1<Throwable> {
    private final WeexNewsDetailPresenter presenter;

    PostErrorAction(WeexNewsDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        if (presenter.getView() != null) {
            presenter.getView().setRotateViewVisibility(View.GONE);
        }
    }
}
