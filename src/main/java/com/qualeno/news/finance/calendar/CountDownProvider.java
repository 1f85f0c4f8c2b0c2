/*
 * Declares one method that returns a countdown time as a long.
 */
package com.qualeno.news.finance.calendar;

public interface CountDownProvider {
    long getCountDownTime();
}
