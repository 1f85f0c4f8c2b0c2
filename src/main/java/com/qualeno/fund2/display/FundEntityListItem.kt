/*
 * A sticky-header item that carries a list of one FundRateEntry subtype.
 */
package com.qualeno.fund2.display

interface FundEntityListItem<T : FundRateEntry> : FundStickyItem {
    val listEntitys: List<T>
}
