package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 日历指标图上方的日期区间与两条线的图例；与 LineChartTopInfoView 相同，名字是旧的调用方用的
 */
public class CalendarTopInofView extends LineChartTopInfoView {

    public CalendarTopInofView(Context context) {
        this(context, null);
    }

    public CalendarTopInofView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarTopInofView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Arguments map in order to the first date, second date, real sign label, then preview sign
     * label.
     */
    public void setTopInfo(String date1, String date2, String signReal, String signPre) {
        setInfoTexts(date1, date2, signReal, signPre);
    }

    public void setTexts(String date1, String date2, String signReal, String signPre) {
        setInfoTexts(date1, date2, signReal, signPre);
    }
}
