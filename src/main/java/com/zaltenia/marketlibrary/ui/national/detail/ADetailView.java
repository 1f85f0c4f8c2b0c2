/*
 * Detail view pairing an ADetailChartView with an ADetailInfoView whose clicks go to the listener
 * kept here. It owns one more-info dialog. showAMoreInfoDialog sends a null entity, or one without
 * securities_type, to the stock path; other entities go to a path that picks index or stock by
 * type. The dialog is built on the first call, and each later call only passes the new entity
 * through setData before showing it. thumbnailNeedMove enables or disables K-line long press on
 * the chart.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.callback.OnInfoClickListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.national.BaseAView;
import com.zaltenia.marketlibrary.widget.ABaseMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.IndexMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.StockMoreInfoDialog;

public class ADetailView extends BaseAView<ADetailChartView, ADetailInfoView> {

    /**
     * Set by setOnInfoClickListener, which does not call the base method; read on each info click.
     */
    private OnInfoClickListener infoClickListener;
    /**
     * One dialog for all calls; its type is fixed when it is first built.
     */
    private ABaseMoreInfoDialog moreInfoDialog;

    public ADetailView(Context context) {
        super(context);
    }

    public ADetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showMoreInfoDialog(Context context, int mode, MarketNormalEntity entity) {
        // Calling equals on the literal keeps a null type from throwing, though
        // showAMoreInfoDialog routes null types elsewhere first.
        if ("index".equals(entity.securities_type)) {
            // 指数
            if (moreInfoDialog == null) {
                moreInfoDialog = new IndexMoreInfoDialog(context, mode, entity);
            } else {
                moreInfoDialog.setData(entity);
            }
        } else {
            // 股票
            if (moreInfoDialog == null) {
                moreInfoDialog = new StockMoreInfoDialog(context, mode, entity);
            } else {
                moreInfoDialog.setData(entity);
            }
        }

        moreInfoDialog.show();
    }

    @Override
    protected ADetailChartView getChartView() {
        return new ADetailChartView(getContext());
    }

    @Override
    protected ADetailInfoView getInfoView() {
        ADetailInfoView infoView = new ADetailInfoView(getContext());
        // Clicks go through notifyInfoClick, so the listener can be set or changed after the card
        // is built.
        infoView.setOnClickListener(v -> notifyInfoClick(v));
        return infoView;
    }

    private void notifyInfoClick(View v) {
        if (infoClickListener != null) {
            infoClickListener.OnClick(v);
        }
    }

    @Override
    public void setOnInfoClickListener(OnInfoClickListener infoClickListener) {
        this.infoClickListener = infoClickListener;
    }


    public void showAMoreInfoDialog(Context context, int mode, MarketNormalEntity stockEntity) {
        // A null entity is still passed on to the stock path.
        if (stockEntity == null) {
            showStockMoreInfoDialog(context, mode, stockEntity);
            return;
        }

        if (stockEntity.securities_type == null) {
            showStockMoreInfoDialog(context, mode, stockEntity);
            return;
        }

        showMoreInfoDialog(context, mode, stockEntity);
    }

    public ABaseMoreInfoDialog getAMoreInfoDialog() {
        return moreInfoDialog;
    }

    private void showStockMoreInfoDialog(Context context, int mode, MarketNormalEntity stockEntity) {
        if (moreInfoDialog == null) {
            moreInfoDialog = new StockMoreInfoDialog(context, mode, stockEntity);
        } else {
            moreInfoDialog.setData(stockEntity);
        }
        moreInfoDialog.show();
    }

    public boolean isAMoreInfoDialogShowing() {
        // False until the first dialog has been built.
        return moreInfoDialog != null && moreInfoDialog.isShowing();
    }

    /**
     * 缩略图是否可以左右滑动
     */
    @Override
    public ADetailView thumbnailNeedMove(boolean thumbNailNeedMove) {
        // Returns this so calls can be chained.
        chartView.setKLineLongPressEnabled(thumbNailNeedMove);
        return this;
    }
}
