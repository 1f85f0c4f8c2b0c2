/*
 * Screen with two tabs of question lists on a ViewPager. doInitData builds one QAListFragment per
 * status filter and hands titles and fragments to a BaseFragmentAdapter. The second right button
 * in the title bar opens QuestionActivity.
 */
package com.qualeno.news.qa.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.qualeno.baseui.adapter.BaseFragmentAdapter
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.news.qa.R
import kotlinx.android.synthetic.main.qa_activity_qa_center.*

class QACenterActivity : BaseActivity<Any, WeakHolder<Any>>() {
    override fun doGetContentViewId() = R.layout.qa_activity_qa_center

    override fun doInitSubViews(contentView: View?) {
        super.doInitSubViews(contentView)
        // Inside this SAM lambda, this still refers to the activity, which is passed as the
        // context for navigation.
        titleBar.setRightBtn2OnclickListener(View.OnClickListener {
            ActivityNavigator.startActivity(this, QuestionActivity::class.java)
        })
    }

    override fun doInitData() {
        super.doInitData()
        val listTitle = arrayListOf<String>(
            ResourceUtils.getString(R.string.qa_question_anwsered),
            ResourceUtils.getString(R.string.qa_question_unanwser)
        )

        val answeredFragment = QAListFragment("answered")
        // One fragment covers two statuses by passing them as a single comma-separated string.
        val pendingFragment = QAListFragment("pending-answer,refunded")
        val listFragment = arrayListOf<Fragment>(answeredFragment, pendingFragment)
        qaTab.setupWithViewPager(qaPager)
        val fragmentAdapter = BaseFragmentAdapter<Fragment>(supportFragmentManager).also { qaPager.adapter = it }
        // Titles and fragments go in as parallel lists, so their order must match: index 0 pairs
        // the answered title with the answered fragment.
        fragmentAdapter.configData(listTitle, listFragment)
    }
}
