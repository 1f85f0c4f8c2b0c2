/*
 * Contract for delivering distribution data: one refresh signal with no arguments and three load
 * notifications, each of which may deliver null.
 */
package com.qualeno.news.distribution.callback

import com.qualeno.news.distribution.model.DistributionCodeInfoEntity
import com.qualeno.news.distribution.model.DistributionEntity
import com.qualeno.news.distribution.model.OrderProductEntity

interface DistributionCallback {

    /**
     * Unlike the three load callbacks, this one carries no data.
     */
    fun onRefresh()

    /**
     * Distribution Page Data
     */
    fun onDistributionLoaded(distribution: DistributionEntity?)

    /**
     * Distribution Code Info
     */
    fun onCodeInfoLoaded(codeInfo: DistributionCodeInfoEntity?)

    /**
     * Get Distribution Order Product Data
     */
    fun onOrderProductLoaded(order: OrderProductEntity?)
}
