/*
 * Inflates an order-detail header, binds its views with ButterKnife, and makes the address and
 * contact views read-only in the constructor. bindOrder fills the shipping status, the tracking
 * row and either the address or the contact block from an OrderDetailEntity. expressStatusLayout's
 * visibility is set at several steps in order, so the last step that matches decides it. A
 * contact-type shipping_info hides it, and a missing shipping_info shows it with the no-express
 * text.
 */
package com.qualeno.order.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.custom.ItemView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.OrderDetailEntity;
import com.qualeno.order.widget.ordertop.OrderAddAddressView;

public class OrderDetailHeaderView implements ItemView {

    public View rootView;

    public OrderDetailHeaderView(ViewGroup vg) {
        rootView = LayoutInflater.from(vg.getContext()).inflate(R.layout.order_view_detail_header, vg, false);
        ButterKnife.bind(this, rootView);
        // disableEditing must come after ButterKnife.bind, because it uses the bound fields.
        disableEditing();
    }

    @BindView(R2.id.detailAddress)
    OrderAddAddressView detailAddress;
    @BindView(R2.id.detailContact)
    OrderContactView detailContact;
    @BindView(R2.id.expressStatusLayout)
    LinearLayout expressStatusLayout;
    @BindView(R2.id.noExpress)
    TextView noExpress;
    @BindView(R2.id.orderExpressCompanyTv)
    TextView orderExpressCompanyTv;
    @BindView(R2.id.orderExpressLayout)
    RelativeLayout orderExpressLayout;
    @BindView(R2.id.orderExpressNoTv)
    TextView orderExpressNoTv;
    @BindView(R2.id.orderStatusTv)
    TextView orderStatusTv;


    @Override
    public View getView() {
        return rootView;
    }

    public void bindOrder(OrderDetailEntity orderEntity) {

        // This first visibility is later overridden by the product check and the shipping_info
        // branches. physical_products must be non-null, since isEmpty is called on it.
        expressStatusLayout.setVisibility(TextUtils.isEmpty(orderEntity.express_status) ? View.GONE : View.VISIBLE);
        if (orderEntity.physical_products.isEmpty()) {
            expressStatusLayout.setVisibility(View.GONE);
        } else {
            orderStatusTv.setTextColor(ContextCompat.getColor(orderStatusTv.getContext(),R.color.day_mode_text_color_1482f0));
            // "UNFILLED" maps to the unshipped text and "FINISHED" to the completed text. Any
            // other value, including empty or null, gets the shipped text, because
            // TextUtils.equals handles null.
            if (TextUtils.equals("UNFILLED", orderEntity.express_status)) {
                orderStatusTv.setText(ResourceUtils.getString(R.string.order_unshipped_delivery));

            } else if (TextUtils.equals("FINISHED", orderEntity.express_status)) {

                orderStatusTv.setText(ResourceUtils.getString(R.string.order_completed_text));
            } else {
                orderStatusTv.setText(ResourceUtils.getString(R.string.order_alredy_shipped));
            }
        }

        // The tracking row appears only when both the number and the company are non-empty.
        if (TextUtils.isEmpty(orderEntity.express_no) || TextUtils.isEmpty(orderEntity.express_company)) {
            orderExpressLayout.setVisibility(View.GONE);
        } else {
            orderExpressLayout.setVisibility(View.VISIBLE);
            orderExpressCompanyTv.setText(orderEntity.express_company);
            orderExpressNoTv.setText(orderEntity.express_no);
        }

        if (orderEntity.shipping_info != null) {
            noExpress.setVisibility(View.GONE);
            // A contact-type entry shows detailContact and hides the status row, even if the
            // product check had shown it.
            if (orderEntity.shipping_info.isContact()) {
                detailContact.showAddress(orderEntity.shipping_info);
                detailContact.setVisibility(View.VISIBLE);
                expressStatusLayout.setVisibility(View.GONE);
            } else {
                detailAddress.showAddress(orderEntity.shipping_info);
                detailAddress.setVisibility(View.VISIBLE);
            }
        } else {
            // With no shipping_info, this overrides the status text and color set above and shows
            // the status row, even for an order with no physical products.
            noExpress.setVisibility(View.VISIBLE);
            expressStatusLayout.setVisibility(View.VISIBLE);
            orderStatusTv.setText(ResourceUtils.getString(R.string.order_no_express_text));
            orderStatusTv.setTextColor(ContextCompat.getColor(orderStatusTv.getContext(),R.color.day_mode_text_color));
            detailAddress.setVisibility(View.GONE);
            detailContact.setVisibility(View.GONE);
        }

    }

    /**
     * Runs only from the constructor; bindOrder never re-enables either view.
     */
    private void disableEditing() {
        detailAddress.setEnabled(false);
        detailAddress.setOnlyShow();
        detailContact.setEnabled(false);
        detailContact.setOnlyShow();
    }

}
