/*
 * Pairs a title with an integer interval.
 */
package com.qualeno.fund2.model

class FundTitleInterval(val title: String, val interval: Int)
