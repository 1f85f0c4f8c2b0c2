package com.zaltenia.marketlibrary.ui.calendar;

public class ChartUtils {
}
