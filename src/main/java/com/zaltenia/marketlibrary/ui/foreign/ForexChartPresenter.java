package com.zaltenia.marketlibrary.ui.foreign;

public class ForexChartPresenter {
}
