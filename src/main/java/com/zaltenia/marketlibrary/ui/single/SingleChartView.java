package com.zaltenia.marketlibrary.ui.single;

public class SingleChartView {
}
