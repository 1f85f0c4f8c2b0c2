/*
 * A sticky-header item that carries a list of FundCustomItemEntity rows.
 */
package com.qualeno.fund2.display

import com.qualeno.fund2.model.FundCustomItemEntity

interface FundCustomListItem : FundStickyItem {
    val listData: List<FundCustomItemEntity>
}
