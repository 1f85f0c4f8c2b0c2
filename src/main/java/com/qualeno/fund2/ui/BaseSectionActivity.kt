package com.qualeno.fund2.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.fund2.R
import com.qualeno.fund2.custom.BaseCustomModel

/**
 * A screen of sections (buildModels) in one list (recyclerView, its adapter): each section shows
 * its rows once loaded and its placeholder until then, which loads it when shown, unless all load
 * at the start (autoLoadEnabled). Rows may group under sticky headers (setupStickyHeaders). The
 * layout's title bar is fund_titleBar.
 */
abstract class BaseSectionActivity : BaseActivity<Any, WeakHolder<Any>>() {

    lateinit var recyclerView: RecyclerView
    val adapter by lazy { SectionAdapter(this) }

    open val autoLoadEnabled: Boolean
        get() = true

    open val isTitleBarVisible: Boolean
        get() = true

    open val isSwipeBackEnabled: Boolean
        get() = true

    abstract fun buildModels(): MutableList<BaseCustomModel>

    open fun setupStickyHeaders() {
    }

    override fun doInitSubViews(parent: View?) {
        super.doInitSubViews(parent)
        setSwipeBackEnable(isSwipeBackEnabled)
        findViewById<View>(R.id.fund_titleBar)?.visibility = if (isTitleBarVisible) View.VISIBLE else View.GONE
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        setupStickyHeaders()
    }

    override fun doInitData() {
        super.doInitData()
        val models = buildModels()
        adapter.setData(models)
        if (autoLoadEnabled) {
            models.forEach { it.realRequestData() }
        }
    }
}

/** The fund detail screen sets the title bar's fund key by this call. */
fun com.qualeno.fund2.widget.FundDetailTitleBar.setFundKey(key: String?) {
    fundKey = key
}
