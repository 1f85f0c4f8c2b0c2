/*
 * Copies the parcelable list stored under "datas" in the target's intent extras into its datas
 * field; target must be a HistoryResultActivity.
 */
package com.qualeno.fund2.ui

import com.obvilin.anotation_api.ParameterLoader
import com.qualeno.fund2.model.FundHistResultEntity

open class `HistoryResultActivity$$Parameter` : ParameterLoader {

    override fun loadParameter(target: Any?) {
        (target as HistoryResultActivity).run {
            datas = intent.extras!!.getParcelableArrayList<FundHistResultEntity>("datas")
        }
    }

}
