package com.qualeno.global.preferences;

/**
 * When the socket clients retry: the n-th retry comes fib(n) seconds after the retry loop started,
 * so the waits between retries grow (1, 1, 2, 3, 5, 8, ... seconds apart).
 */
public class RetryDelays {

    public static long getDelay(int retryCount) {
        long previous = 0;
        long current = 1;
        for (int i = 1; i < retryCount; i++) {
            long next = previous + current;
            previous = current;
            current = next;
        }
        return retryCount <= 0 ? 0 : current;
    }
}
