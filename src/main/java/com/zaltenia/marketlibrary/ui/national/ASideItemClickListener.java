/*
 * Applies AKLineView side-bar choices to its AChartView; the type string in onTypeSelected is
 * ignored and only the main lines are redrawn.
 */
package com.zaltenia.marketlibrary.ui.national;

/**
 * K 线侧栏的选择：复权方式变化时重新加载当前 K 线，指标变化时记下当前指标
 */
class ASideItemClickListener implements AKLineView.OnSideItemClickListener {

    private final AChartView chartView;

    ASideItemClickListener(AChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onItemSelected(String text, int index) {
        // Only the index is kept; the text is not used.
        chartView.fieldIndex = index;
    }

    @Override
    public void onTypeSelected(String type) {
        chartView.kLineView.updateMainLines();
    }

    @Override
    public void onFuquanSelected(String type) {
        // The presenter gets the new type before the refresh so the reload uses it.
        chartView.presenter.setAdjustType(type);
        chartView.refreshCurrentTab();
    }
}
