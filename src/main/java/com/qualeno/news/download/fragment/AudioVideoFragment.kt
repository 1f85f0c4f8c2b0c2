/*
 * Fragment that shows the audio/video download list under a banner counting downloads still in
 * progress. doAfter turns off endless paging and adds a divider. It also makes the banner
 * tappable, builds the adapter over the shared helper list and then registers with
 * DownloadManager. Two length listeners drive the banner: the manager's refreshes the count and
 * visibility, and the helper's recolours the background. The manager listener is removed in
 * onDestroy; the helper listener is never removed.
 */
package com.qualeno.news.download.fragment

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.global.base.ListPresenter
import com.qualeno.global.preferences.ObservableList
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.news.download.R
import com.qualeno.news.download.adapter.DownloadFileAdapter
import com.qualeno.news.download.manager.DownloadManager
import com.qualeno.news.download.widget.AudioVideoEmptyView
import com.qualeno.news.download.widget.DownloadCacheCountView

class AudioVideoFragment : ListPresenter<Any, WeakHolder<Any>>() {

    /**
     * Created in setupAdapter and null before doAfter runs.
     */
    var audioVideoAdapter: DownloadFileAdapter? = null

    override fun doGetContentViewId(): Int {
        return R.layout.download_fragment_audio_video
    }

    override fun doAfter() {
        super.doAfter()
        view?.findViewById<CustomRecycleView>(R.id.recyclerView)?.setIsEndless(false)
        addDivider()
        // A tap on the banner routes through UrlRouter to the page for downloads in progress.
        view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent
            ?.setOnClickListener {
                UrlRouter.open("wscn://qualeno.com/downloading/audio/video/list", context)
            }
        setupAdapter()
        registerDownloadListener()
        // Analytics event tagging this tab of the downloads screen.
        EventTracker.track(activity, "my_download", "sort", "音视频")
    }

    private fun addDivider() {
        // Built and added on each doAfter call, so running it twice on the same view would stack
        // two dividers.
        val divider: RecyclerView.ItemDecoration =
            DividerItemDecoration(
                RecyclerView.VERTICAL,
                1,
                ContextCompat.getColor(context!!, R.color.day_mode_color_e6e6e6),
                0
            )
        view?.findViewById<CustomRecycleView>(R.id.recyclerView)?.addItemDecoration(divider)
    }


    /**
     * lazy hands back one instance, so the object passed to addListener is the same one
     * removeListener later finds.
     */
    private val changeListener: ObservableList.OnLengthChangeListener by lazy {
        object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateCount()
            }
        }
    }

    private fun updateBackground() {
        // Background follows whether the helper is empty: the default colour when it is, the
        // f8f8f8 shade when it holds rows.
        if (helper.isEmpty()) {
            view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent?.setBackgroundColor(
                TitleBarColorHelper.getColorById(this, R.color.day_mode_background_color)
            )
        } else {
            view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent?.setBackgroundColor(
                TitleBarColorHelper.getColorById(this, R.color.day_mode_background_color_f8f8f8)
            )
        }
    }

    private fun registerDownloadListener() {
        // Registered here and removed in onDestroy. After the view is gone, every update is
        // skipped by the view?. chains.
        DownloadManager.getInstance().addListener(changeListener)
        // Sets the empty-state colour up front. updateBackground only takes over once the helper's
        // length changes.
        view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent?.setBackgroundColor(
            TitleBarColorHelper.getColorById(
                this,
                R.color.day_mode_background_color
            )
        )
        // Refreshes at once so the banner does not wait for the first change event.
        updateCount()
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener(changeListener)
    }

    private fun updateCount() {
        // With count 0 or less the banner is hidden. With count 3 it shows the caching-count
        // string followed by "3)".
        val count = DownloadManager.getInstance().totalCount
        if (count <= 0) {
            view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent?.visibility =
                View.GONE
        } else {
            view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadingParent?.visibility =
                View.VISIBLE
            view?.findViewById<DownloadCacheCountView>(R.id.download_count_view)?.loadCount?.text =
                "${ResourceUtils.getString(R.string.download_caching_count)}$count)"
        }
    }

    private fun setupAdapter() {
        // The adapter and the fragment share the helper list, and this cast requires helper to be
        // an ObservableList of download entities.
        audioVideoAdapter = DownloadFileAdapter(helper as ObservableList<DownloadFileRealmEntity>, false)

        // Recolours the banner whenever the list grows or shrinks, because the banner's look
        // depends on whether rows exist.
        helper?.addListener(object : ObservableList.OnLengthChangeListener {
            override fun onLengthChange() {
                updateBackground()
            }
        })

        // The empty view goes in as a header with match-parent params so it can fill the recycler.
        val emptyView = AudioVideoEmptyView(context)
        emptyView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        audioVideoAdapter?.setHeaderView(emptyView)
        view?.findViewById<CustomRecycleView>(R.id.recyclerView)?.adapter =
            audioVideoAdapter
    }


}
