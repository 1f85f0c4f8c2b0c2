/*
 * Builds the list of report reasons and submits a report for the reason the user picked. args
 * holds the launching intent's extras. resource_type sets how many reasons are offered, and it is
 * copied into the create request along with resource_id. Success reaches the view through the weak
 * reference, and failure shows the message as a toast.
 */
package com.qualeno.news.censor.presenter

import android.os.Bundle
import android.text.TextUtils
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.news.censor.api.ReportCreateRequest
import com.qualeno.news.censor.model.ReportReasonEntity
import com.qualeno.news.censor.view.ReportReasonView
import com.qualeno.rpc.RequestCallback

class ReportReasonPresenter(private val args: Bundle) : WeakHolder<ReportReasonView>() {

    fun getBundle(): Bundle {
        return args
    }

    fun loadReasons() {
        val list = ArrayList<ReportReasonEntity>()
        list.add(ReportReasonEntity("垃圾广告"))
        list.add(ReportReasonEntity("低俗色情"))
        list.add(ReportReasonEntity("虚假谣言"))
        list.add(ReportReasonEntity("内容侵权"))
        // Articles get only the first four reasons. Any other resource_type, including a missing
        // one, gets all eight.
        if (!TextUtils.equals("article", args.getString("resource_type"))) {
            list.add(ReportReasonEntity("欺诈或恶意营销"))
            list.add(ReportReasonEntity("导向错误"))
            list.add(ReportReasonEntity("谩骂"))
            list.add(ReportReasonEntity("其他"))
        }
        reference.get()!!.showReasons(list)
    }

    fun submitReport(entity: ReportReasonEntity) {
        val bundle = Bundle()
        bundle.putString("report_type", entity.report_type)
        // resource_id arrives as a string and is sent as an int. It must be present and a decimal
        // integer, or the !! or parseInt call throws.
        val resId: String = args.getString("resource_id")!!
        bundle.putInt("resource_id", Integer.parseInt(resId))
        bundle.putString("resource_type", args.getString("resource_type"))
        ReportCreateRequest(object : RequestCallback<String> {
            override fun onSuccess(result: String?, refresh: Boolean) {
                getReference()?.onReportSuccess()
            }

            override fun onError(code: Int, message: String?) {
                ToastUtils.show(message)
            }

        }, bundle).execute()
    }
}
