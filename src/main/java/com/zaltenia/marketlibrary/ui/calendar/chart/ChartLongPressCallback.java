package com.zaltenia.marketlibrary.ui.calendar.chart;

public interface ChartLongPressCallback {
}
