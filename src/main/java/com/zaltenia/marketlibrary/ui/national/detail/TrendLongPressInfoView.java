package com.zaltenia.marketlibrary.ui.national.detail;

public class TrendLongPressInfoView {
}
