/*
 * Bottom bar of the subscription purchase screen. It shows a price label and a subscribe button,
 * inflated and bound in init. Callers first pick colours through setStyleColor or
 * bindQuickLiveProduct, then fill the price text with bindProduct or bindQuickLiveProduct, and
 * give the button a label with setSubText. One click listener, set through setSubClickListener,
 * serves both the price label and the button.
 */
package com.qualeno.theme.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;

/**
 * @description 订阅购买相关底部视图
 */

public class PremiumBottomView extends FrameLayout {
    @BindView(R2.id.priceTv)
    TextView priceTv;
    @BindView(R2.id.subTv)
    TextView subTv;

    /**
     * Read when the button is clicked, not when init runs, so a listener set after construction
     * still reaches subTv.
     */
    private OnClickListener subListener;

    /**
     * The price label gets the listener directly, while the button reaches it through the lambda
     * set in init. A null listener clears the price label's handler and turns button clicks into
     * no-ops.
     */
    public void setSubClickListener(OnClickListener listener) {
        this.subListener = listener;
        priceTv.setOnClickListener(listener);
    }

    public PremiumBottomView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PremiumBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PremiumBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All three constructors call this once with their attrs. Only the context is used.
     */
    public void init(Context context, AttributeSet attrs) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.theme_view_premium_bottom, this);
        ButterKnife.bind(this, rootView);
        // Guards against clicks that arrive before any listener has been set.
        subTv.setOnClickListener((view) -> {
            if (subListener != null)
                subListener.onClick(view);
        });
    }

    /**
     * Style 1 uses a colour resource for both the button fill and the price text. Style 2 uses
     * fixed hex colours. Any other value still sets the drawable as the button background, with
     * its fill and the price colour left unchanged.
     */
    public void setStyleColor(int style) {
        GradientDrawable gradientDrawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.shape_premium_bottom_subscribe);
        if (style == 1) {
            gradientDrawable.setColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
            priceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color_1482f0));
        } else if (style == 2) {
            gradientDrawable.setColor(Color.parseColor("#171f36"));
            priceTv.setTextColor(Color.parseColor("#c78a54"));
        }
        subTv.setBackground(gradientDrawable);
    }


    /**
     * Builds the text as the currency icon, then renewal_price when isRenew is true or price
     * otherwise, then "/" and the formatted period. Colours are left as they are.
     */
    public void bindProduct(OrderProductEntity product, boolean isRenew) {
        String period = PeriodFormatter.format(product.period);
        String icon = ResourceUtils.getString(R.string.icon_cny);
        StringBuilder builder = new StringBuilder();
        builder.append(icon).append("");
        if (isRenew) {
            builder.append(PriceFormatter.formatPrice(product.renewal_price));
        } else {
            builder.append(PriceFormatter.formatPrice(product.price));
        }
        builder.append("/").append(period);

        priceTv.setText(builder);
    }

    /**
     * Swaps in its own button shape and price colour, then builds the same text as bindProduct,
     * with the icon and amount coloured separately from the period.
     */
    public void bindQuickLiveProduct(OrderProductEntity product, boolean isRenew) {
        subTv.setBackgroundResource(R.drawable.shape_premium_bottom_quicklive_subscribe);
        priceTv.setTextColor(ContextCompat.getColor(getContext(), R.color.day_mode_text_color));
        String period = PeriodFormatter.format(product.period);
        String icon = ResourceUtils.getString(R.string.icon_cny);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(icon).append("");

        if (isRenew) {
            builder.append(PriceFormatter.formatPrice(product.renewal_price));
        } else {
            builder.append(PriceFormatter.formatPrice(product.price));
        }
        // start is the length of the icon plus the amount. For example, a 4-character prefix gives
        // start 4, so the span covers indices 0 to 3 and the "/period" part keeps the price colour
        // set above.
        int start = builder.length();
        builder.append("/").append(period);
        // With INCLUSIVE_EXCLUSIVE, text inserted at index 0 takes the red colour, but text
        // inserted at start does not.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.day_mode_color_e62e2e)), 0, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        priceTv.setText(builder);
    }

    public void setSubText(String text) {
        subTv.setText(text);
    }

}
