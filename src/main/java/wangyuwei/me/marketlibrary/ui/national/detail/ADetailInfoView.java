/*
 * Fills the detail panel for one security from an HSStockEntity. initView inflates the layout and
 * caches every label, value and divider view, refreshView paints them with the inherited theme
 * colors, and setStockInfo writes the formatted prices, volumes and a status-plus-time line.
 * initView must run before the other two methods, because both dereference the cached views and
 * arrays. setStockInfo also writes the public static isTrading flag, which is shared by every
 * instance.
 */
package wangyuwei.me.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.grantland.widget.AutofitTextView;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.format.DateFormatUtil;
import wangyuwei.me.marketlibrary.format.PriceFormatter;
import wangyuwei.me.marketlibrary.data.model.HSStockEntity;
import wangyuwei.me.marketlibrary.ui.base.BaseInfoView;

/**
 * @description 查看个股的InfoView
 */
public class ADetailInfoView extends BaseInfoView<HSStockEntity> {
    /**
     * Static, so one flag is shared by all instances. setStockInfo sets it true for the "TRADE"
     * and "INDEX" statuses and false for "BREAK", "HALT" and "OCALL". Any other status leaves the
     * previous value in place.
     */
    public static boolean isTrading;
    private TextView lastPx;
    private TextView pxChange;
    private TextView pxChangeRate;
    private TextView updateTime;
    private View firstLine;
    private View secondLine;

    private AutofitTextView openPx;
    private AutofitTextView businessAmount;
    private AutofitTextView preclosePx;
    private AutofitTextView turnoverRatio;
    private AutofitTextView highPx;
    private AutofitTextView lowPx;
    private AutofitTextView businessAmountIn;
    private AutofitTextView businessAmountOut;
    private AutofitTextView peRate;
    private AutofitTextView amplitude;
    private AutofitTextView marketValue;
    private AutofitTextView circulationValue;

    private TextView openPxLabel;
    private TextView businessAmountLabel;
    private TextView precloseLabel;
    private TextView turnoverRatioLabel;
    private TextView highPxLabel;
    private TextView lowPxLabel;
    private TextView businessAmountInLabel;
    private TextView businessAmountOutLabel;
    private TextView peRateLabel;
    private TextView amplitudeLabel;
    private TextView marketValueLabel;
    private TextView circulationValueLabel;

    /**
     * Groups built once in initView so refreshView can recolor the views in loops. labels and
     * values hold twelve entries each; lines holds the two dividers.
     */
    private TextView[] labels;
    private AutofitTextView[] values;
    private View[] lines;

    public ADetailInfoView(Context context) {
        super(context);
    }

    public ADetailInfoView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailInfoView(Context context,AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setStockInfo(HSStockEntity stockEntity) {

        preclosePx.setText(PriceFormatter.format(stockEntity.getPreclose_px(), stockEntity.getPrice_precision()));
        // Volume is divided by 100 and suffixed with a unit character; for example, a
        // business_amount of 250000 is formatted from 2500.0.
        businessAmount.setText(PriceFormatter.format(stockEntity.getBusiness_amount() / 100.0) + "手");
        amplitude.setText(PriceFormatter.format(stockEntity.getAmplitude(), stockEntity.getPrice_precision()) + "%");

        // A switch on a null enum would throw NullPointerException, so a null type is skipped. In
        // that case the six type-specific views keep whatever text they had before.
        if (stockEntity.getSecurities_type() != null) {
            switch (stockEntity.getSecurities_type()) {
                case INDEX:
                    // For an index, all six per-share fields show the empty-data placeholder
                    // string instead of numbers.
                    turnoverRatio.setText(getContext().getString(R.string.text_data_empty));
                    businessAmountIn.setText(getContext().getString(R.string.text_data_empty));
                    businessAmountOut.setText(getContext().getString(R.string.text_data_empty));
                    peRate.setText(getContext().getString(R.string.text_data_empty));
                    marketValue.setText(getContext().getString(R.string.text_data_empty));
                    circulationValue.setText(getContext().getString(R.string.text_data_empty));
                    break;

                case STOCK:
                    turnoverRatio.setText(PriceFormatter.format(stockEntity.getTurnover_ratio(), stockEntity.getPrice_precision()) + "%");
                    // Inner and outer volume are also scaled by 100, but go through the boolean
                    // overload of format rather than the one-argument overload used for
                    // businessAmount.
                    businessAmountIn.setText(PriceFormatter.format(stockEntity.getBusiness_amount_in() / 100.0, true));
                    businessAmountOut.setText(PriceFormatter.format(stockEntity.getBusiness_amount_out() / 100.0, true));
                    peRate.setText(PriceFormatter.format(stockEntity.getPe_rate(), stockEntity.getPrice_precision()));
                    marketValue.setText(PriceFormatter.format(stockEntity.getMarket_value(), true));
                    circulationValue.setText(PriceFormatter.format(stockEntity.getCirculation_value(), true));
                    break;
            }
        }

        // A last price of exactly 0.0 falls back to the previous close. For example, last_px 0.0
        // with preclose_px 12.34 displays 12.34, while pxChange still shows px_change unchanged.
        lastPx.setText(PriceFormatter.format(
                stockEntity.getLast_px() == 0.0 ? stockEntity.getPreclose_px(): stockEntity.getLast_px(),
                stockEntity.getPrice_precision() ));
        pxChange.setText(PriceFormatter.format(stockEntity.getPx_change(), stockEntity.getPrice_precision(), true));
        pxChangeRate.setText(PriceFormatter.format(stockEntity.getPx_change_rate(), stockEntity.getPrice_precision(), true) + "%");

        openPx.setText(PriceFormatter.format(stockEntity.getOpen_px(), stockEntity.getPrice_precision()));
        highPx.setText(PriceFormatter.format(stockEntity.getHigh_px(), stockEntity.getPrice_precision()));
        lowPx.setText(PriceFormatter.format(stockEntity.getLow_px(), stockEntity.getPrice_precision()));

        // A string switch calls hashCode on its operand, so the trade status must be non-null or
        // this throws NullPointerException. Each known status writes its label, then the update
        // time formatted as month-day hours:minutes:seconds. The default case shows only the
        // placeholder.
        switch (stockEntity.getTrade_status()) {
            case "BREAK":
                updateTime.setText("休市 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockEntity.getUpdate_time()));
                isTrading = false;
                break;
            case "HALT":
                updateTime.setText("停牌 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockEntity.getUpdate_time()));
                isTrading = false;
                break;
            case "INDEX":
                updateTime.setText(DateFormatUtil.format("MM-dd HH:mm:ss", stockEntity.getUpdate_time()));
                isTrading = true;
                break;
            case "OCALL":
                updateTime.setText("集合竞价 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockEntity.getUpdate_time()));
                isTrading = false;
                break;
            case "TRADE":
                updateTime.setText("交易中 " + DateFormatUtil.format("MM-dd HH:mm:ss", stockEntity.getUpdate_time()));
                isTrading = true;
                break;

            default:
                updateTime.setText(getContext().getString(R.string.text_data_empty));
                break;
        }

        // One color is derived by comparing px_change with 0 and picking between the inherited
        // positiveColor and negativeColor. It is applied to the three headline price views, which
        // are not in the values array and so are never recolored by refreshView.
        int color = PriceFormatter.changeColor(getContext(), stockEntity.getPx_change(), 0, positiveColor, negativeColor);
        lastPx.setTextColor(color);
        pxChange.setTextColor(color);
        pxChangeRate.setTextColor(color);
    }

    @Override
    protected void initView() {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search its children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_a_detail_info, this);
        lastPx = (TextView) findViewById(R.id.tv_last_px);
        pxChange = (TextView) findViewById(R.id.tv_px_change);
        pxChangeRate = (TextView) findViewById(R.id.tv_px_change_rate);
        updateTime = (TextView) findViewById(R.id.tv_update_time);
        firstLine = findViewById(R.id.line0);
        secondLine = findViewById(R.id.line1);

        openPx = (AutofitTextView) findViewById(R.id.tv_open_px);
        businessAmount = (AutofitTextView) findViewById(R.id.tv_business_amount);
        preclosePx = (AutofitTextView) findViewById(R.id.tv_preclose_px);
        turnoverRatio = (AutofitTextView) findViewById(R.id.tv_turnover_ratio);
        highPx = (AutofitTextView) findViewById(R.id.tv_high_px);
        lowPx = (AutofitTextView) findViewById(R.id.tv_low_px);

        businessAmountIn = (AutofitTextView) findViewById(R.id.tv_business_amount_in);
        businessAmountOut = (AutofitTextView) findViewById(R.id.tv_business_amount_out);
        peRate = (AutofitTextView) findViewById(R.id.tv_pe_rate);
        amplitude = (AutofitTextView) findViewById(R.id.tv_amplitude);
        marketValue = (AutofitTextView) findViewById(R.id.tv_market_value);
        circulationValue = (AutofitTextView) findViewById(R.id.tv_circulation_value);

        openPxLabel = (TextView) findViewById(R.id.tv_open_px_text);
        businessAmountLabel = (TextView) findViewById(R.id.tv_business_amount_text);
        precloseLabel = (TextView) findViewById(R.id.tv_preclose_px_text);
        turnoverRatioLabel = (TextView) findViewById(R.id.tv_turnover_ratio_text);
        highPxLabel = (TextView) findViewById(R.id.tv_high_px_text);
        lowPxLabel = (TextView) findViewById(R.id.tv_low_px_text);
        businessAmountInLabel = (TextView) findViewById(R.id.tv_business_amount_in_text);
        businessAmountOutLabel = (TextView) findViewById(R.id.tv_business_amount_out_text);
        peRateLabel = (TextView) findViewById(R.id.tv_pe_rate_text);
        amplitudeLabel = (TextView) findViewById(R.id.tv_amplitude_text);
        marketValueLabel = (TextView) findViewById(R.id.tv_market_value_text);
        circulationValueLabel = (TextView) findViewById(R.id.tv_circulation_value_text);

        // A view that should follow the theme must be added to one of these arrays; views left
        // out, such as updateTime, keep their layout colors.
        labels = new TextView[]{openPxLabel, businessAmountLabel, precloseLabel, turnoverRatioLabel, highPxLabel, lowPxLabel
                , businessAmountInLabel, businessAmountOutLabel, peRateLabel, amplitudeLabel, marketValueLabel, circulationValueLabel};
        values = new AutofitTextView[]{openPx, businessAmount, preclosePx, turnoverRatio, highPx, lowPx
                , businessAmountIn, businessAmountOut, peRate, amplitude, marketValue, circulationValue};
        lines = new View[]{firstLine, secondLine};
    }

    @Override
    protected void refreshView() {
        // Labels take primaryTextColor, values take secondaryTextColor, and the dividers take
        // lineColor as a background.
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(primaryTextColor);
        }
        for (int i = 0; i < values.length; i++) {
            values[i].setTextColor(secondaryTextColor);
        }
        for (int i = 0; i < lines.length; i++) {
            lines[i].setBackgroundColor(lineColor);
        }
    }
}
