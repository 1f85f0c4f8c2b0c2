/*
 * Renders the header row of one product group in the cart: a title linking to its uri, an optional
 * coupon button, a selection icon and a divider. bind sets every view from the entity on each
 * call, since a recycled holder keeps whatever state the previous entity left behind. The public
 * editable flag, assigned from outside before bind, decides whether a sold entity's selection icon
 * stays enabled.
 */
package com.qualeno.premium.main.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.order.dialog.ReceiveCouponFragment;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.ShoppingCartHeaderEntity;

public class ShoppingCartHeaderHolder extends BaseRecycleViewHolder<ShoppingCartHeaderEntity> {
    @BindView(R2.id.topicName)
    TextView topicName;
    @BindView(R2.id.divider)
    View divider;
    @BindView(R2.id.getCoupon)
    public TextView getCoupon;
    @BindView(R2.id.select)
    public ImageView select;
    public boolean editable;

    public ShoppingCartHeaderHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycle_item_cart_header;
    }

    @Override
    public void bind(ShoppingCartHeaderEntity headerEntity) {
        topicName.setText(headerEntity.title);
        topicName.setOnClickListener(v -> onTopicClick(headerEntity, v));
        if (headerEntity.coupon != null) {
            getCoupon.setVisibility(View.VISIBLE);
            getCoupon.setOnClickListener(v -> onCouponClick(headerEntity, v));
        } else {
            // INVISIBLE rather than GONE keeps the space the button occupies.
            getCoupon.setVisibility(View.INVISIBLE);
        }
        // Re-enable first so a holder last used for a sold row does not stay disabled. With
        // editable false and isSold true the icon ends disabled with the greyed drawable; with
        // editable true it shows the normal selected or unselected drawable.
        select.setEnabled(true);
        select.setImageResource(headerEntity.select ? R.drawable.global_drawable_confirm : R.drawable.global_drawable_not_confirm);
        if (!editable && headerEntity.isSold) {
            select.setEnabled(false);
            select.setImageResource(R.drawable.cart_drawable_confirm_disable);
        }
        divider.setVisibility(!headerEntity.divider ? View.GONE : View.VISIBLE);
    }

    private void onTopicClick(ShoppingCartHeaderEntity headerEntity, View v) {
        UrlRouter.open(headerEntity.uri, context);
    }

    private void onCouponClick(ShoppingCartHeaderEntity headerEntity, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", headerEntity.product_id);
        bundle.putString("product_type", headerEntity.product_type);
        bundle.putString("coupon_type", "single");
        bundle.putString("title_text", headerEntity.title);
        bundle.putBoolean("coupon_receive", true);
        ReceiveCouponFragment dialog = new ReceiveCouponFragment();
        dialog.setArguments(bundle);
        // Requires context to be an AppCompatActivity; any other Context makes this cast throw
        // ClassCastException.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }
}
