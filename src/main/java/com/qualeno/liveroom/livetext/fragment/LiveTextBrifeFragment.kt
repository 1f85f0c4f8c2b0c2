/*
 * Shows a list with one row that renders an HTML string stored in the fragment arguments under
 * BRIFE_KEY. doInitSubViews turns off pull-to-refresh and endless loading. doInitData then sets up
 * the live-text panel and seeds the list with one placeholder item. The adapter binds every row to
 * the argument string, not to the item, so the placeholder only sets the row count.
 */
package com.qualeno.liveroom.livetext.fragment

import android.view.View
import android.view.ViewGroup
import com.pelviza.router.fragment.IFragmentRouter
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleFragment
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.widget.ImageHtmlLayout
import com.qualeno.liveroom.R
import com.qualeno.liveroom.livetext.activity.LiveTextActivity
import com.qualeno.liveroom.livetext.keyboard.initLiveTextPanel

class LiveTextBrifeFragment : BaseRecycleFragment<Any?, Any, WeakHolder<Any>>(), IFragmentRouter {

    companion object {
        /**
         * Both outlineKey and getBrifeKey return this value, and bindHolder reads the HTML
         * argument under it.
         */
        private var BRIFE_KEY = "brife"
        fun outlineKey(): String = BRIFE_KEY
        fun getBrifeKey(): String {
            return BRIFE_KEY
        }
    }


    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        ptrRecyclerView?.setCanRefresh(false)
        recycleView?.setIsEndless(false)
    }

    override fun doInitData() {
        super.doInitData()
        // The as? cast passes null when the host activity is not a LiveTextActivity.
        initLiveTextPanel(activity as? LiveTextActivity,this@LiveTextBrifeFragment.view)
        // The single dummy element gives the adapter exactly one row to bind.
        setData(arrayListOf<Any?>(Any()), false)
    }


    override fun doInitAdapter(): HeaderFooterAdapter<Any, BaseRecycleViewHolder<Any>> = object : HeaderFooterAdapter<Any, BaseRecycleViewHolder<Any>>() {

        override fun bindItem(holder: BaseRecycleViewHolder<Any>?, position: Int) {
            bindHolder(holder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseRecycleViewHolder<Any> {
            return createHolder(parent, viewType)
        }


        private fun bindHolder(holder: BaseRecycleViewHolder<Any>?, i: Int) {
            // The row ignores its item and binds the argument string, or an empty string when
            // arguments or the key are missing.
            holder?.bind(arguments?.getString(BRIFE_KEY) ?: "")
        }

        private fun createHolder(group: ViewGroup?, i: Int): BaseRecycleViewHolder<Any> =
                object : BaseRecycleViewHolder<Any>(group?.context) {

                    // Parsing runs only when the inflated content view is an ImageHtmlLayout; a
                    // non-String argument is passed on as null.
                    override fun bind(o: Any?) {
                        (itemContentView as? ImageHtmlLayout)?.parserHtml(o as? String)
                    }

                    override fun getLayoutId(): Int = R.layout.live_recycler_item_text_brife
                }

    }

    /**
     * Left empty because doInitSubViews disables refresh and endless loading.
     */
    override fun onRefresh() {
    }

    override fun onLoadMore(page: Int) {
    }

    override fun getFragmentRouter(): String {
        return "wscn://qualeno/fragment/brife"
    }

}
