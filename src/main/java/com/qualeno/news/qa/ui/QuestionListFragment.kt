/*
 * Lists question entries for one status string through an AnsweredListPresenter, with an empty
 * state whose button opens QuestionActivity. The status goes into the fragment arguments at
 * construction. The no-argument constructor marks the fragment as restored, so buildPresenter
 * keeps whatever status the restored arguments carry. The first page is loaded on init,
 * pull-to-refresh, retry and bus events, and load-more requests the next page. Bus registration
 * starts in doInitSubViews and ends in onDestroyView.
 */
package com.qualeno.news.qa.ui

import android.os.Bundle
import android.view.View
import com.obvilin.observer.LiveDataBus
import com.obvilin.observer.UpdateListener
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.event.EventKeys
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.news.qa.R
import com.qualeno.news.qa.adapter.QaMultiTypeAdapter
import com.qualeno.news.qa.model.AnsweredEntity
import com.qualeno.news.qa.presenter.AnsweredListPresenter
import com.qualeno.news.qa.view.AnsweredListView

class QuestionListFragment(private val status:String):BaseRecycleFragment<AnsweredEntity, AnsweredListView, AnsweredListPresenter>(),UpdateListener,AnsweredListView{

    /**
     * Set only by the no-argument constructor; it stops buildPresenter from overwriting the status
     * with the empty string.
     */
    private var fromState = false

    init {
        // The init block runs before the secondary constructor's body, so on the no-argument path
        // this first stores an empty status.
        arguments = Bundle().apply { putString("status", status) }
    }

    constructor() : this("") {
        fromState = true
    }

    override fun doGetPresenter(): WeakHolder<*> = buildPresenter()

    override fun doInitAdapter(): HeaderFooterAdapter<*, *> = createListAdapter()

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)

        ptrRecyclerView.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8))

        viewManager.setOnRetryListener(View.OnClickListener {
            (mPresenter as AnsweredListPresenter).loadData(true)
        })

        recycleView.setEmptyTv(ResourceUtils.getString(R.string.qa_empty_here))

        // The empty-state button leads to QuestionActivity, so the user can ask the first
        // question.
        recycleView.setEmptyBtn(0,ResourceUtils.getString(R.string.qa_submit_a_question), View.OnClickListener {
            ActivityNavigator.navigate(activity, QuestionActivity::class.java)
        })

        // The fragment listens for both QA_LIST_REFRESH and 6100; update treats them the same.
        LiveDataBus.getInstance().register(this, EventKeys.QA_LIST_REFRESH, 6100)
    }

    override fun doInitData() {
        super.doInitData()

        val decoration = DividerItemDecoration(1, 1,
                ResourceUtils.getColor(R.color.day_mode_divider_color), 0)
        recycleView.addItemDecoration(decoration)

        (mPresenter as AnsweredListPresenter).loadData(true)
    }

    override fun onRefresh() {
        (mPresenter as AnsweredListPresenter).loadData(true)
    }

    override fun onLoadMore(currentPage: Int) {
        (mPresenter as AnsweredListPresenter).loadData(false)
    }

    fun createListAdapter(): QaMultiTypeAdapter{
        return QaMultiTypeAdapter()
    }

    /**
     * The arguments are copied first, so the constructor's status replaces any "status" they
     * carry, unless the fragment was recreated and the status comes from the arguments.
     */
    protected fun buildPresenter(): AnsweredListPresenter {
        val bundle = Bundle()
        if(arguments!=null){
            bundle.putAll(arguments)
        }

        if(!fromState){
            bundle.putString("status",status)
            // Writing the status back into the arguments keeps it when the fragment is later
            // rebuilt through the no-argument constructor.
            arguments?.putString("status",status)
        }
        return AnsweredListPresenter(bundle)
    }

    override fun update(i: Int, vararg args: Any) {
            (mPresenter as AnsweredListPresenter?)?.loadData(true)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        LiveDataBus.getInstance().unregister(this)
    }

}
