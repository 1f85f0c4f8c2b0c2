/*
 * Shows the report reasons as a single-choice list of ReportReasonItem rows and submits the chosen
 * one. doInitData asks the presenter for reasons, and they come back through showReasons. The
 * button passes checkedItem's entity to submitReport. onReportSuccess opens ReportResultActivity
 * and closes this screen. The presenter is built from the intent extras, which carry the resource
 * being reported.
 */
package com.qualeno.news.censor.ui

import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.news.censor.R
import com.qualeno.news.censor.model.ReportReasonEntity
import com.qualeno.news.censor.presenter.ReportReasonPresenter
import com.qualeno.news.censor.view.ReportReasonView
import com.qualeno.news.censor.widget.ReportReasonItem
import kotlinx.android.synthetic.main.censor_activity_report_reason.*

class ReportReasonActivity : BaseActivity<ReportReasonView, ReportReasonPresenter>(), ReportReasonView {

    override fun doGetPresenter(): ReportReasonPresenter {
        return createPresenter()
    }

    override fun showReasons(list: List<ReportReasonEntity>) {
        // Clearing first means a repeated call does not duplicate the rows.
        container.removeAllViews()
        for (entity in list) {
            addReasonItem(entity)
        }
    }

    private fun addReasonItem(entity: ReportReasonEntity) {
        val item = ReportReasonItem(this)
        container.addView(item)
        item.setEntity(entity)
        item.setOnClickListener {
            // Tapping the selected item does nothing, so a reason stays chosen. For example, with
            // A selected, tapping B checks B, unchecks A and makes B the selection.
            if (item.isChecked && checkedItem != null) return@setOnClickListener
            item.isChecked = !item.isChecked
            if (checkedItem != null) {
                checkedItem!!.isChecked = false
            }
            checkedItem = item
        }
    }

    // Holds the one selected row. It stays null until the first tap, and until then the submit
    // button does nothing.
    private var checkedItem: ReportReasonItem? = null

    override fun onReportSuccess() {
        ActivityNavigator.navigate(this, ReportResultActivity::class.java)
        finish()
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as ReportReasonPresenter).loadReasons()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        reasonBtn.setOnClickListener {
            if (checkedItem == null) return@setOnClickListener
            (mPresenter as ReportReasonPresenter).submitReport(checkedItem!!.getEntity()!!);
        }
    }


    protected fun createPresenter(): ReportReasonPresenter {
        val extras = intent.extras
        return ReportReasonPresenter(extras)
    }

    override fun doGetContentViewId(): Int {
        return R.layout.censor_activity_report_reason
    }

}
