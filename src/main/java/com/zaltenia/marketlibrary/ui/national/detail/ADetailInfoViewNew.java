/*
 * Shows the info panel for either a stock or an index. Both a stock sub-view and an index sub-view
 * come from one inflated layout, and only one of them is shown at a time. setStockInfo picks the
 * sub-view from the entity's securities type: INDEX shows the index view, while any other type or
 * a null type shows the stock view. applyTheme pushes the base class's colours and arrow drawable
 * into both sub-views. Extra index data passed to setIndexStockInfo is handled by the base class
 * and then given to the index view.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.hs.HSIndexInfoEntity;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseInfoView;

public class ADetailInfoViewNew extends BaseInfoView<HSStockEntity> {

    protected AIndexDetailInfoView indexInfoView;
    protected AStockDetailInfoView stockInfoView;
    protected ImageView indexArrowView;
    protected ImageView stockArrowView;

    public ADetailInfoViewNew(Context context) {
        super(context);
    }

    public ADetailInfoViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailInfoViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Inflates into this view itself; the two ids below must exist in this layout, and each
        // sub-view must contain its own iv_arrow.
        LayoutInflater.from(getContext()).inflate(R.layout.view_a_detail_info_new, this);
        stockInfoView = this.findViewById(R.id.view_stock_info);
        indexInfoView = this.findViewById(R.id.view_index_info);
        // Each arrow is looked up inside its own sub-view, since both use the same id.
        stockArrowView = stockInfoView.findViewById(R.id.iv_arrow);
        indexArrowView = indexInfoView.findViewById(R.id.iv_arrow);
    }


    @Override
    protected void applyTheme() {
        this.setBackgroundColor(backgroundColor);
        stockArrowView.setImageDrawable(arrowDrawable);
        indexArrowView.setImageDrawable(arrowDrawable);
        // Both sub-views get the same colours, so switching between them keeps the theme.
        stockInfoView.applyColors(titleTextColor, valueTextColor, riseColor, fallColor, flatColor);
        indexInfoView.applyColors(titleTextColor, valueTextColor, riseColor, fallColor, flatColor);
    }


    @Override
    public void setStockInfo(HSStockEntity gupiaoInfo) {
        // Null is checked first because switching on a null enum throws NullPointerException.
        if (gupiaoInfo.getSecurities_type() == null) {
            indexInfoView.setVisibility(GONE);
            stockInfoView.setVisibility(VISIBLE);
            stockInfoView.bindStockInfo(gupiaoInfo, riseColor, fallColor, flatColor);
        } else switch (gupiaoInfo.getSecurities_type()) {
            case INDEX:
                stockInfoView.setVisibility(GONE);
                indexInfoView.setVisibility(VISIBLE);
                // The cast requires an index entity to also be a MarketNormalEntity.
                indexInfoView.bindData((MarketNormalEntity) gupiaoInfo, riseColor, fallColor, flatColor);
                break;
            default:
                indexInfoView.setVisibility(GONE);
                stockInfoView.setVisibility(VISIBLE);
                stockInfoView.bindStockInfo(gupiaoInfo, riseColor, fallColor, flatColor);
        }
    }

    @Override
    public void setIndexStockInfo(HSIndexInfoEntity indexStockInfo) {
        super.setIndexStockInfo(indexStockInfo);
        // Only the index view receives this extra data; the stock view is untouched.
        indexInfoView.setIndexOtherInfo(indexStockInfo);
    }
}
