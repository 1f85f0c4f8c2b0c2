package com.zaltenia.marketlibrary.ui.calendar.entity;

public class CalendarChartSeries {
}
