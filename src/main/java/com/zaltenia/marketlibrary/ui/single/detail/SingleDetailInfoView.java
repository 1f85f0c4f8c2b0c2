/*
 * Shows the quote header of the single-item detail page and the press overlay above its chart.
 * setupViews inflates view_single_info into this view, looks up each label and creates the flash
 * helper. loadInfo paints labels and values with the inherited theme colours. setStockInfo writes
 * every quote field and tints price, change and rate with one shared colour. The two press methods
 * forward to the SinglePressInfoView, and the flash helper is cancelled on detach.
 */
package com.zaltenia.marketlibrary.ui.single.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.util.PriceFlashHelper;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.model.single.SingleInfoEntity;
import com.zaltenia.marketlibrary.widget.ShadowLineRec;

/**
 * 详情页信息
 */

public class SingleDetailInfoView extends BaseInfoView<SingleInfoEntity> {
    /**
     * Latest price; setStockInfo both tints this view and hands it to the flash helper.
     */
    private TextView lastPrice;
    private TextView statusTime;
    private TextView change;
    private TextView changeRate;
    /**
     * The three label/value pairs show preclose_px, day_2_last and day_3_last. In loadInfo the
     * labels take the primary colour and the values the secondary colour.
     */
    private TextView lastCloseLabel;
    private TextView lastClose;
    private TextView last2CloseLabel;
    private TextView last2Close;
    private TextView last3CloseLabel;
    private TextView last3Close;

    private ShadowLineRec shadowLine;
    private SinglePressInfoView pressInfo;

    /**
     * Created in setupViews; flash() runs on each quote update and cancel() on detach.
     */
    private PriceFlashHelper flashHelper;

    public SingleDetailInfoView(Context context) {
        this(context, null);
    }

    public SingleDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_single_info, this);
        lastPrice = (TextView) findViewById(R.id.tv_last_px);
        statusTime = (TextView) findViewById(R.id.tv_status_time);
        change = (TextView) findViewById(R.id.tv_change);
        changeRate = (TextView) findViewById(R.id.tv_change_rate);
        lastCloseLabel = (TextView) findViewById(R.id.tv_last_close_text);
        lastClose = (TextView) findViewById(R.id.tv_last_close);
        last2CloseLabel = (TextView) findViewById(R.id.tv_last2_close_text);
        last2Close = (TextView) findViewById(R.id.tv_last2_close);
        last3CloseLabel = (TextView) findViewById(R.id.tv_last3_close_text);
        last3Close = (TextView) findViewById(R.id.tv_last3_close);

        shadowLine = (ShadowLineRec) findViewById(R.id.custom_shadow_line);

        pressInfo = (SinglePressInfoView) findViewById(R.id.view_single_press_info);
        // The overlay goes through the inherited setChartViewAttrs here, before any showPressInfo
        // call can reach it.
        setChartViewAttrs(pressInfo);

        flashHelper = new PriceFlashHelper();
    }


    @Override
    protected void loadInfo() {
        statusTime.setTextColor(primaryTextColor);
        lastCloseLabel.setTextColor(primaryTextColor);
        last2CloseLabel.setTextColor(primaryTextColor);
        last3CloseLabel.setTextColor(primaryTextColor);

        lastClose.setTextColor(secondaryTextColor);
        last2Close.setTextColor(secondaryTextColor);
        last3Close.setTextColor(secondaryTextColor);

        shadowLine.setShadowColor(forexShadowLineColor);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the flash() call in setStockInfo, so the helper is stopped once the view
        // leaves the window.
        flashHelper.cancel();
    }

    @Override
    public void setStockInfo(SingleInfoEntity info) {
        lastPrice.setText(PriceFormatter.formatPrice(info.last_px, info.price_precision));
        // The string resource market_update_times needs a format specifier to receive the date.
        // The date uses only year, month and day, so no time of day is shown.
        statusTime.setText(String.format(getResources().getString(R.string.market_update_times), DateFormatter.format("yyyy-MM-dd", info.timestamp)));

        change.setText(PriceFormatter.formatPrice(info.px_change, info.price_precision));
        // The rate always uses two decimals, whatever price_precision is. %% prints a literal
        // percent sign, so a formatted "1.23" becomes "1.23%".
        changeRate.setText(String.format("%s%%", PriceFormatter.formatPrice(info.px_change_rate, 2)));
        // Set visible on every update, so the rate appears once quote data arrives, whatever its
        // earlier visibility.
        changeRate.setVisibility(VISIBLE);

        lastClose.setText(PriceFormatter.formatPrice(info.preclose_px, info.price_precision));
        last2Close.setText(PriceFormatter.formatPrice(info.day_2_last, info.price_precision));
        last3Close.setText(PriceFormatter.formatPrice(info.day_3_last, info.price_precision));

        // One colour, picked from the positive, negative and halt colours with px_change and 0 as
        // inputs, is shared by change, price and rate so they always match.
        int textColor = PriceFormatter.getChangeColor(getContext(), info.px_change, 0, positiveColor, negativeColor, haltInfoColor);
        change.setTextColor(textColor);
        lastPrice.setTextColor(textColor);
        changeRate.setTextColor(textColor);

        flashHelper.flash(lastPrice, info.last_px, positiveColor, negativeColor);
    }

    /**
     * 显示按压时图表上方的数据信息
     */
    public void showPressInfo(String time, double v, double percent, int dec, String financeType) {
        pressInfo.showPressInfo(time, v, percent, dec, financeType);
    }

    /**
     * 设置图表上方信息浮层的显示或隐藏
     */
    public void setPressInfoViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        pressInfo.setVisibility(visible ? VISIBLE : GONE);
    }
}
