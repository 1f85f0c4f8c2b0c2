/*
 * Title bar of the full-screen chart: it shows the item name, latest price and change, offers
 * refresh and close buttons, and hosts the press overlay. setupViews inflates
 * view_single_full_info and wires both buttons to onClick. loadInfo applies the title colour and
 * the inherited button images, and setStockInfo fills the texts from a SingleInfoEntity. Button
 * presses go to the inherited fullInfoCallback: onSuccess means refresh and onFailure means close.
 */
package com.zaltenia.marketlibrary.ui.single.full;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.ui.single.detail.SinglePressInfoView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * 全屏信息栏
 */

public class SingleFullInfoView extends BaseInfoView<SingleInfoEntity> implements View.OnClickListener {
    private TextView titleView;
    private TextView lastPriceView;
    private TextView priceChangeView;
    private ImageView refreshButton;
    private ImageView closeButton;

    private SinglePressInfoView pressInfo;

    public SingleFullInfoView(Context context) {
        super(context);
    }

    public SingleFullInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleFullInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_full_info, this);

        titleView = (TextView) findViewById(R.id.tv_title);
        lastPriceView = (TextView) findViewById(R.id.tv_last_price);
        priceChangeView = (TextView) findViewById(R.id.tv_price_change);
        refreshButton = (ImageView) findViewById(R.id.img_refresh);
        closeButton = (ImageView) findViewById(R.id.img_close);

        pressInfo = (SinglePressInfoView) findViewById(R.id.view_press_info);

        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setChartViewAttrs(pressInfo);
    }

    @Override
    protected void loadInfo() {
        titleView.setTextColor(secondaryTextColor);
        refreshButton.setImageDrawable(refreshImg);
        closeButton.setImageDrawable(closeImg);
    }

    @Override
    public void onClick(View v) {
        // Without a callback set, both buttons do nothing.
        if (v.getId() == R.id.img_refresh) {
            if (fullInfoCallback != null) {
                fullInfoCallback.onSuccess();
            }
        } else if (v.getId() == R.id.img_close) {
            if (fullInfoCallback != null) {
                fullInfoCallback.onFailure();
            }
        }
    }

    @Override
    public void setStockInfo(SingleInfoEntity info) { // 设置信息
        titleView.setText(info.prod_name);
        lastPriceView.setText(PriceFormatter.formatPrice(info.last_px, info.price_precision));
        // For "shibor" the bar shows the absolute change px_change with a BP suffix. "shipping"
        // and every other type show px_change_rate with a percent sign, both to two decimals.
        // TextUtils.equals treats a null finance_type as a non-match.
        if (TextUtils.equals(info.finance_type, "shibor")) {
            priceChangeView.setText(String.format("%sBP", PriceFormatter.formatPrice(info.px_change, 2)));
        } else if (TextUtils.equals(info.finance_type, "shipping")) {
            priceChangeView.setText(String.format("%s%%", PriceFormatter.formatPrice(info.px_change_rate, 2)));
        } else {
            priceChangeView.setText(String.format("%s%%", PriceFormatter.formatPrice(info.px_change_rate, 2)));
        }

        // The colour is chosen with px_change and 0 as inputs even when the text shows the rate,
        // and it is applied to price and change alike.
        int textColor = PriceFormatter.getChangeColor(getContext(), info.px_change, 0, positiveColor, negativeColor, haltInfoColor);
        lastPriceView.setTextColor(textColor);
        priceChangeView.setTextColor(textColor);
    }

    /**
     * Forwards to the overlay, which makes itself visible.
     */
    public void showPressInfo(String time, double v, double percent, int dec, String financeType) {
        pressInfo.showPressInfo(time, v, percent, dec, financeType);
    }

    public void setPressInfoViewVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden overlay frees its layout space.
        pressInfo.setVisibility(visible ? VISIBLE : GONE);
    }
}
