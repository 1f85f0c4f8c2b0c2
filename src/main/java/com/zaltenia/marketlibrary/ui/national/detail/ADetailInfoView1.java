/*
 * Info card that keeps ADetailInfoView's display but turns on open/high/low coloring, hides the
 * status-time text in both panels, and makes the whole card clickable. Each click opens a
 * more-info dialog for the last entity given to setStockInfo, styled with the resource set by
 * setMarketAppearance. It then reports the click to infoClickListener if one is set.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.widget.ABaseMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.IndexMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.StockMoreInfoDialog;

/**
 * 行情信息卡片,区别于 ADetailInfoView,添加点击展示更多行情的操作,原本的基本行情显示信息不做修改
 */
public class ADetailInfoView1 extends ADetailInfoView {

    private MarketNormalEntity stockEntity;
    /**
     * Built on the first click that has an entity and reused after that; later clicks only refresh
     * it through setData.
     */
    private ABaseMoreInfoDialog moreInfoDialog;
    /**
     * Style resource passed to the dialog; 0 until setMarketAppearance is called.
     */
    private int uiStyleRes;

    public ADetailInfoView1(Context context) {
        super(context);
    }

    public ADetailInfoView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailInfoView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getUIStyleRes() {
        return uiStyleRes;
    }

    private void onViewClicked(View v) {
        // Shows the dialog first, then notifies the listener.
        showMoreInfoDialog();

        if (infoClickListener != null) {
            infoClickListener.OnClick(v);
        }
    }

    private void showMoreInfoDialog() {
        if (stockEntity == null) {
            return;
        }

        // The type check matters only while no dialog exists; once built, the existing dialog is
        // kept whatever the type.
        if (stockEntity.securities_type != null && stockEntity.securities_type.equals("index")) {
            // 指数
            if (moreInfoDialog == null) {
                moreInfoDialog = new IndexMoreInfoDialog(getContext(), getUIStyleRes(), stockEntity);
            }
        } else {
            // 股票
            if (moreInfoDialog == null) {
                moreInfoDialog = new StockMoreInfoDialog(getContext(), getUIStyleRes(), stockEntity);
            }
        }
        moreInfoDialog.setFromInfoView(true);
        moreInfoDialog.setData(stockEntity);
        moreInfoDialog.show();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setColorPriceEnabled(true);
        stockInfoView.setUpdateTextTipVisible(false);
        indexInfoView.setUpdateTextTipVisible(false);
        setOnClickListener(v -> onViewClicked(v));
    }

    public void setMarketAppearance(int resID) {
        uiStyleRes = resID;
    }

    @Override
    public void setStockInfo(MarketNormalEntity info) {
        super.setStockInfo(info);
        // Set after the base binding even when info is null, so a null entity makes the next click
        // show no dialog.
        stockEntity = info;
    }
}
