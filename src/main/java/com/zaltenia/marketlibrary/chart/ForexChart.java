package com.zaltenia.marketlibrary.chart;

public class ForexChart {
}
