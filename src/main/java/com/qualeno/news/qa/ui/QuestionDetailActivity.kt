/*
 * Shows a question's detail in a QuestionFragment under a title bar, and adds a right-hand button
 * that opens QuestionActivity to ask a new question.
 */
package com.qualeno.news.qa.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.helper.utils.FragmentUtils
import com.qualeno.helper.utils.ActivityNavigator
import com.qualeno.news.qa.R

class QuestionDetailActivity : BaseActivity<Any, WeakHolder<Any>>() {


    /**
     * Built on first access. The "type" argument is set to "question" first, so an intent extra
     * with the same key overrides it.
     */
    private val fragment: QuestionFragment by lazy {
        val qaFragment = QuestionFragment()
        val args = Bundle()
        args.putString("type", "question")
        args.putAll(intent.extras)
        qaFragment.arguments = args
        qaFragment
    }

    override fun doGetContentViewId(): Int {
        return R.layout.base_activity_title_fragment
    }


    override fun doInitData() {
        super.doInitData()
        val titleBar = findViewById<View>(R.id.titleBar) as TitleBar
        titleBar.setTitle("详情页面")
        titleBar.setRightBtn2Text(R.string.qa_submit_question)
        titleBar.setBtn2TextSize(15)
        titleBar.setRightBtn2Color(ContextCompat.getColor(this, R.color.day_mode_text_color_1482f0))
        titleBar.setRightBtn2OnclickListener(View.OnClickListener {
            ActivityNavigator.start(this@QuestionDetailActivity, QuestionActivity::class.java)
        })

        // Places the fragment in fragment_content after the title bar has been configured.
        FragmentUtils.replace(supportFragmentManager, R.id.fragment_content, fragment)
    }
}
