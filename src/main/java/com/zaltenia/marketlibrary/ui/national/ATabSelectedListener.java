/*
 * Forwards a tab position to AChartView.setCurrentTab; unselect and reselect do nothing, so
 * tapping the current tab again does not reload it.
 */
package com.zaltenia.marketlibrary.ui.national;

import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

/**
 * 选中周期标签时切换图表
 */
class ATabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final AChartView chartView;

    ATabSelectedListener(AChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        chartView.setCurrentTab(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
