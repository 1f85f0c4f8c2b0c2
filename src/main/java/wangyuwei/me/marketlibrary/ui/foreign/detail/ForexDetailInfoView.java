/*
 * Shows one ForexInfoEntity quote as a header (last price, change, change rate, status and time)
 * above eight labeled value fields. initView inflates view_forex_info and looks up every view.
 * refreshView applies the inherited labelColor, valueColor and dividerColor. setStockInfo writes
 * the text and colors the header. Each price is formatted with the entity's price precision; only
 * the change rate uses a fixed two decimals.
 */
package wangyuwei.me.marketlibrary.ui.foreign.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.util.DateFormatUtil;
import wangyuwei.me.marketlibrary.util.PriceFormatter;
import wangyuwei.me.marketlibrary.entity.forex.ForexInfoEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;

public class ForexDetailInfoView extends BaseInfoView<ForexInfoEntity> {

    /**
     * These value fields are auto-fit text views, so long prices shrink to fit their cells.
     */
    private AutofitTextView lastCloseValue;
    private AutofitTextView openValue;
    private AutofitTextView dayRangeLowValue;
    private AutofitTextView dayRangeHighValue;
    private AutofitTextView buyValue;
    private AutofitTextView sellValue;
    private AutofitTextView week52LowValue;
    private AutofitTextView week52HighValue;

    /**
     * Label views get only a color from refreshView; their text comes from the layout.
     */
    private TextView lastCloseLabel;
    private TextView openLabel;
    private TextView dayRangeLowLabel;
    private TextView dayRangeHighLabel;
    private TextView buyLabel;
    private TextView sellLabel;
    private TextView week52LowLabel;
    private TextView week52HighLabel;

    /**
     * These header views are colored by setStockInfo from the sign of the change, not by
     * refreshView.
     */
    private TextView lastPxView;
    private TextView changeView;
    private TextView changeRateView;
    private TextView statusTimeView;

    /**
     * These dividers take dividerColor in refreshView.
     */
    private View line0View;
    private View line1View;
    private View line2View;

    public ForexDetailInfoView(Context context) {
        this(context, null);
    }

    public ForexDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ForexDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_forex_info, this);

        lastCloseValue = findViewById(R.id.tv_last_close);
        openValue = findViewById(R.id.tv_open);
        dayRangeLowValue = findViewById(R.id.tv_day_range_low);
        dayRangeHighValue = findViewById(R.id.tv_day_range_high);
        buyValue = findViewById(R.id.tv_buy);
        sellValue = findViewById(R.id.tv_sell);
        week52LowValue = findViewById(R.id.tv_52_low);
        week52HighValue = findViewById(R.id.tv_52_high);

        lastCloseLabel = findViewById(R.id.tv_last_close_text);
        openLabel = findViewById(R.id.tv_open_text);
        dayRangeLowLabel = findViewById(R.id.tv_day_range_low_text);
        dayRangeHighLabel = findViewById(R.id.tv_day_range_high_text);
        buyLabel = findViewById(R.id.tv_buy_text);
        sellLabel = findViewById(R.id.tv_sell_text);
        week52LowLabel = findViewById(R.id.tv_52_low_text);
        week52HighLabel = findViewById(R.id.tv_52_high_text);

        lastPxView = findViewById(R.id.tv_last_px);
        changeView = findViewById(R.id.tv_change);
        changeRateView = findViewById(R.id.tv_change_rate);
        statusTimeView = findViewById(R.id.tv_status_time);
        line0View = findViewById(R.id.line0);
        line1View = findViewById(R.id.line1);
        line2View = findViewById(R.id.line2);
    }

    /**
     * Only colors are applied here, so calling it does not need a quote. The status time view
     * shares the label color.
     */
    @Override
    protected void refreshView() {
        lastCloseLabel.setTextColor(labelColor);
        openLabel.setTextColor(labelColor);
        dayRangeLowLabel.setTextColor(labelColor);
        dayRangeHighLabel.setTextColor(labelColor);
        buyLabel.setTextColor(labelColor);
        sellLabel.setTextColor(labelColor);
        week52LowLabel.setTextColor(labelColor);
        week52HighLabel.setTextColor(labelColor);
        statusTimeView.setTextColor(labelColor);

        lastCloseValue.setTextColor(valueColor);
        openValue.setTextColor(valueColor);
        dayRangeLowValue.setTextColor(valueColor);
        dayRangeHighValue.setTextColor(valueColor);
        buyValue.setTextColor(valueColor);
        sellValue.setTextColor(valueColor);
        week52LowValue.setTextColor(valueColor);
        week52HighValue.setTextColor(valueColor);

        line0View.setBackgroundColor(dividerColor);
        line1View.setBackgroundColor(dividerColor);
        line2View.setBackgroundColor(dividerColor);
    }

    @Override
    public void setStockInfo(ForexInfoEntity stockInfo) {
        // Each field uses the quote's price precision. For example, a precision of 4 gives four
        // decimals on every price.
        lastCloseValue.setText(PriceFormatter.format(stockInfo.getPreclose_px(), stockInfo.getPrice_precision()));
        openValue.setText(PriceFormatter.format(stockInfo.getOpen_px(), stockInfo.getPrice_precision()));
        dayRangeLowValue.setText(PriceFormatter.format(stockInfo.getLow_px(), stockInfo.getPrice_precision()));
        dayRangeHighValue.setText(PriceFormatter.format(stockInfo.getHigh_px(), stockInfo.getPrice_precision()));
        sellValue.setText(PriceFormatter.format(stockInfo.getSell(), stockInfo.getPrice_precision()));
        week52LowValue.setText(PriceFormatter.format(stockInfo.getWeek_52_low(), stockInfo.getPrice_precision()));
        week52HighValue.setText(PriceFormatter.format(stockInfo.getWeek_52_high(), stockInfo.getPrice_precision()));
        buyValue.setText(PriceFormatter.format(stockInfo.getBuy(), stockInfo.getPrice_precision()));

        // Longer strings get smaller header text. For example, "12345.678" has 9 characters and
        // uses 32/18 sp, while "1.23456" has 7 and uses 36/20 sp. Both branches set the sizes, so
        // a shorter later value grows back.
        String lastStr = PriceFormatter.format(stockInfo.getLast_px(), stockInfo.getPrice_precision());
        if (lastStr.length() > 8) {
            lastPxView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            changeRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        } else {
            lastPxView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            changeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            changeRateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        lastPxView.setText(PriceFormatter.format(stockInfo.getLast_px(), stockInfo.getPrice_precision()));
        // The change uses the price precision and the flag true. The rate always uses two decimals
        // and gets a "%" appended.
        changeView.setText(PriceFormatter.formatWithSign(stockInfo.getPx_change(), stockInfo.getPrice_precision(), true));
        changeRateView.setText(PriceFormatter.formatWithSign(stockInfo.getPx_change_rate(), 2, true) + "%");

        // Only "TRADE" and "ENDTR" set the status line; any other status leaves the previous text.
        // A null status throws NullPointerException, as a switch on a String does.
        switch (stockInfo.getTrade_status()) {
            case "TRADE":
                // The update time is shown as month-day and hours:minutes:seconds after the status
                // word.
                statusTimeView.setText("交易中 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockInfo.getUpdate_time()));
                break;
            case "ENDTR":
                statusTimeView.setText("收盘 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockInfo.getUpdate_time()));
                break;
        }

        // The color comes from comparing the change with 0.0 using the inherited positive and
        // negative colors. It is applied only to the three header views.
        int changeColor = PriceFormatter.getChangeColor(getContext(), stockInfo.getPx_change(), 0.0, positiveColor, negativeColor);

        changeView.setTextColor(changeColor);
        lastPxView.setTextColor(changeColor);
        changeRateView.setTextColor(changeColor);
    }
}
