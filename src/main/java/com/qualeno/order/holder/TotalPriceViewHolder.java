/*
 * Renders the order total block: the original price, the discount, and a payment line that joins
 * the item count and the total. The discount text always carries a minus prefix and takes the
 * e62e2e color resource only when it is positive. In the payment line only the count part is
 * styled, and the price keeps the view's own style.
 */
package com.qualeno.order.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.R2;
import com.qualeno.order.model.price.ConfirmTotalPriceEntity;

public class TotalPriceViewHolder extends BaseRecycleViewHolder<ConfirmTotalPriceEntity> {


    @BindView(R2.id.origin_price_tv)
    TextView originPriceTv;
    @BindView(R2.id.discount_price_tv)
    TextView discountPriceTv;
    @BindView(R2.id.payment_price_tv)
    TextView paymentPriceTv;

    public TotalPriceViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycle_item_total_price;
    }

    @Override
    public void bind(ConfirmTotalPriceEntity data) {
        String originPriceStr = "￥" + PriceFormatter.formatPrice(data.origin_price);
        originPriceTv.setText(originPriceStr);

        String discountPriceStr = "-￥" + PriceFormatter.formatPrice(data.discount_price);
        discountPriceTv.setText(discountPriceStr);
        // A zero discount still reads as a minus amount but uses the 666666 color, and the color
        // is set in both cases so a reused row does not keep the wrong one.
        if (data.discount_price > 0) {
            int color = ContextCompat.getColor(context,R.color.day_mode_color_e62e2e );
            discountPriceTv.setTextColor(color);
        } else {
            discountPriceTv.setTextColor(ContextCompat.getColor(context,R.color.day_mode_text_color_666666 ));
        }

        String totalPriceStr = "￥" + PriceFormatter.formatPrice(data.totalPrice);
        String goodsCount = ResourceUtils.formatString(R.string.order_confirm_total_amount, data.goodsCount);

        // Two spaces separate the count text from the price.
        String contentStr = goodsCount + "  " + totalPriceStr;

        SpannableStringBuilder builder = new SpannableStringBuilder(contentStr);
        // contentStr begins with goodsCount, so index is 0. For a 5-character count the spans
        // cover 0 to 5, and the spaces and price stay unstyled.
        int index = contentStr.indexOf(goodsCount);
        // The dip flag makes 14 a density-independent size rather than raw pixels.
        builder.setSpan(new AbsoluteSizeSpan(14, true), index, index + goodsCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int textColor = ContextCompat.getColor(context,R.color.day_mode_text_color );
        builder.setSpan(new ForegroundColorSpan(textColor), index, index + goodsCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        paymentPriceTv.setText(builder);

    }

}
