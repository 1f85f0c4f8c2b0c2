/*
 * Static helpers that parse two decimal strings into BigDecimal, compute exactly, and only convert
 * the result to a Double at the end. A string that is not a valid number throws
 * NumberFormatException.
 */
package com.qualeno.fund2.math;

import java.math.BigDecimal;

public class DecimalMath {

    /**
     * 这个类是提供比较精确的运算工作
     * 提供精确的减法运算。
     *
     * @return 两个参数的差
     */
    public static Double subtract2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.subtract(b2).doubleValue();

    }

    /**
     * 提供精确的除法运算。当发生除不尽的情况时，保留4位小数，以后的数字四舍五入。
     *
     * @return 两个参数的商
     */
    public static Double divide2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        // For example, "1" and "3" give 0.3333, while "2" and "3" give 0.6667; a zero divisor
        // throws ArithmeticException.
        return b1.divide(b2, 4, BigDecimal.ROUND_HALF_UP).doubleValue();

    }


    /**
     * 乘法运算
     */
    public static Double multiply2(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);

        return b1.multiply(b2).doubleValue();
    }


}
