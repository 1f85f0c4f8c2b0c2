/*
 * Shows a plate's average change percentage, its fund flow and its rising, falling and unchanged
 * counts from an HSPlateRealEntity. Value colours are chosen by sign from BaseChartView's positive
 * and negative colours. The titles are coloured by a runnable posted from the constructor, so
 * primaryTextColor is read after construction finishes.
 */
package com.zaltenia.marketlibrary.ui.national.plate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.hs.HSPlateRealEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

public class APlateInfoView extends BaseChartView {

    private TextView flowInTitle;
    private TextView riseCountTitle;
    private TextView fallCountTitle;
    private TextView stableCountTitle;

    private TextView pcpText;
    private TextView flowInValue;
    private TextView riseCountValue;
    private TextView fallCountValue;
    private TextView stableCountValue;

    public APlateInfoView(Context context) {
        this(context, null);
    }

    public APlateInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APlateInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        // Posting delays the title colouring until the constructor has returned.
        post(new Runnable() {
            @Override
            public void run() {
                applyTitleColor();
            }
        });
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_a_plate_info, this);
        bindWidgets();
    }

    private void bindWidgets() {
        flowInTitle = (TextView) findViewById(R.id.tv_flow_in_title);
        riseCountTitle = (TextView) findViewById(R.id.tv_rise_count_title);
        fallCountTitle = (TextView) findViewById(R.id.tv_down_count_title);
        stableCountTitle = (TextView) findViewById(R.id.tv_stable_count_title);

        pcpText = (TextView) findViewById(R.id.tv_pcp);
        flowInValue = (TextView) findViewById(R.id.tv_flow_in_value);
        riseCountValue = (TextView) findViewById(R.id.tv_rise_count_value);
        fallCountValue = (TextView) findViewById(R.id.tv_down_count_value);
        stableCountValue = (TextView) findViewById(R.id.tv_stable_count_value);
    }

    private void applyTitleColor() {
        flowInTitle.setTextColor(primaryTextColor);
        riseCountTitle.setTextColor(primaryTextColor);
        fallCountTitle.setTextColor(primaryTextColor);
        stableCountTitle.setTextColor(primaryTextColor);
    }

    /**
     * Percentage and fund flow get the positive colour when they are zero or above. For example,
     * core_avg_pcp -0.5 takes negativeColor. The format string adds a percent sign after the
     * number, which has 2 decimals.
     */
    public void setData(HSPlateRealEntity entity) {
        pcpText.setText(String.format("%s%%",
                PriceFormatter.formatNumber(entity.core_avg_pcp, 2, true)));
        pcpText.setTextColor(entity.core_avg_pcp >= 0.0 ? positiveColor : negativeColor);

        flowInValue.setText(PriceFormatter.formatAmount(getContext(), entity.fund_flow));
        flowInValue.setTextColor(entity.fund_flow >= 0.0 ? positiveColor : negativeColor);

        riseCountValue.setText(PriceFormatter.formatCount(entity.rise_count, 0));
        // Rise and fall counts always use the positive and negative colours, whatever their
        // values.
        riseCountValue.setTextColor(positiveColor);
        fallCountValue.setText(PriceFormatter.formatCount(entity.fall_count, 0));
        fallCountValue.setTextColor(negativeColor);
        stableCountValue.setText(PriceFormatter.formatCount(entity.stay_count, 0));
        stableCountValue.setTextColor(primaryTextColor);
    }
}
