/*
 * A sticky-header item for asset distribution. Its rate title defaults to a string resource, and
 * datas holds the FundDataItem entries.
 */
package com.qualeno.fund2.display

import com.qualeno.fund2.R
import com.qualeno.helper.utils.ResourceUtils

interface FundAssetRateItem : FundStickyItem {
    override val stickyTitle: String

    /**
     * 资产分布
     */
     val rateTitle: String
        get() = ResourceUtils.getString(R.string.fund_asset_rate)

    /**
     * 资产数据
     */
     val datas: List<FundDataItem>
}
