package com.qualeno.quotes.fund2;

/**
 * 数学相关的工具类
 */
public class MathUtils {

    public static double max(double... params) {
        try {
            // Reading params[0] first makes an empty array throw, so max() with no arguments
            // returns 0 rather than a sentinel.
            double max = params[0];
            // The loop starts again at index 0; comparing the first item with itself is harmless.
            for (double item : params) {
                if (item > max) {
                    max = item;
                }
            }
            return max;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static double min(double... params) {
        try {
            // As in max, an empty array lands in the catch and returns 0.
            double min = params[0];
            for (double item : params) {
                if (min > item) {
                    min = item;
                }
            }
            return min;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns {@code true} if the arguments are equal to each other
     * and {@code false} otherwise.
     * Consequently, if both arguments are {@code null}, {@code true}
     * is returned and if exactly one argument is {@code null}, {@code
     * false} is returned.  Otherwise, equality is determined by using
     * the {@link Object#equals equals} method of the first
     * argument.
     *
     * @param a an object
     * @param b an object to be compared with {@code a} for equality
     * @return {@code true} if the arguments are equal to each other
     * and {@code false} otherwise
     * @see Object#equals(Object)
     */
    public static boolean objectsEqual(Object a, Object b) {
        // Null-safe: two nulls are equal, while a single null is unequal without calling equals.
        return (a == b) || (a != null && a.equals(b));
    }
}
