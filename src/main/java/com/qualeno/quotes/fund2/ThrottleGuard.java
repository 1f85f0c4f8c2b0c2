/*
 * Reports whether a call comes within 1000 ms of the previous one, using static state shared by
 * all callers. Every call, including a throttled one, resets the timestamp.
 */
package com.qualeno.quotes.fund2;

/**
 * 快速点击节流类
 */
public class ThrottleGuard {

    private static long lastCallTime = 0L; //上次点击的时间
    private static int minIntervalMs = 1000; // 最小间隔（毫秒）

    /**
     * 是否在时间间隔内
     * @return 距上次调用不超过间隔时返回true
     */
    public static boolean isWithinInterval() {
        long time = System.currentTimeMillis();
        boolean result = time - lastCallTime <= minIntervalMs; //判断是否是快速点击
        lastCallTime = time;
        return result;
    }
}
