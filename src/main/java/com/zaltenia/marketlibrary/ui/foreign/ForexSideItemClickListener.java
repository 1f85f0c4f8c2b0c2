package com.zaltenia.marketlibrary.ui.foreign;

import com.zaltenia.marketlibrary.ui.foreign.full.ForexSideOptionalView;
import com.zaltenia.marketlibrary.util.SettingsStore;

/**
 * Side options of the forex chart: the main-chart line type and the sub-chart indicator are
 * saved ("forex_line_type_index", "forex_field_index") and redrawn from the data already loaded.
 */
class ForexSideItemClickListener implements ForexSideOptionalView.OnSideItemClickListener {
    final ForexChartView chartView;

    ForexSideItemClickListener(ForexChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onLineTypeSelected(int index) {
        SettingsStore.getInstance().putInt("forex_line_type_index", index);
        chartView.presenter.requestLineType(index);
    }

    @Override
    public void onFieldSelected(int index) {
        SettingsStore.getInstance().putInt("forex_field_index", index);
        chartView.fieldIndex = index;
        chartView.loadFieldData(index);
    }
}
