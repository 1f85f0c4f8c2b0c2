package com.zaltenia.marketlibrary.ui.single;

public class SingleBaseView<T extends com.zaltenia.marketlibrary.ui.base.BaseChartView, E extends com.zaltenia.marketlibrary.ui.base.BaseChartView> {
}
