/*
 * A container that stacks the five-level order book (FiveGrpView) above the stock detail list
 * (StockDetailView) and lets the user expand or collapse it. A tap on the container, or the detail
 * view's simulated click, flips the expanded flag. Collapsing hides order-book levels two to five;
 * both states schedule the detail list to scroll to the top. Visibility changes start the detail
 * data loading or cancel it. updateData resets the order book's visibility before each refill,
 * because FiveGrpView.setData can hide it.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;

public class FiveAndDetailView extends BaseChartView {

    protected FiveGrpView fiveGrpView;
    protected StockDetailView stockDetailView;
    private View topLine;
    /**
     * This starts as true, so the first updateExpansion in initView shows every order-book level.
     */
    private boolean expanded = true;

    public FiveAndDetailView(Context context) {
        this(context, null);
    }

    public FiveAndDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveAndDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_five_detail, this);
        topLine = findViewById(R.id.view_five_top_line);
        fiveGrpView = (FiveGrpView) findViewById(R.id.view_five);
        stockDetailView = (StockDetailView) findViewById(R.id.view_detail);

        updateExpansion();
        setOnClickListener(this::onContainerClick);
        // The detail view can trigger the same toggle as a tap on the container, so both keep one
        // shared expanded state.
        stockDetailView.setSimulateClickCallback(this::toggleExpanded);
        scheduleTopLineColor();
    }

    /**
     * It reacts only when the changed view is a FiveAndDetailView. Detail data loads only when
     * both this container and the detail view are visible, and any other combination cancels
     * pending requests. The null check covers calls made before initView has run.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (stockDetailView != null && changedView instanceof FiveAndDetailView) {
            if (visibility == VISIBLE && stockDetailView.getVisibility() == VISIBLE) {
                stockDetailView.loadDetailData();
            } else {
                stockDetailView.cancelRequests();
            }
        }
    }

    private void scheduleTopLineColor() {
        // The colour is applied 100 ms after construction, so the top line takes whatever value
        // lineColor holds at that moment.
        postDelayed(this::updateTopLineColor, 100);
    }

    private void updateTopLineColor() {
        topLine.setBackgroundColor(lineColor);
    }

    private void onContainerClick(View v) {
        toggleExpanded();
    }

    private void toggleExpanded() {
        expanded = !expanded;
        updateExpansion();
    }

    /**
     * Both branches scroll the detail list back to the top. Only the order book's visible levels
     * and arrow differ between them.
     */
    private void updateExpansion() {
        if (expanded) {
            fiveGrpView.showItems();
            stockDetailView.scheduleScrollToTop();
        } else {
            fiveGrpView.hideItems();
            stockDetailView.scheduleScrollToTop();
        }
    }

    public void updateData(MarketNormalEntity stock, String symbol) {
        stockDetailView.setConfigData(stock);
        // FiveGrpView.setData sets it to GONE for types without an order book, so it is made
        // visible again before each update.
        fiveGrpView.setVisibility(VISIBLE);
        fiveGrpView.setData(stock);
    }

    /**
     * Only the detail view receives the symbol. The order book is filled through updateData.
     */
    public void setSymbol(String symbol) {
        stockDetailView.setSymbol(symbol);
    }
}
