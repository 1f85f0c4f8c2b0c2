/*
 * Full-screen list of answered questions, with a title-bar button that opens QuestionActivity. The
 * presenter receives the intent extras with data_type and status forced to fixed values. The first
 * page loads when the activity starts, on pull-to-refresh and on each bus event 6100, and
 * load-more asks for the next page. The bus registration made in doInitData is removed in
 * onDestroy.
 */
package com.qualeno.news.qa.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.news.qa.R
import com.qualeno.news.qa.adapter.QuestionSquareAdapter
import com.qualeno.news.qa.model.AnsweredEntity
import com.qualeno.news.qa.presenter.AnsweredListPresenter
import com.qualeno.news.qa.view.AnsweredListView

class QuestionSquareActivity : BaseRecycleActivity<AnsweredEntity, AnsweredListView, AnsweredListPresenter>(), UpdateListener, AnsweredListView {

    override fun doGetPresenter(): WeakHolder<*> = buildPresenterFromIntent()

    override fun doInitData() {
        super.doInitData()

        titleBar.setTitle("提问广场")
        titleBar.setRightBtn2Text(R.string.qa_submit_question)
        titleBar.setBtn2TextSize(15)
        titleBar.setRightBtn2Color(ContextCompat.getColor(this, R.color.day_mode_text_color_1482f0))
        // The right title button opens the question form from this screen.
        titleBar.setRightBtn2OnclickListener(View.OnClickListener { ActivityNavigator.navigate(this@QuestionSquareActivity, QuestionActivity::class.java) })

        val color = ContextCompat.getColor(this, R.color.day_mode_background_f6f6f6)
        // Items are separated by a divider in the f6f6f6 background colour.
        val decoration = DividerItemDecoration(1, 5, color, 0)
        recycleView.addItemDecoration(decoration)


        (mPresenter as AnsweredListPresenter).loadData(true)

        LiveDataBus.getInstance().register(this, 6100)
    }

    /**
     * Event id and arguments are ignored; any event reloads the list from the first page.
     */
    override fun update(i: Int, vararg args: Any) {
        (mPresenter as AnsweredListPresenter).loadData(true)
    }


    override fun onRefresh() {
        (mPresenter as AnsweredListPresenter).loadData(true)
    }

    override fun onLoadMore(currentPage: Int) {
        (mPresenter as AnsweredListPresenter).loadData(false)
    }

    override fun doInitAdapter(): HeaderFooterAdapter<*, *>? {
        return QuestionSquareAdapter()
    }

    protected fun buildPresenterFromIntent(): AnsweredListPresenter {
        // The intent's own extras bundle is reused when present, so caller values are kept except
        // the two keys set below.
        val bundle: Bundle = intent.getExtras()?: Bundle()
        bundle.putString("data_type", "10")
        // These puts replace any data_type or status passed in, so this screen always lists
        // answered questions of data type "10".
        bundle.putString("status", "answered")
        val presenter = AnsweredListPresenter(bundle)
        return presenter
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.getInstance().unregister(this)
    }
}
