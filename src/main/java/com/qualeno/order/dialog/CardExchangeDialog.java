/*
 * Shows a message that cannot be cancelled by touching outside the dialog. The message and a
 * charge-success flag are read from the fragment arguments under the two public keys, so callers
 * set them before showing. On confirm the dialog only closes, unless the flag is true. In that
 * case it also posts a card-exchange success event on the LiveDataBus and finishes the hosting
 * activity.
 */
package com.qualeno.order.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvilin.dialoglib.base.BaseDialogFragment;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.order.R;
import com.qualeno.order.R2;

/**
 * 会员充值弹出窗
 */

public class CardExchangeDialog extends BaseDialogFragment {


    /**
     * Boolean argument key. When true, confirm also finishes the host activity, and a missing
     * value counts as false.
     */
    public final static String IS_CHARGE_SUCCESS_KEY = "is_charge_success";
    public final static String CHARGE_SUCCESS_MESSAGE_KEY = "charge_success";


    @BindView(R2.id.tv_content)
    TextView tvContent;


    @Override
    public int getLayoutRes() {
        return R.layout.order_dialog_card_exchange;
    }

    @Override
    public int getStyleRes() {
        return R.style.DefaultDialog;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        ButterKnife.bind(this, view);
        // Only a tap on confirm closes the dialog, so every close passes through
        // responseToConfirm.
        getDialog().setCanceledOnTouchOutside(false);
        Bundle args = getArguments();
        if (args != null) {
            tvContent.setText(args.getString(CHARGE_SUCCESS_MESSAGE_KEY));
        }
    }


    @Override
    public void setupContent() {

    }


    @OnClick(R2.id.confirm)
    void responseToConfirm() {
        Bundle args = getArguments();
        if (args != null) {
            boolean isDismissAcitvity = args.getBoolean(IS_CHARGE_SUCCESS_KEY, false);
            if (isDismissAcitvity){
                // The event is posted before the dialog closes and the activity finishes, so
                // listeners hear of the success while the screen still exists.
                LiveDataBus.getInstance().postUpdate(EventKeys.CARD_EXCHANGE_SUCCESS);
                dismiss();
                getActivity().finish();
            }else {
                dismiss();
            }
        } else {
            dismiss();
        }
    }


}
