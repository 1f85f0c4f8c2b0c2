/*
 * A presenter with no behavior of its own that ties ReportResultView to WeakHolder.
 */
package com.qualeno.news.censor.presenter

import com.qualeno.baseui.base.WeakHolder
import com.qualeno.news.censor.view.ReportResultView

class ReportResultPresenter : WeakHolder<ReportResultView>()
