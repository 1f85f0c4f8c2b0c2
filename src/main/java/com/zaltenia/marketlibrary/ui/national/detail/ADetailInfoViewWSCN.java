/*
 * Extends the stock or index info panel so that tapping it opens a dialog with more details.
 * setStockInfo keeps the latest entity. A tap builds an index or stock dialog depending on that
 * entity's securities type, reuses the dialog afterwards and refreshes it with the latest data
 * before showing it. The style resource given to setMarketAppearance is passed to the dialog when
 * it is first created.
 */
package com.zaltenia.marketlibrary.ui.national.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenia.marketlibrary.util.DialogHelper;
import com.zaltenia.marketlibrary.data.common.SecuritiesType;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.widget.ABaseMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.IndexMoreInfoDialog;
import com.zaltenia.marketlibrary.widget.StockMoreInfoDialog;

public class ADetailInfoViewWSCN extends ADetailInfoViewNew {

    private ABaseMoreInfoDialog moreInfoDialog;
    private HSStockEntity stockEntity;
    private int uiStyleRes;

    public ADetailInfoViewWSCN(Context context) {
        super(context);
    }

    public ADetailInfoViewWSCN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ADetailInfoViewWSCN(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // In this variant both sub-views show the update-time tip.
        stockInfoView.setUpdateTextTipVisible(true);
        indexInfoView.setUpdateTextTipVisible(true);

        this.setOnClickListener(this::onViewClicked);
    }

    private void onViewClicked(View view) {
        showMoreInfoDialog();
    }

    @Override
    public void setStockInfo(HSStockEntity gupiaoInfo) {
        super.setStockInfo(gupiaoInfo);
        // Stored after the parent has bound the views; showMoreInfoDialog reads this reference.
        stockEntity = gupiaoInfo;
    }

    private void showMoreInfoDialog() {
        // nothing to show until stock data has arrived
        if (stockEntity == null) {
            return;
        }
        if (stockEntity.getSecurities_type() != null && stockEntity.getSecurities_type().equals(SecuritiesType.INDEX)) {
            // Built only on the first tap, so the dialog class is fixed by the type seen then and
            // later taps reuse it.
            if (moreInfoDialog == null) {
                // The Activity cast requires the view to be hosted directly in an Activity
                // context.
                moreInfoDialog = new IndexMoreInfoDialog((Activity) getContext(), getUIStyleRes(), stockEntity);
            }
        } else {
            if (moreInfoDialog == null) {
                moreInfoDialog = new StockMoreInfoDialog((Activity) getContext(), getUIStyleRes(), stockEntity);
            }
        }
        // setData runs on every tap, so a reused dialog still shows the latest entity.
        moreInfoDialog.setData(stockEntity);
        DialogHelper.showDialog((Activity) getContext(), moreInfoDialog);
    }

    public int getUIStyleRes() {
        return uiStyleRes;
    }

    public void setMarketAppearance(int uiStyleRes) {
        // Stored for the first dialog build; a dialog that already exists keeps the style it was
        // built with.
        this.uiStyleRes = uiStyleRes;
    }
}
