/*
 * Shows one price as the formatted amount followed by "/" and a period suffix, using renewal_price
 * or price according to the flag fixed at construction.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.OrderProductEntity;

public class SinglePriceViewHolder extends BaseRecycleViewHolder<OrderProductEntity> {

    private boolean useRenewalPrice;
    @BindView(R2.id.amount)
    IconView amount;

    public SinglePriceViewHolder(Context context, boolean useRenewalPrice) {
        super(context);
        ButterKnife.bind(this, itemView);
        this.useRenewalPrice = useRenewalPrice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_view_single_price;
    }

    @Override
    public void bind(OrderProductEntity data) {
        // The non-renewal path reads data.price, not original_price as in PriceItemViewHolder.
        String price = useRenewalPrice ? PriceFormatter.formatPrice(data.renewal_price) : PriceFormatter.formatPrice(data.price);
        String amountStr = ResourceUtils.formatString(R.string.confirm_order_amount, price);
        String timeSubFix = PeriodFormatter.getPeriodSuffix(data.period);
        StringBuilder builder = new StringBuilder();
        builder.append(amountStr);
        // The slash and suffix are left out when the suffix equals the forever text. With an
        // amount string A and suffix S the result is "A/S"; otherwise it is just A.
        if (!TextUtils.equals(timeSubFix, ResourceUtils.getString(R.string.order_forever_text))) {
            builder.append("/");
            builder.append(timeSubFix);
        }
        amount.setText(builder.toString());
    }
}
