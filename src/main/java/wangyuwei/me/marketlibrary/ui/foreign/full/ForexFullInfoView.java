/*
 * Header strip for a full-screen forex view: it inflates its layout, binds four text fields and
 * two image buttons, shows a pair's name, last price, change and change rate, and turns button
 * taps into expand or collapse callbacks. refreshView applies the base theme colors, and
 * setStockInfo then colors the price and both change fields by comparing the change with zero.
 * Calling refreshView after setStockInfo therefore replaces those change colors with the theme
 * ones until the next update.
 */
package wangyuwei.me.marketlibrary.ui.foreign.full;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.entity.forex.ForexInfoEntity;
import wangyuwei.me.marketlibrary.format.PriceFormatter;
import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;

public class ForexFullInfoView extends BaseInfoView<ForexInfoEntity> implements View.OnClickListener {
    private TextView titleView;
    private TextView lastPriceView;
    private TextView priceChangeView;
    private TextView priceChangeRateView;
    private ImageView refreshButton;
    private ImageView closeButton;

    public ForexFullInfoView(Context context) {
        super(context);
    }

    public ForexFullInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForexFullInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflates into this view itself, so the lookups below must follow it; both buttons route
        // their taps to onClick in this class.
        inflate(getContext(), R.layout.view_fore_full_info, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        lastPriceView = (TextView) findViewById(R.id.tv_last_price);
        priceChangeView = (TextView) findViewById(R.id.tv_price_change);
        priceChangeRateView = (TextView) findViewById(R.id.tv_price_change_rate);
        refreshButton = (ImageView) findViewById(R.id.img_refresh);
        closeButton = (ImageView) findViewById(R.id.img_close);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        // Theme colors only; the change-rate field gets the secondary color here, but setStockInfo
        // overrides it.
        titleView.setTextColor(primaryTextColor);
        lastPriceView.setTextColor(primaryTextColor);
        priceChangeView.setTextColor(primaryTextColor);
        priceChangeRateView.setTextColor(secondaryTextColor);
        refreshButton.setImageDrawable(refreshImg);
        closeButton.setImageDrawable(closeImg);
    }

    @Override
    public void setStockInfo(ForexInfoEntity stockInfo) {
        titleView.setText(stockInfo.getProd_name());
        lastPriceView.setText(PriceFormatter.formatPrice(stockInfo.getLast_px(), stockInfo.getPrice_precision()));
        // This field is formatted from the absolute change, at the price precision of the pair.
        priceChangeView.setText(PriceFormatter.formatDecimal(stockInfo.getPx_change(), stockInfo.getPrice_precision(), true));
        // The rate always uses two decimals plus a trailing percent sign, whatever the pair's
        // price precision.
        priceChangeRateView.setText(
                PriceFormatter.formatDecimal(stockInfo.getPx_change_rate(), 2, true) + "%");
        // One color drives all three price fields, chosen by comparing px_change against 0.0 with
        // the positive and negative colors.
        int changeColor = PriceFormatter.getChangeColor(getContext(), stockInfo.getPx_change(),
                0.0, positiveColor, negativeColor);
        lastPriceView.setTextColor(changeColor);
        priceChangeView.setTextColor(changeColor);
        priceChangeRateView.setTextColor(changeColor);
    }

    @Override
    public void onClick(View v) {
        // Refresh maps to onExpand and close to onCollapse; with no callback set, taps do nothing.
        if (v.getId() == R.id.img_refresh) {
            if (fullInfoCallback != null) fullInfoCallback.onExpand();
        } else if (v.getId() == R.id.img_close) {
            if (fullInfoCallback != null) fullInfoCallback.onCollapse();
        }
    }
}
