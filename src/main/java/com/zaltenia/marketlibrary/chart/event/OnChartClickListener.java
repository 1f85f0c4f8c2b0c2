package com.zaltenia.marketlibrary.chart.event;

public interface OnChartClickListener {
}
