package com.qualeno.fund2.constant

/**
 * @property TYPE_FIRST  国内
 * @property TYPE_SECOND  港股
 * @property TYPE_THIRD  美股
 */
object FundTypeConstants {
    /**
     * Market codes: 1 domestic, 2 Hong Kong, 3 US; compare with these constants, never raw
     * literals.
     */
    const val TYPE_FIRST = 1
    const val TYPE_SECOND = 2
    const val TYPE_THIRD = 3
}
