/*
 * Fragment listing cached premium articles for the current topic, with a download-count banner, a
 * dismissible hint and a "more" button. doAfter sets up the recycler, the banner listener, the
 * click routes, the hint and the hint text. The list itself is only built when onSelectionChanged
 * runs: it queries Realm, creates a new adapter with an empty-state header, fills helper and
 * attaches dataListener. After that, each Realm change refills helper and refreshes the more
 * button and banner background. The purchase-status presenter comes from doGetPresenter, and
 * doInitData asks it to check purchases.
 */
package com.qualeno.news.download.fragment

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.global.base.ListPresenter
import com.qualeno.global.preferences.ObservableList
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.anim.ViewAnimUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.news.download.R
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.adapter.CachePremiumAdapter
import com.qualeno.news.download.listener.SelectionListener
import com.qualeno.news.download.manager.PremiumDownloadManager
import com.qualeno.news.download.manager2.PremiumDownloads
import com.qualeno.news.download.model.PremiumArticleQuery
import com.qualeno.news.download.presenter.PurchaseStatusPresenter
import com.qualeno.news.download.widget.CachePremiumEmptyView
import com.qualeno.news.download.widget.DownloadCacheCountView
import io.realm.RealmChangeListener
import io.realm.RealmResults

class PremiumCacheFragment : ListPresenter<Any, WeakHolder<Any>>(), SelectionListener {

    /**
     * Replaced with a new adapter on every onSelectionChanged call.
     */
    var premiumAdapter: CachePremiumAdapter? = null
    /**
     * Rebuilt on every selection change and bound with that call's isSelectAll value.
     */
    var emptyView: CachePremiumEmptyView? = null

    override fun doGetPresenter(): WeakHolder<Any> {
        // doInitData casts mPresenter back to PurchaseStatusPresenter, so this must keep returning
        // that type.
        return createPresenter() as WeakHolder<Any>
    }

    override fun doGetContentViewId(): Int {
        return R.layout.paid_fragment_offline_cache_premium
    }

    protected fun createPresenter(): PurchaseStatusPresenter {
        return PurchaseStatusPresenter()
    }

    override fun doAfter() {
        super.doAfter()
        view?.findViewById<CustomRecycleView>(R.id.recycleView)?.setIsEndless(false)
        registerDownloadListener()
        addDivider()
        bindClickListeners()
        updateHintVisibility()
        updatePremiumHint()
    }

    private fun updatePremiumHint() {
        // The icon glyph string, two spaces and then the label. highlight colours only the label
        // in the 666666 text colour.
        val fontString = ResourceUtils.getString(R.string.icon_offline_download)
        val replaceString = ResourceUtils.getString(R.string.premium_cache_more_premium)
        view?.findViewById<IconView>(R.id.cache_more)?.let {
            TextSpanUtils.highlight(
                "$fontString  $replaceString",
                it,
                replaceString,
                TitleBarColorHelper.getColorById(this, R.color.day_mode_text_color_666666)
            )
        }
    }

    private fun updateHintVisibility() {
        // The hint shows while the PremiumDownloads flag is set. Closing it clears the flag, so
        // the hint stays hidden on later visits.
        if (PremiumDownloads.isDownloadHint()) {
            view?.findViewById<LinearLayout>(R.id.hint_parent)?.visibility = View.VISIBLE
        } else {
            // Skips the hide and collapse when the layout has no hint view.
            if (view?.findViewById<LinearLayout>(R.id.hint_parent) != null) {
                view?.findViewById<LinearLayout>(R.id.hint_parent)?.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.hint_parent)?.let { ViewAnimUtils.collapse(it) }
            }
        }
        // The close button hides the hint at once, with no animation, and stores false.
        view?.findViewById<IconView>(R.id.hint_close)?.setOnClickListener {
            view?.findViewById<LinearLayout>(R.id.hint_parent)?.visibility = View.GONE
            PremiumDownloads.setDownloadHint(false)
        }
    }

    private fun bindClickListeners() {
        // The banner routes to the article download list, and cache_more routes to the purchased
        // premium page.
        view?.findViewById<DownloadCacheCountView>(R.id.download_cache_count)?.loadingParent?.setOnClickListener {
            UrlRouter.open(
                "wscn://qualeno.com/downloading/article-list",
                context
            )
        }
        view?.findViewById<IconView>(R.id.cache_more)?.setOnClickListener {
            UrlRouter.open(
                "wscn://qualeno.com/download/purchased/premium",
                context
            )
        }
    }

    private fun addDivider() {
        val divider: RecyclerView.ItemDecoration =
            DividerItemDecoration(
                RecyclerView.VERTICAL,
                1,
                ContextCompat.getColor(context!!, R.color.day_mode_color_e6e6e6),
                0
            )
        view?.findViewById<CustomRecycleView>(R.id.recycleView)?.addItemDecoration(divider)
    }

    private fun registerDownloadListener() {
        // changeListener is declared further down, but its lazy delegate exists once construction
        // ends, which is before doAfter runs.
        PremiumDownloadManager.getInstance().addListener(changeListener)
        view?.findViewById<DownloadCacheCountView>(R.id.download_cache_count)?.loadingParent?.setBackgroundColor(
            ContextCompat.getColor(context!!, R.color.day_mode_background_color)
        )
        updateCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same lazy instance that registerDownloadListener added.
        PremiumDownloadManager.getInstance().removeListener(changeListener)
    }


    private val changeListener: ObservableList.OnLengthChangeListener by lazy {
        object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateCount()
            }
        }
    }

    private fun updateCount() {
        // A count of 0 hides loading_parent. A count of 2 shows it with the caching-count string
        // followed by "2)".
        val count = PremiumDownloadManager.getInstance().getCount()
        if (count <= 0) {
            view?.findViewById<LinearLayout>(R.id.loading_parent)?.visibility = View.GONE
        } else {
            // If the layout has no loading_parent, nothing is shown and the count text is not set.
            if (view?.findViewById<LinearLayout>(R.id.loading_parent) != null) {
                view?.findViewById<LinearLayout>(R.id.loading_parent)?.visibility = View.VISIBLE
                view?.findViewById<DownloadCacheCountView>(R.id.download_cache_count)?.loadCount?.text =
                    "${ResourceUtils.getString(R.string.download_caching_count)}$count)"
            }

        }
    }

    override fun doInitData() {
        super.doInitData()
        (mPresenter as PurchaseStatusPresenter?)?.checkPurchased()
        EventTracker.track(activity, "my_download", "sort", "特辑")
    }

    /**
     * Clears helper and adds every row of the changed results, so helper ends up holding exactly
     * the current query result.
     */
    val dataListener = RealmChangeListener<RealmResults<PremiumArticleEntity>> {
        helper.clear()
        helper.addAll(it)
        updateMoreButton()
        updateBackground()
    }

    private fun updateBackground() {
        if (helper.isEmpty()) {
            view?.findViewById<DownloadCacheCountView>(R.id.download_cache_count)?.loadingParent?.setBackgroundColor(
                ContextCompat.getColor(context!!, R.color.day_mode_background_color)
            )
        } else {
            view?.findViewById<DownloadCacheCountView>(R.id.download_cache_count)?.loadingParent?.setBackgroundColor(
                ContextCompat.getColor(context!!, R.color.day_mode_background_color_f8f8f8)
            )
        }
    }

    override fun onSelectionChanged(isSelectAll: Boolean) {
        // Every call builds a new empty view, query, adapter and listener registration from
        // scratch for the current topic.
        emptyView = CachePremiumEmptyView(context)
        emptyView?.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        emptyView?.bind(isSelectAll)
        val data = PremiumArticleQuery.getInstance()
            .queryArticlesByTopic(RealmIntance.getInstance().getCurrentTopic())
        premiumAdapter = CachePremiumAdapter(data, true)
        premiumAdapter?.setHeaderView(emptyView)
        view?.findViewById<CustomRecycleView>(R.id.recycleView)?.adapter = premiumAdapter
        // Adds the query rows to helper, and dataListener replaces helper's whole contents on each
        // later Realm change.
        helper.addAll(data)
        // If the query returns null, no listener is attached and helper only changes on the next
        // selection change.
        data?.addChangeListener(dataListener)
        updateMoreButton()
    }

    private fun updateMoreButton() {
        // Hides the more button when helper holds no rows and shows it otherwise.
        if (helper.isEmpty()) {
            view?.findViewById<IconView>(R.id.cache_more)?.visibility = View.GONE
        } else {
            view?.findViewById<IconView>(R.id.cache_more)?.visibility = View.VISIBLE
        }
    }
}
