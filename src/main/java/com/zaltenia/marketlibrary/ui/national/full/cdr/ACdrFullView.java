/*
 * Landscape full-screen A-share quote that, once the base setInfo has filled the info bar, also
 * writes the CDR premium into it, formatted to two decimals with a percent sign appended.
 */
package com.zaltenia.marketlibrary.ui.national.full.cdr;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.national.full.AFullView;
import com.zaltenia.marketlibrary.util.PriceFormatter;

/**
 * CDR 的横屏全屏行情：在 A 股全屏行情之外标出 CDR 的溢价率
 */
public class ACdrFullView extends AFullView {

    public ACdrFullView(Context context) {
        super(context);
    }

    public ACdrFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInfo(MarketNormalEntity entity) {
        super.setInfo(entity);
        infoView.setCdrPremium(PriceFormatter.formatChange(entity.cdr_premium, 2) + "%");
    }
}
