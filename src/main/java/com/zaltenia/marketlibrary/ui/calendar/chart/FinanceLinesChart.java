package com.zaltenia.marketlibrary.ui.calendar.chart;

public class FinanceLinesChart {
}
