/*
 * Renders a price row: the current price in payPriceTv and an optional second line in lastPriceTv.
 * Callers pick one entry point: setTotalPrice for a ready-made string, bindModel with an order
 * product, or bindModel with a topic and a data-ready flag. Both bindModel paths first check
 * ArticleDeleter.isRenewal. They then build the current price from an amount divided by 100,
 * formatted to two decimals after the currency icon text, and finish in setLastPrice, which sets
 * the second line's visibility and strike-through. The only state is the two bound views, so each
 * call overwrites what the last one set.
 */
package com.qualeno.premium.main.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.utils.PeriodFormatter;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatter;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.premium.R;
import com.qualeno.premium.R2;
import com.qualeno.premium.main.model.TopicDetailEntity;
import com.qualeno.premium.sub.util.ArticleDeleter;

public class UnsubscribePriceView extends LinearLayout {
    /**
     * Holds the current price; every entry point writes it.
     */
    @BindView(R2.id.payPriceTv)
    IconView payPriceTv;
    /**
     * Second line; setTotalPrice, renewal binds and any empty string given to setLastPrice all
     * hide it.
     */
    @BindView(R2.id.lastPriceTv)
    IconView lastPriceTv;

    public UnsubscribePriceView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout; the bind that follows needs them in place to find both ids.
        LayoutInflater.from(context).inflate(R.layout.paid_view_unsubscribe_price_desc, this, true);
        ButterKnife.bind(this, this);
        setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    /**
     * Shows the caller's string as is, with no currency prefix added, and hides the second line.
     */
    public void setTotalPrice(String price) {
        lastPriceTv.setVisibility(GONE);
        payPriceTv.setText(price);
    }

    public void bindModel(TopicDetailEntity model, OrderProductEntity product) {
        updateNowPrice(model, product);
        if (ArticleDeleter.isRenewal(model)) {
            setLastPrice("");
        } else {
            setLastPrice(product.discount_text);
            // Runs after setLastPrice because that method clears the strike-through when the
            // composed text has no leading dash; setting it here keeps this line struck through in
            // either case.
            lastPriceTv.getPaint().setFlags(lastPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * With isDataInited false the unit gets no purchase or subscribe suffix (see getUnit).
     */
    public void bindModel(TopicDetailEntity model, boolean isDataInited) {
        if (ArticleDeleter.isRenewal(model)) {
            // A renewal shows the server's renewal_text verbatim instead of a computed price.
            payPriceTv.setText(model.renewal_text);
            setLastPrice("");
            return;
        }

        setNowPrice(model.product, model.is_bind_physical_product, isDataInited);
        setLastPrice(model.discount_text);
    }

    /**
     * A null product returns early, so payPriceTv keeps whatever text it already held.
     */
    private void setNowPrice(PremiumProductEntity product, boolean isBindPhysical, boolean isDataInited) {
        if (product == null) {
            return;
        }
        // A multi-product entry shows the lowest price followed by the rise text with no slash;
        // for example, min_product_price 9900 gives the icon text, "99.00" and then the rise text.
        if (product.is_multi_products) {
            String prefix = getContext().getString(R.string.icon_cny);
            String unit = getUnit(ResourceUtils.getString(R.string.premium_rise),isDataInited,isBindPhysical );
            float price = product.min_product_price / (float) 100;
            String priceStr;
            if (unit.startsWith(ResourceUtils.getString(R.string.premium_rise))) {
                priceStr = StringFormatter.format("%.2f%s", price, unit);
            } else {
                priceStr = StringFormatter.format("%.2f/%s", price, unit);
            }
            payPriceTv.setText(prefix + priceStr);
        } else {
            updateNowPrice(product,isBindPhysical,isDataInited);
        }
    }

    /**
     * The amount is divided by 100 and formatted to two decimals, so price 2500 becomes "25.00".
     */
    private void updateNowPrice(PremiumProductEntity product, boolean isBindPhysical, boolean isDataInited){
        String unit = PeriodFormatter.formatPeriod(product.period);

        String prefix = getContext().getString(R.string.icon_cny);

        String priceStr;

        // getUnit only appends text, so the permanent check below matches only when isDataInited
        // is false; once data is ready, a permanent unit gains a suffix and still gets a "/unit"
        // tail.
        unit = getUnit(unit,isDataInited,isBindPhysical);

        if (unit.startsWith(ResourceUtils.getString(R.string.premium_rise))) {
            priceStr = StringFormatter.format("%.2f%s", product.price / (float) 100, unit);
        } else {
            StringBuilder priceBuilder = new StringBuilder();
            priceBuilder.append(StringFormatter.format("%.2f", product.price / (float) 100));
            // A permanent period gets no per-period tail, so only the amount is shown.
            if (!TextUtils.equals(unit, ResourceUtils.getString(R.string.premium_permanent))) {
                priceBuilder.append("/").append(unit);
            }
            priceStr = priceBuilder.toString();

        }
        payPriceTv.setText(prefix + priceStr);
    }

    /**
     * Appends the purchase text when the topic is bound to a physical product and the subscribe
     * text otherwise, but only when isDataInited is true; when it is false, the input comes back
     * unchanged.
     */
    @NonNull
    private String getUnit(String string,boolean isDataInited,boolean isBindPhysical) {
        String unit = string;
        if (isDataInited && isBindPhysical){
            unit += ResourceUtils.getString(R.string.premium_purchase);
        }else if (isDataInited && !isBindPhysical){
            unit += ResourceUtils.getString(R.string.premium_subscribe);
        }
        return unit;
    }

    /**
     * Joins the format text, the currency icon text, the given price and the lock-article text
     * into one line.
     */
    private void setLastPrice(String last_price) {
        String prefix = ResourceUtils.getString(R.string.icon_cny);
        String tmp = ResourceUtils.getString(R.string.premium_or_three);
        String suffix = ResourceUtils.getString(R.string.premium_lock_current_article);
        // The result always contains the format text and prefix, so an empty argument hides the
        // line instead.
        String result = StringFormatter.format(tmp + "%s%s%s", prefix, last_price, suffix);
        if (TextUtils.isEmpty(last_price)) {
            lastPriceTv.setVisibility(GONE);
        } else {
            lastPriceTv.setVisibility(VISIBLE);
            if (result.startsWith("-")) {
                // The strike-through flag is set here and cleared for text without the dash.
                lastPriceTv.getPaint().setFlags(lastPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                lastPriceTv.setText(result.substring(1));
            } else {
                lastPriceTv.getPaint().setFlags(lastPriceTv.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                lastPriceTv.setText(result);
            }
        }
    }

    /**
     * Uses renewal_price for renewal topics and price otherwise; for example, renewal_price 1800
     * yields "18.00", then "/" and the formatted period unless the period is permanent. Unlike the
     * other overload, it adds no purchase or subscribe suffix.
     */
    private void updateNowPrice(TopicDetailEntity detailEntity,OrderProductEntity product) {
        String unit = PeriodFormatter.formatPeriod(product.period);

        String prefix = getContext().getString(R.string.icon_cny);

        String priceStr;
        StringBuilder priceBuilder = new StringBuilder();
        if (ArticleDeleter.isRenewal(detailEntity)){
            priceBuilder.append(StringFormatter.format("%.2f", product.renewal_price / (float) 100));
        }else {
            priceBuilder.append(StringFormatter.format("%.2f", product.price / (float) 100));
        }
        if (!TextUtils.equals(unit, ResourceUtils.getString(R.string.premium_permanent))) {
            priceBuilder.append("/").append(unit);
        }
        priceStr = priceBuilder.toString();

        payPriceTv.setText(prefix + priceStr);
    }
}
