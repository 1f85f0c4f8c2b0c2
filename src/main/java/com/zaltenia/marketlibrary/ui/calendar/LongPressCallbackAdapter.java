/*
 * Forwards the chart's long-press events to the pressInfoView of the owning FinanceLineChartView.
 * The texts are passed through unchanged, and the press state shows or hides the popup.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import com.zaltenia.marketlibrary.ui.calendar.chart.ChartLongPressCallback;

class LongPressCallbackAdapter implements ChartLongPressCallback {

    final FinanceLineChartView chartView;

    LongPressCallbackAdapter(FinanceLineChartView view) {
        chartView = view;
    }

    @Override
    public void setPressContents(String info3, String info1, String info2, String date) {
        chartView.pressInfoView.setContents(info3, info1, info2, date);

    }

    @Override
    public void onPressStateChanged(boolean isPress, float press_x, float press_y, boolean isLeft) {
        // While pressed, the popup is placed at the touch coordinates, with isLeft passed along.
        if (isPress) {
            chartView.pressInfoView.showAt(press_x, press_y, isLeft);
        } else {
            chartView.pressInfoView.hide();
        }
    }

}
