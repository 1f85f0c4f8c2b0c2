/*
 * Links the tab layout to an HKChartView: selecting a tab, or tapping the one already selected,
 * switches the chart view to that tab's position, and deselecting a tab does nothing.
 */
package com.zaltenia.marketlibrary.ui.hk;

import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

class HKTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final HKChartView chartView;
    
    HKTabSelectedListener(HKChartView hKChartView) {
        this.chartView = hKChartView;
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.chartView.switchTab(tab.getPosition());
    }
    
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the current tab again reloads it, so it refreshes the data.
        this.chartView.switchTab(tab.getPosition());
    }
}
