/*
 * Info card that inflates one layout holding a stock panel and an index panel, and shows one of
 * them for each non-null entity. loadInfo pushes the base class's background, arrow image and
 * color values into both panels. setStockInfo picks a panel from the entity's securities_type and
 * binds it with the current rise, fall and halt colors. Index extras from setIndexStockInfo go to
 * the index panel.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.HSIndexInfoEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

public class ADetailInfoView extends BaseInfoView<MarketNormalEntity> {

    protected AStockDetailInfoView stockInfoView;      //股票详情
    protected AIndexDetailInfoView indexInfoView;       //指数详情

    protected ImageView stockArrow;
    protected ImageView indexArrow;

    public ADetailInfoView(Context context) {
        super(context);
    }

    public ADetailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColorPriceEnabled(boolean colorPriceEnabled) {
        // Needs setupViews to have run, since both panels are bound there.
        stockInfoView.setColorPriceEnabled(colorPriceEnabled);
        indexInfoView.setColorPriceEnabled(colorPriceEnabled);
    }

    @Override
    protected void setupViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_a_detail_info_new, this);

        stockInfoView = (AStockDetailInfoView) findViewById(R.id.view_stock_info);
        indexInfoView = (AIndexDetailInfoView) findViewById(R.id.view_index_info);

        // Each arrow is looked up inside its own panel, because both panels use the id iv_arrow.
        stockArrow = (ImageView) stockInfoView.findViewById(R.id.iv_arrow);
        indexArrow = (ImageView) indexInfoView.findViewById(R.id.iv_arrow);
    }

    @Override
    protected void loadInfo() {
        setBackgroundColor(infoBackgroundColor);

        stockArrow.setImageDrawable(infoArrowImg);
        indexArrow.setImageDrawable(infoArrowImg);

        // Both panels are themed whether shown or not, so a later type switch finds the hidden one
        // already colored.
        stockInfoView.applyColors(infoTitleColor, infoValueColor,
                positiveColor, negativeColor, haltInfoColor);
        indexInfoView.applyColors(infoTitleColor, infoValueColor,
                positiveColor, negativeColor, haltInfoColor);
    }

    @Override
    public void setIndexStockInfo(HSIndexInfoEntity otherInfo) {
        super.setIndexStockInfo(otherInfo);
        indexInfoView.setIndexOtherInfo(otherInfo);
    }

    @Override
    public void setStockInfo(MarketNormalEntity info) {
        // A null entity leaves both panels as they were.
        if (info == null) {
            return;
        }

        String stockType = info.securities_type;
        // A missing type uses the stock panel, like any type other than "index".
        if (stockType == null) {
            indexInfoView.setVisibility(View.GONE);
            stockInfoView.setVisibility(View.VISIBLE);
            stockInfoView.bindData(info, positiveColor,
                    negativeColor, haltInfoColor);
            return;
        }
        switch (stockType) {
            // Only the exact string "index" selects the index panel; anything else falls to
            // default.
            case "index":
                stockInfoView.setVisibility(View.GONE);
                indexInfoView.setVisibility(View.VISIBLE);
                indexInfoView.bindData(info, positiveColor,
                        negativeColor, haltInfoColor);
                break;
            default:
                indexInfoView.setVisibility(View.GONE);
                stockInfoView.setVisibility(View.VISIBLE);
                stockInfoView.bindData(info, positiveColor,
                        negativeColor, haltInfoColor);
                break;
        }
    }
}
