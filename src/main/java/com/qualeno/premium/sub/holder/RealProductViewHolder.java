/*
 * Shows one physical product option in a list. The renewal flag, fixed at construction, picks the
 * price: renewal mode shows renewal_price and hides the old-price text, and normal mode shows
 * price with discount_text struck through. bindNowPrice builds the price text from the currency
 * icon string, the amount in yuan and a "/period" suffix.
 */
package com.qualeno.premium.sub.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R2;
import com.qualeno.premium.ResourceIds;

/**
 * 实物商品条目
 */

public class RealProductViewHolder extends BaseViewHolder<OrderProductEntity> {

    @BindView(R2.id.realName)
    TextView realName;
    @BindView(R2.id.nowPrice)
    IconView nowPrice;
    @BindView(R2.id.lastPrice)
    TextView lastPrice;
    @BindView(R2.id.realDesc)
    TextView realDesc;
    @BindView(R2.id.realDetailBtn)
    public TextView realDetailBtn;
    @BindView(R2.id.cb)
    public CheckBox cb;
    /**
     * Set once per holder, so every row it binds uses the same price mode.
     */
    private boolean renewal;

    public RealProductViewHolder(Context context, boolean renewal) {
        super(context);
        ButterKnife.bind(this, itemView);
        this.renewal = renewal;
    }

    @Override
    public int getLayoutRes() {
        return ResourceIds.Layout.paid_recycler_item_real_product;
    }

    @Override
    public void bind(OrderProductEntity data) {
        // Unlike the pay row, data is not null-checked, so callers must pass a non-null item.
        realName.setText(data.title);
        realDesc.setText(data.introduction);
        cb.setChecked(data.isSelected());

        if (renewal){
            // INVISIBLE keeps the space of the old price, so the layout does not shift between
            // modes.
            lastPrice.setVisibility(View.INVISIBLE);
        }else {
            lastPrice.setVisibility(View.VISIBLE);
            // The strike flag is OR-ed into the paint's existing flags and never cleared, which
            // only matters while the view is visible in normal mode.
            lastPrice.getPaint().setFlags(lastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            lastPrice.setText(data.discount_text);
        }
        // The detail button is shown for every bound item.
        realDetailBtn.setVisibility(View.VISIBLE);

        bindNowPrice(data);
    }

    private void bindNowPrice(OrderProductEntity data) {
        String period = PeriodFormatter.format(data.period);
        String cnyStr = context.getString(ResourceIds.StringRes.icon_cny);
        StringBuilder stringBuilder = new StringBuilder();

        if (renewal) {
            // Prices are in cents: a renewal_price of 12900 becomes "129.00".
            stringBuilder.append(StringFormatUtils.format("%.2f", (float) data.renewal_price / 100));
        } else {
            stringBuilder.append(StringFormatUtils.format("%.2f", (float) data.price / 100));
        }

        String suffix;
        // The suffix uses the permanent-validity text when the formatted period equals the
        // permanent label, else the period itself. A price of 9900 with a period that formats as
        // "year" gives "99.00/year" after the icon.
        if (TextUtils.equals(period, ResourceUtils.getString(ResourceIds.StringRes.premium_permanent))) {
            suffix = "/" + ResourceUtils.getString(ResourceIds.StringRes.premium_permanent_validity);
        } else {
            suffix = "/" + period;
        }
        stringBuilder.append(suffix);

        nowPrice.setText(cnyStr + stringBuilder.toString());
    }

}
