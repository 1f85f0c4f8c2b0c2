/*
 * Confirmation dialog shown after a payment. Its close button and its other button both post
 * PAY_SUCCESS through EventDispatcher and then dismiss, so listeners are notified whichever one is
 * tapped.
 */
package com.qualeno.liveroom.sub.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.liveroom.R;

public class PaySuccessDialog extends BaseDialog {

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_dialog_pay_success;
    }

    @Override
    public int getThemeResId() {
        return R.style.dialog_comment_click;
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        // Binds the two @OnClick handlers to views in the inflated content.
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.close)
    void cancel() {
        EventDispatcher.getInstance().post(EventKeys.PAY_SUCCESS);
        dismiss();
    }

    @OnClick(R.id.responseToObservalBtn)
    void responseToObservalBtn() {
        EventDispatcher.getInstance().post(EventKeys.PAY_SUCCESS);
        dismiss();
    }
}
