/*
 * Checks PriceFormatter's output: prices rounded half up, dashes for empty values, signed changes,
 * units of 万 and 亿, and a colour picked by sign.
 */
package com.zaltenia.marketlibrary.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceFormatterTest {

    @Test
    public void pricesRoundHalfUpAndEmptyValuesShowDashes() {
        // 10.125 at two places rounds up to 10.13.
        assertEquals("10.13", PriceFormatter.formatPrice(10.125, 2));
        assertEquals("3.000", PriceFormatter.formatPrice(3, 3));
        // -999999 and NaN both count as no value.
        assertEquals("--", PriceFormatter.formatPrice(-999999, 2));
        assertEquals("--", PriceFormatter.formatPrice(Double.NaN, 2));
        assertEquals("+1.50", PriceFormatter.formatChange(1.5, 2));
        assertEquals("-0.25", PriceFormatter.formatChange(-0.25, 2));
        assertEquals("0.00", PriceFormatter.formatChange(0, 2));
    }

    @Test
    public void volumesAndAmountsUseTenThousandAndHundredMillionUnits() {
        assertEquals("9999", PriceFormatter.formatVolume(null, 9999));
        // 12345 is shown as 1.2345万, cut to 1.23万; 9999 stays below the unit.
        assertEquals("1.23万", PriceFormatter.formatVolume(null, 12345));
        assertEquals("4.57亿", PriceFormatter.formatAmount(null, 456789012));
        assertEquals("-2.00万", PriceFormatter.formatNumber(-20000, 2, true));
    }

    @Test
    public void aLargeNetOutflowIsShownNotDashed() {
        // A negative amount far below -999999 is still shown as a number.
        assertEquals("-200.00万", PriceFormatter.formatAmount(null, -2000000));
    }

    @Test
    public void changeColourFollowsTheSignAgainstTheBase() {
        // The first colour is used above the base, the second below it, and the third when equal.
        assertEquals(1, PriceFormatter.getChangeColor(null, 0.1, 0, 1, 2, 3));
        assertEquals(2, PriceFormatter.getChangeColor(null, -0.1, 0, 1, 2, 3));
        assertEquals(3, PriceFormatter.getChangeColor(null, 0, 0, 1, 2, 3));
        assertEquals(2, PriceFormatter.getPriceColor(null, 9.9, 10, 1, 2, 3));
    }
}
