/*
 * Shows one payable product row with its title, its price formatted through PriceFormatter into
 * the confirm_order_amount string, and a checkbox that mirrors the entity's selected flag.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;

public class PremiumDetailPayViewHolder extends BaseViewHolder<OrderProductEntity> {

    @BindView(R2.id.title)
    IconView title;
    @BindView(R2.id.price)
    IconView price;
    @BindView(R2.id.cb)
    CheckBox cb;

    public PremiumDetailPayViewHolder(Context context) {
        super(context);
        // Views are bound after the base constructor so that itemView already exists.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutRes() {
        return ResourceIds.Layout.paid_item_premium_detail_pay;
    }

    @Override
    public void bind(OrderProductEntity data) {
        // A null item skips all updates, so a reused row keeps its previous title, price and check
        // state.
        if (data != null) {
            title.setText(data.title);
            String priceStr = context.getString(ResourceIds.StringRes.confirm_order_amount, PriceFormatter.format(data.price));
            price.setText(priceStr);
            cb.setChecked(data.isSelected());
        }
    }
}
