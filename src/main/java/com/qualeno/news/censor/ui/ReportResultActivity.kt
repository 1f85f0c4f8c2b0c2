/*
 * A confirmation screen shown after a report succeeds, whose only action is to close itself. It
 * creates an empty ReportResultPresenter, and doInitData adds nothing to the base behavior.
 */
package com.qualeno.news.censor.ui

import android.view.View
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.news.censor.R
import com.qualeno.news.censor.presenter.ReportResultPresenter
import com.qualeno.news.censor.view.ReportResultView
import kotlinx.android.synthetic.main.censor_activity_report_result.*

class ReportResultActivity : BaseActivity<ReportResultView, ReportResultPresenter>(), ReportResultView {

    override fun doGetPresenter(): ReportResultPresenter {
        return createPresenter()
    }

    override fun doInitData() {
        super.doInitData()
    }

    override fun doInitSubViews(view: View?) {
        super.doInitSubViews(view)
        // Finishing returns to the screen below, because ReportReasonActivity already finished
        // itself when it opened this one.
        resultBtn.setOnClickListener { finish() }
    }


    protected fun createPresenter(): ReportResultPresenter {
        return ReportResultPresenter()
    }

    override fun doGetContentViewId(): Int {
        return R.layout.censor_activity_report_result
    }

}
