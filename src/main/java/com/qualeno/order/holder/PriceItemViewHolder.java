/*
 * Shows one selectable price option: a period label with a highlighted price, an optional
 * struck-through discount text, and a checkbox that mirrors the item's selection. useRenewalPrice
 * is fixed at construction. It chooses renewal_price over original_price and suppresses the
 * discount row. cb is public so code outside the holder can reach the checkbox.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.OrderProductEntity;

public class PriceItemViewHolder extends BaseRecycleViewHolder<OrderProductEntity> {

    @BindView(R2.id.showPrice)
    IconView showPrice;

    @BindView(R2.id.showOriginPrice)
    TextView showOriginPrice;

    @BindView(R2.id.discount_parent)
    LinearLayout discountParent;

    @BindView(R2.id.cb)
    public CheckBox cb;
    /**
     * Read on every bind. No setter is shown, so the value set in the constructor holds for the
     * holder's whole life.
     */
    boolean useRenewalPrice;

    public PriceItemViewHolder(Context context, boolean useRenewalPrice) {
        super(context);
        ButterKnife.bind(this, itemView);
        // OR-ing in the strike-through flag keeps the paint's existing flags instead of replacing
        // them.
        showOriginPrice.getPaint().setFlags(showOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Half the screen width after removing 35dp, minus a further 45dp, using integer division.
        // At 1080 px and density 3 the sum is (1080 - 105) / 2 - 135 = 487 - 135 = 352 px.
        int maxWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(35f)) / 2 - DensityUtils.dp2px(45f);
        showOriginPrice.setMaxWidth(maxWidth);
        this.useRenewalPrice = useRenewalPrice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_view_item_price;
    }

    @Override
    public void bind(OrderProductEntity data) {
        String price;
        if (useRenewalPrice) {
            price = ResourceUtils.formatString(R.string.confirm_order_amount, PriceFormatter.formatPrice(data.renewal_price));
        } else {
            price = ResourceUtils.formatString(R.string.confirm_order_amount, PriceFormatter.formatPrice(data.original_price));
        }

        String period = PeriodFormatter.getPeriodLabel(data.period);
        // The shown text is the period, two spaces, then the price, and only the price substring
        // gets the highlight color.
        TextSpanUtils.highlight(TextSpanUtils.concat(period, "  ", price), showPrice, price, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        // The discount row needs non-empty discount_text and must not be in renewal mode.
        // Otherwise it is hidden so a reused row drops it.
        if (!TextUtils.isEmpty(data.discount_text) && !useRenewalPrice) {
            discountParent.setVisibility(View.VISIBLE);
            showOriginPrice.setText(data.discount_text);
        } else {
            discountParent.setVisibility(View.GONE);
        }
        // The checkbox is set on every bind, so a reused row always matches isSelected of its
        // current item.
        cb.setChecked(data.isSelected());
    }
}
