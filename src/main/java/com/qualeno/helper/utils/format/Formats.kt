package com.qualeno.helper.utils.format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A rate rounded to a whole number for display, e.g. 85.5 gives "86"; "--" when there is none.
 */
fun Number?.toRateRoundString(): String =
    this?.let { BigDecimal(it.toString()).setScale(0, RoundingMode.HALF_UP).toPlainString() } ?: "--"
