/*
 * Shows the delivery address on the confirm screen, switching between a filled address block and
 * an add-address button. The default address is loaded on request. Tapping either view opens the
 * address selection screen for a result, and a returned entity is displayed. showAddress is the
 * single point that stores the entity, reports it to the callback and updates which view is
 * visible.
 */
package com.qualeno.order.widget.ordertop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.callback.OrderConfirmCallback;
import com.qualeno.order.coupon.AddressUtils;
import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.rpc.RequestCallback;

import io.github.anotherjack.avoidonresult.AvoidOnResult;

public class OrderAddAddressView extends RelativeLayout {

    OrderConfirmCallback callback;

    @BindView(R2.id.mobile)
    TextView mobile;
    @BindView(R2.id.receiver)
    TextView receiver;
    @BindView(R2.id.show_address)
    TextView showAddress;
    @BindView(R2.id.addressParent)
    LinearLayout addressParent;
    @BindView(R2.id.addressBtn)
    LinearLayout addressBtn;
    AddressEntity addressEntity;

    /**
     * The add button runs the same selection flow as tapping the address block.
     */
    @OnClick(R2.id.addressBtn)
    void responseToAddressBtn() {
        responseToAddressParent();
    }


    /**
     * Opens the selection route for a result through AvoidOnResult and keeps only RESULT_OK
     * replies. The address is read from the Parcelable extra "entity". The view's context must be
     * an Activity, because the code casts it to one.
     */
    @OnClick(R2.id.addressParent)
    public void responseToAddressParent() {


        Intent intent = UrlRouter.buildIntent("wscn://qualeno.com/address/select", getContext());
        Bundle bundle = new Bundle();
        bundle.putString("url", "wscn://qualeno.com/address/select");
        intent.putExtras(bundle);
        new AvoidOnResult((Activity) getContext()).
                startForResult(intent).
                filter(result -> result.getResultCode() == Activity.RESULT_OK).
                doOnNext(result -> {
                    // A reply without data or extras ends quietly and leaves the current display
                    // unchanged.
                    if (result == null) return;
                    Intent data = result.getData();
                    if (data == null || data.getExtras() == null) {
                        return;
                    }
                    AddressEntity entity = data.getExtras().getParcelable("entity");
                    showAddress(entity);
                }).
                subscribe();


    }

    public OrderAddAddressView(Context context) {
        super(context);
        init(context);
    }

    public OrderAddAddressView(Context context,
                               AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderAddAddressView(Context context,
                               AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor goes through this method. It inflates the layout with attachToRoot set to
     * true so the views become children of this layout, then binds the annotated fields and click
     * handlers.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_view_add_address, this, true);
        ButterKnife.bind(this, this);
    }

    /**
     * On success the result goes to showAddress, so a null address also shows the add button. On
     * error the add button is shown and the address block is hidden.
     */
    public void loadAddress() {
        AddressUtils.loadDefaultAddress("address", new RequestCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity data, boolean cache) {
                showAddress(data);
            }

            @Override
            public void onError(int code, String msg) {
                addressBtn.setVisibility(View.VISIBLE);
                addressParent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always overwrites addressEntity, including with null. For a non-null entity the callback is
     * notified before the views change. A null entity shows only the add button.
     */
    public void showAddress(AddressEntity entity) {
        this.addressEntity = entity;
        if (entity != null) {
            if (callback != null) {
                callback.onAddressChanged(entity);
            }
            addressParent.setVisibility(VISIBLE);
            addressBtn.setVisibility(GONE);
            // Each label comes from a string resource and is prefixed with no extra separator. The
            // address line is the label, then the city, then the address, joined directly.
            receiver.setText(ResourceUtils.getString(R.string.order_receive_name) + entity.receiver);
            mobile.setText(entity.phone_number);
            showAddress.setText(ResourceUtils.getString(R.string.order_receive_address)
                    + entity.city + entity.address);
        } else {
            addressBtn.setVisibility(VISIBLE);
            addressParent.setVisibility(GONE);
        }
    }


    public void setCallback(OrderConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns the last entity passed to showAddress, which may be null.
     */
    public AddressEntity getAddressEntity() {
        return addressEntity;
    }

    /**
     * Puts the view in read-only mode. The reset icon and add button are hidden, and both click
     * targets are disabled, so the address already displayed cannot be changed.
     */
    public void setOnlyShow() {
        findViewById(R.id.iconReset).setVisibility(GONE);
        addressBtn.setVisibility(GONE);
        addressBtn.setEnabled(false);
        addressParent.setEnabled(false);
    }
}
