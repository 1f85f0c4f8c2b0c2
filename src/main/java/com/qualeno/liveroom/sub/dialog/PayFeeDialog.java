/*
 * Payment dialog for a live room: it shows the description passed in its arguments, fetches the
 * room details through LiveRoomDescApi, and on success fills in the price, title and guest names.
 * Tapping pay shows a progress dialog and starts WxPayApi for the product id, handing this dialog
 * and the progress dialog to PayCallback. Cancel only dismisses the dialog.
 */
package com.qualeno.liveroom.sub.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldatix.global.api.WxPayApi;
import com.qualeno.baseui.base.BaseDialog;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.sub.api.LiveRoomDescApi;
import com.qualeno.liveroom.sub.model.GuestEntity;
import com.qualeno.liveroom.sub.model.LiveRoomDescEntity;
import com.qualeno.rpc.RequestCallback;

public class PayFeeDialog extends BaseDialog implements RequestCallback<LiveRoomDescEntity> {


    @BindView(R.id.show_amount)
    TextView showAmount;

    @BindView(R.id.show_desc)
    TextView showDesc;

    @BindView(R.id.show_title)
    TextView showTitle;

    @BindView(R.id.show_customer)
    TextView showCustomer;

    @BindView(R.id.pay)
    LinearLayout pay;

    private String desc;
    /**
     * Price in hundredths of the displayed amount; it is 0 when absent from the arguments.
     */
    private int price;
    private int productId;

    @Override
    public int doGetContentViewId() {
        return R.layout.live_room_dialog_pay;
    }


    @Override
    public int getThemeResId() {
        return R.style.dialog_comment_click;
    }

    @OnClick(R.id.cancel)
    void cancel() {
        dismiss();
    }

    @Override
    public void doInitSubViews(View contentView) {
        super.doInitSubViews(contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Only the cancel button closes the dialog; a touch outside it does not.
        getDialog().setCanceledOnTouchOutside(false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            desc = bundle.getString("desc");
            productId = bundle.getInt("productId");
            price = bundle.getInt("price");
            showDesc.setText(desc);
        }

        // Sent with the same bundle, which is null when no arguments were given.
        LiveRoomDescApi p = new LiveRoomDescApi(this, bundle);
        p.start();
    }


    @Override
    public void onSuccess(LiveRoomDescEntity responseEntity, boolean showTipsInUI) {
        // Set only once the request succeeds; for example, a price of 1990 shows as "19.9".
        showAmount.setText(String.valueOf(price / 100.0));

        showTitle.setText(responseEntity.title);
        String customer = "";
        if (responseEntity.guests != null) {
            for (GuestEntity guest : responseEntity.guests) {
                if (!TextUtils.isEmpty(guest.name)) {
                    // Each name gets a trailing space and empty names are skipped, so guests "A",
                    // "", "B" give "A B "; with no named guest the line is hidden.
                    customer = customer + String.format("%s ", guest.name);
                }
            }
        }

        if (TextUtils.isEmpty(customer)) {
            showCustomer.setVisibility(View.GONE);
        } else {
            showCustomer.setText("嘉宾：" + customer);
            showCustomer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int code, String message) {
    }

    @OnClick(R.id.pay)
    void testWxPay() {
        ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.show();
        WxPayApi payReq = new WxPayApi(new PayCallback(this, loadingDialog), productId);
        payReq.start();
    }

}
