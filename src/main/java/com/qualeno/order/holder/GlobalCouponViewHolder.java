/*
 * Shows the order-wide coupon row and opens the coupon picker dialog when the row is tapped. bind
 * casts the item to DiscountAllEntity and picks one of three states: a chosen coupon with its
 * discount, a count of usable coupons, or no coupons, which also disables the row. The id stored
 * by bind is sent to the dialog as the preselected coupon, so the dialog reflects the latest bound
 * item.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.dialog.ReceiveCouponFragment;
import com.qualeno.order.model.price.DiscountAllEntity;

public class GlobalCouponViewHolder extends BaseRecycleViewHolder<Parcelable> {

    /**
     * Last bound item as given; bind's local cast copy shadows it.
     */
    Parcelable item;
    @BindView(R.id.orderHintTv)
    TextView orderHintTv;
    @BindView(R.id.orderPriceTv)
    TextView orderPriceTv;
    @BindView(R.id.showMoreDialog)
    IconView showMoreDialog;

    /**
     * Set from item.id on every bind, so after any bind the dialog receives an id, including ids
     * of zero or below.
     */
    private String selectedCouponId;


    public GlobalCouponViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // One listener serves the holder's whole life; setEnabled(false) in bind is what keeps a
        // tap from opening the dialog when no coupon exists.
        itemView.setOnClickListener(v -> onItemClick(v));

    }

    private void onItemClick(View v) {
        showCouponDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item_global_coupon;
    }

    private void showCouponDialog() {
        Bundle bundle = new Bundle();
        // ReceiveCouponFragment reads these keys as its arguments: the global coupon type, the
        // target key, selection mode and a title.
        bundle.putString("coupon_type", "global");
        bundle.putString("key", "global_coupon_id");
        bundle.putBoolean("mode_select", true);
        bundle.putString("title_text", ResourceUtils.getString(R.string.order_full_coupons));
        if(!TextUtils.isEmpty(selectedCouponId)){
            bundle.putString("coupon_select_id", selectedCouponId);
        }
        ReceiveCouponFragment fragment = new ReceiveCouponFragment();
        fragment.setArguments(bundle);
        // Casts context to AppCompatActivity to reach its support fragment manager, so the holder
        // needs such an activity; the dialog is shown with an empty tag.
        fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "");
    }

    @Override
    public void bind(Parcelable dataBean) {

        item = dataBean;
        DiscountAllEntity item = (DiscountAllEntity) dataBean;

        bindCoupon(item);
    }

    private void bindCoupon(DiscountAllEntity item) {
        selectedCouponId = String.valueOf(item.id);
        // Enabled state and the icon are reset first because the row is recycled and the last
        // branch turns both off.
        itemView.setEnabled(true);
        orderHintTv.setText(ResourceUtils.getString(R.string.order_full_discount_coupons));
        showMoreDialog.setVisibility(View.VISIBLE);
        // A positive id means a coupon is applied, so the negative amount is shown in the ff5858
        // color resource on a transparent background.
        if (item.id > 0) {
            String price = "-\uffe5" + PriceFormatter.format(item.amount);
            orderPriceTv.setText(price);
            int color = ContextCompat.getColor(context, R.color.day_mode_text_color_ff5858);
            orderPriceTv.setTextColor(color);

            orderPriceTv.setBackgroundColor(Color.TRANSPARENT);
        } else if (item.available_count > 0) {
            orderPriceTv.setText(item.available_count + ResourceUtils.getString(R.string.order_number_of_usable));
            orderPriceTv.setTextColor(Color.WHITE);
            orderPriceTv.setBackgroundResource(R.drawable.order_drawable_global_coupon);
        } else {
            // Nothing to choose: the row is disabled and the showMoreDialog icon hidden.
            itemView.setEnabled(false);
            orderPriceTv.setText(ResourceUtils.getString(R.string.order_no_coupons));
            int color = ContextCompat.getColor(context,R.color.day_mode_text_color_666666);
            orderPriceTv.setTextColor(color);
            orderPriceTv.setBackgroundColor(Color.TRANSPARENT);

            showMoreDialog.setVisibility(View.GONE);

        }
    }
}
