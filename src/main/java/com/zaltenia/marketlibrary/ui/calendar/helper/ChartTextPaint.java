package com.zaltenia.marketlibrary.ui.calendar.helper;

public class ChartTextPaint {
}
