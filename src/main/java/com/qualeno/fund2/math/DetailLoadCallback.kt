package com.qualeno.fund2.math

import com.qualeno.fund2.model.FundDetailTopEntity

/**
 * Receives the detail-top entities collected by loadDetailTops, in the order of the codes.
 */
interface DetailLoadCallback {
    fun loadSuccess(details: ArrayList<FundDetailTopEntity>)
}
