package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.util.SettingsStore;
import com.zaltenia.marketlibrary.widget.tablayout.TabLayout;

/**
 * A period tab was chosen: it is saved as "forex_chart_index" and its K-lines are loaded;
 * tapping the current tab again reloads it.
 */
class ForexTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ForexChartView chartView;

    ForexTabSelectedListener(ForexChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        chartView.chartIndex = tab.getPosition();
        SettingsStore.getInstance().putInt("forex_chart_index", chartView.chartIndex);
        chartView.loadKLines(chartView.fieldIndex);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        chartView.loadKLines(chartView.fieldIndex);
    }
}
