/*
 * One named entry with a numeric rate held as a Double.
 */
package com.qualeno.fund2.display

interface FundRateEntry {
    val fundRate: Double
    val fundName: String
}
