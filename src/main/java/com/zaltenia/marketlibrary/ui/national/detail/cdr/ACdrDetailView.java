package com.zaltenia.marketlibrary.ui.national.detail.cdr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.national.BaseAView;
import com.zaltenia.marketlibrary.ui.national.detail.ADetailChartView;
import com.zaltenia.marketlibrary.ui.national.detail.ADetailInfoView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * CDR 详情行情：A 股行情卡片之下一行标出对应的基础证券及 CDR 溢价率
 */
public class ACdrDetailView extends BaseAView<ADetailChartView, ADetailInfoView> {

    private TextView cdrView;

    public ACdrDetailView(Context context) {
        super(context);
    }

    public ACdrDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ACdrDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        cdrView = new TextView(getContext());
        cdrView.setTextSize(12);
        cdrView.setPadding(24, 8, 24, 8);
        addView(cdrView, 1);
    }

    @Override
    protected ADetailChartView getChartView() {
        return new ADetailChartView(getContext());
    }

    @Override
    protected ADetailInfoView getInfoView() {
        return new ADetailInfoView(getContext());
    }

    public ACdrDetailView thumbnailNeedMove(boolean needMove) {
        chartView.setKLineLongPressEnabled(needMove);
        return this;
    }

    @Override
    public void setInfo(MarketNormalEntity entity) {
        super.setInfo(entity);
        String name = entity.cdr_prod_name == null ? "" : entity.cdr_prod_name + "  ";
        cdrView.setText(name + "溢价率 " + PriceFormatter.formatChange(entity.cdr_premium, 2) + "%");
    }
}
