/*
 * Shows the later-read list in a refreshable recycler screen, with `mPresenter` cast to
 * `LaterReadPresenter` throughout to match what `doGetPresenter` returns. Refresh, load-more and
 * the first `doInitData` call each go to `loadUnread`, passing true only when starting over. Taps
 * branch three ways: type 1 entries toggle expansion, deleted articles are removed locally and
 * reported, and the rest are opened. `hideLoading` turns the empty view into a button that
 * restores the normal empty look and asks the presenter for read items. The second right title-bar
 * button is visible only while the presenter's unread list has items.
 */
package com.qualeno.newsdetail.Main

import android.view.View
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.HeaderFooterAdapter
import com.qualeno.baseui.base.BaseRecycleActivity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.newsdetail.Main.action.ExpandToggler
import com.qualeno.newsdetail.Main.action.ReadItemOpener
import com.qualeno.newsdetail.Main.adapter.LaterReadAdapter
import com.qualeno.newsdetail.Main.laterread.LaterReadView
import com.qualeno.newsdetail.Main.model.LaterReadItemEntity
import com.qualeno.newsdetail.Main.presenter.LaterReadPresenter
import com.qualeno.newsdetail.R

class LaterReadListActivity : BaseRecycleActivity<LaterReadItemEntity, LaterReadView, LaterReadPresenter>(), LaterReadView {

    /**
     * Lazy, so the presenter cast happens on first use, not while the activity is being
     * constructed.
     */
    private val itemAdapter: ReadItemOpener by lazy {
        ReadItemOpener(mPresenter as LaterReadPresenter)
    }

    /**
     * Also lazy; wraps the same presenter and handles taps on type 1 entries.
     */
    private val actionHandler: ExpandToggler by lazy {
        ExpandToggler(mPresenter as LaterReadPresenter)
    }


    protected fun createPresenter(): LaterReadPresenter {
        return LaterReadPresenter()
    }

    override fun doGetPresenter(): LaterReadPresenter {
        return createPresenter()
    }

    fun createAdapter(): LaterReadAdapter {
        return LaterReadAdapter()
    }

    /**
     * Hands the base class the `LaterReadAdapter` as an untyped header/footer adapter; the cast is
     * not checked on its type arguments.
     */
    override fun doInitAdapter(): HeaderFooterAdapter<Any, *> {
        return createAdapter() as HeaderFooterAdapter<Any, *>
    }

    /**
     * Pull-to-refresh reloads unread items from the start.
     */
    override fun onRefresh() {
        (mPresenter as LaterReadPresenter).loadUnread(true)
    }

    /**
     * The page number is not passed on; `loadUnread(false)` asks for more without a reset.
     */
    override fun onLoadMore(page: Int) {
        (mPresenter as LaterReadPresenter).loadUnread(false)
    }

    /**
     * While loading, only the footer is removed.
     */
    override fun showLoading() {
        recycleView.removeFooterView()
    }

    override fun doInitSubViews(view: View) {
        super.doInitSubViews(view)
        refreshView?.setBackgroundColor(ContextCompat.getColor(this, R.color.day_mode_background_color_f8f8f8))
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.news_later_read_empty))
        recycleView.setEmptyImageRes(R.drawable.order_cart_empty)
        titleBar?.let {
            it.setTitle(ResourceUtils.getString(R.string.news_later_read_list))
            it.setBtn2TextSize(14)
            it.setRightBtn2Color(ContextCompat.getColor(this, R.color.day_mode_text_color_666666))
            it.setRightBtn2Text(ResourceUtils.getString(R.string.news_later_read_all))
            // Starts hidden; `setData` shows it once the unread list has items.
            it.setRightBtn2Visible(View.GONE)
            // Reports status "read" with id "0"; the `?.` call skips this if `mPresenter` is null.
            it.setRightBtn2OnclickListener(View.OnClickListener {
                (mPresenter as LaterReadPresenter?)?.updateStatus("0", "read")
            })
        }
    }


    override fun doInitData() {
        super.doInitData()
        // Every adapter click goes to `onItemClick` by position; the view and item passed in are
        // ignored.
        adapter.setClickListener(object : HeaderFooterAdapter.OnViewClickListener<Any> {
            override fun onViewClick(view: View?, item: Any?, position: Int) {
                onItemClick(position)
            }
        })
        (mPresenter as LaterReadPresenter).loadUnread(true)
    }

    private fun onItemClick(position: Int) {
        // Anything that is not a `LaterReadItemEntity` makes the tap do nothing.
        val entity = adapter.getRawItem(position) as? LaterReadItemEntity
        if (entity != null) {
            // Type is checked before `is_delete`, so a type 1 entry toggles even if it is flagged
            // deleted.
            if (entity.type == 1) {
                actionHandler.toggleExpand(entity)
            } else if (entity.is_delete) {
                // a deleted article is dropped from the list and both cached lists before the server is told
                adapter.data.remove(entity)
                (mPresenter as LaterReadPresenter).notReadListEntity?.items?.remove(entity)
                (mPresenter as LaterReadPresenter).readListEntity?.items?.remove(entity)
                // Redraws the list from the trimmed adapter data.
                adapter.refreshData()
                (mPresenter as LaterReadPresenter).updateStatus(entity.id, "delete")
            } else {
                // Every other entry is opened through `itemAdapter`.
                itemAdapter.openItem(entity)
            }
        }
    }

    /**
     * Ends loading by turning off endless load-more and swapping the empty view for an image and a
     * button, then sets an empty list.
     */
    override fun hideLoading() {
        recycleView.removeFooterView()
        recycleView.setIsEndless(false)
        recycleView.setEmptyTv("")
        recycleView.setEmptyImageRes(R.drawable.download_no_article)
        // The button turns endless mode back on, restores the normal empty text and image, hides
        // itself, clears the list, marks the presenter's `defaultEntity` as expanded and loads
        // read items.
        recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.news_later_read_has_read_all), View.OnClickListener {
            recycleView.setIsEndless(true)
            recycleView.setEmptyImageRes(R.drawable.order_cart_empty)
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.news_later_read_empty))
            recycleView.setEmptyBtn(View.GONE, "", null)
            setData(null, false)
            (mPresenter as LaterReadPresenter?)?.defaultEntity?.isExpand = true
            (mPresenter as LaterReadPresenter?)?.loadRead()
        })
        setData(ArrayList(), false)
    }

    /**
     * Runs on every data change, including those from `hideLoading` and the empty-view button. The
     * title button follows the presenter's unread items, not `results`: with empty results but 3
     * unread items, the button is still shown.
     */
    override fun setData(results: List<LaterReadItemEntity>?, isCache: Boolean) {
        super.setData(results, isCache)
        val items = (mPresenter as LaterReadPresenter).notReadListEntity.items
        if (items != null && !items.isEmpty()) {
            titleBar?.setRightBtn2Visible(View.VISIBLE)
        } else {
            titleBar?.setRightBtn2Visible(View.GONE)
        }
    }
}
