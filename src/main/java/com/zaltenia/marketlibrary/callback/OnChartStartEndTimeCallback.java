/*
 * Callback that receives an array of long date values through startEndTime.
 */
package com.zaltenia.marketlibrary.callback;

public interface OnChartStartEndTimeCallback {
    void startEndTime(long[] dates);
}
