/*
 * Compact quote panel that shows a CongInfoEntity's last price, change, change rate, day high and
 * low, and one of two sets of trading figures. When the exchange name is null, empty or "cong", it
 * uses the plain fields with price_precision and shows only market value. Any other exchange uses
 * the source_ fields with source_price_precision and shows volume and turnover instead. initView
 * must run before setColors and setStockInfo, since both use the TextViews it looks up. The price
 * unit label comes from convert_pair.
 */
package com.zaltenia.marketlibrary.ui.cong.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.cong.CongInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

public class CongDetailInfoView extends
        BaseInfoView<CongInfoEntity> {

    /**
     * lastPx, priceChange and priceChangeRate share one change color, which setStockInfo picks on
     * every update.
     */
    private TextView lastPx;
    private TextView lastPxUnit;
    private TextView priceChange;
    private TextView priceChangeRate;

    private TextView todayMaxTitle;
    private TextView todayMaxValue;
    private TextView todayMinTitle;
    private TextView todayMinValue;

    private TextView volume;
    private TextView businessAmount;//成交金额
    private TextView marketValue;

    public CongDetailInfoView(Context context) {
        this(context, null);
    }

    public CongDetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CongDetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout's children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_cong_info, this);

        lastPx = (TextView) findViewById(R.id.tv_stock_last_px);
        lastPxUnit = (TextView) findViewById(R.id.tv_stock_last_px_unit);
        priceChange = (TextView) findViewById(R.id.tv_stock_pc);
        priceChangeRate = (TextView) findViewById(R.id.tv_stock_pcp);
        volume = (TextView) findViewById(R.id.tv_stock_vol);
        businessAmount = (TextView) findViewById(R.id.tv_stock_business_amount);
        marketValue = (TextView) findViewById(R.id.tv_stock_market_value);
        todayMaxTitle = (TextView) findViewById(R.id.tv_today_max_title);
        todayMaxValue = (TextView) findViewById(R.id.tv_today_max_value);
        todayMinTitle = (TextView) findViewById(R.id.tv_today_min_title);
        todayMinValue = (TextView) findViewById(R.id.tv_today_min_value);
    }

    @Override
    protected void setColors() {
        // Only labels and secondary figures are colored here; the price, change and rate views get
        // their color on each update in setStockInfo.
        todayMinTitle.setTextColor(secondaryTextColor);
        todayMaxTitle.setTextColor(secondaryTextColor);
        volume.setTextColor(secondaryTextColor);
        businessAmount.setTextColor(secondaryTextColor);
        marketValue.setTextColor(secondaryTextColor);
        todayMaxValue.setTextColor(primaryTextColor);
        todayMinValue.setTextColor(primaryTextColor);
    }

    @Override
    public void setStockInfo(CongInfoEntity cong) {

        int color;
        // Both precisions are read up front and the branch below picks one; changes and rates
        // always use two decimals.
        int nums = cong.getPrice_precision();
        int source_nums = cong.getSource_price_precision();


        // Null is tested first, so isEmpty and equals are never called on a null name.
        if (cong.getExchange_name() == null || cong.getExchange_name().isEmpty() || cong.getExchange_name().equals("cong")) {
            // The color is chosen among the rise, fall and flat colors by comparing the change
            // with 0.0.
            color = PriceFormatter.getChangeColor(getContext(), cong.getPx_change(),
                    0.0, riseColor, fallColor, flatColor);


            lastPx.setText(PriceFormatter.formatPrice(cong.getLast_px(),
                    nums));
            priceChange.setText(PriceFormatter.formatChange(cong.getPx_change(),
                    2, true));
            // The %% in the format string emits a literal percent sign, so a formatted rate of
            // 1.25 shows as 1.25%.
            priceChangeRate.setText(String.format("%s%%",
                                                  PriceFormatter.formatChange(cong.getPx_change_rate(),
                                                                   2, true)));

            todayMaxValue.setText(PriceFormatter.formatPrice(cong.getHigh_px(), nums));
            todayMinValue.setText(PriceFormatter.formatPrice(cong.getLow_px(), nums));


            // Visibility is set in both branches, so a panel that switches exchanges does not keep
            // showing the other branch's figures.
            volume.setVisibility(GONE);
            businessAmount.setVisibility(GONE);
            marketValue.setVisibility(VISIBLE);
            String cong_market_value = getContext().getResources().getString(R.string.cong_market_value);
            marketValue.setText(String.format("%s %s", cong_market_value, PriceFormatter.formatAmount(getContext(), cong.getMarket_value())));
        } else {
            color = PriceFormatter.getChangeColor(getContext(), cong.getSource_px_change(),
                    0.0, riseColor, fallColor, flatColor);


            lastPx.setText(PriceFormatter.formatPrice(cong.getSource_last_px(),
                                            source_nums));
            priceChange.setText(PriceFormatter.formatChange(cong.getSource_px_change(),
                                                 2, true));
            priceChangeRate.setText(String.format("%s%%",
                                                  PriceFormatter.formatChange(cong.getSource_px_change_rate(),
                                                                   2, true)));

            todayMaxValue.setText(PriceFormatter.formatPrice(cong.getSource_high_px(), source_nums));
            todayMinValue.setText(PriceFormatter.formatPrice(cong.getSource_low_px(), source_nums));


            marketValue.setVisibility(GONE);
            volume.setVisibility(VISIBLE);
            businessAmount.setVisibility(VISIBLE);
            String cong_business_amount = getContext().getResources().getString(R.string.cong_business_amount);
            // The volume view shows the business_amount figure and the businessAmount view shows
            // source_business_balance, each prefixed by its label string and a space.
            volume.setText(String.format("%s %s", cong_business_amount, PriceFormatter.formatAmount(getContext(), cong.getBusiness_amount())));
            String cong_business_balance = getContext().getResources().getString(R.string.cong_business_balance);
            businessAmount.setText(String.format("%s %s", cong_business_balance, PriceFormatter.formatAmount(getContext(), cong.getSource_business_balance())));


        }


        lastPx.setTextColor(color);
        priceChange.setTextColor(color);
        priceChangeRate.setTextColor(color);


        // the part after '/' is shown as the price unit
        String convertPair = cong.getConvert_pair()==null ? "" :  cong.getConvert_pair();
        // For example, "btc/usdt" yields "USDT" and "a/b/c" yields "B/C", since only the first
        // slash counts. With no slash, including a null pair turned into "", the unit view is
        // hidden.
        if (convertPair.contains("/")) {
            String convertPairOne = convertPair.substring(convertPair.indexOf('/') + 1, convertPair.length());
            lastPxUnit.setText(convertPairOne.toUpperCase());
            lastPxUnit.setVisibility(VISIBLE);
        } else {
            lastPxUnit.setVisibility(GONE);
        }
    }
}
