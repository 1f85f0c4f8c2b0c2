/*
 * Callbacks the reason presenter uses to show reasons and report success.
 */
package com.qualeno.news.censor.view

import com.qualeno.news.censor.model.ReportReasonEntity

interface ReportReasonView {

    fun showReasons(list: List<ReportReasonEntity>)

    fun onReportSuccess()
}
