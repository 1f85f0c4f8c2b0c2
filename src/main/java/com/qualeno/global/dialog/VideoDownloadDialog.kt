/*
 * Shows a bottom dialog that lists the play URIs of an article's first video block as horizontal
 * chips, and queues a download when one is tapped. The article arrives as the "entity" argument;
 * videoContent is derived from it lazily and feeds both the adapter and the dot check. A tap goes
 * to VideoDownloadQueue.addToQueue, which writes the Realm record synchronously, so the dot
 * refresh that follows already sees it. Polling then waits for DownloadManager to hold the task,
 * and a progress observer hides the dot once progress reaches 100.
 */
package com.qualeno.global.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.pelviza.download.DownloadManager
import com.pelviza.download.DownloadTask
import com.pelviza.download.observer.DownloadDataObserver
import com.obvilin.dialoglib.base.BaseDialogFragment
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.global.R
import com.qualeno.global.adapter.PremiumDownloadAdapter
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.model.news.child.ContentArgsEntity
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.realm.Realm
import java.util.concurrent.TimeUnit

class VideoDownloadDialog : BaseDialogFragment() {

    /**
     * Read once on first access; null when the arguments or the "entity" key are missing.
     */
    val newsDetail: NewsDetailEntity? by lazy {
        arguments?.getParcelable<NewsDetailEntity>("entity")
    }

    // First content block of type video that has playable URIs.
    val videoContent: ContentArgsEntity? by lazy content@{
        // Because of the !!, any read of videoContent throws when newsDetail is null, so the
        // dialog needs an "entity" argument before setupContent runs.
        newsDetail!!.content_args.forEach {
            if (TextUtils.equals(it.type, "video") && it.play_uris.size > 0) {
                // The labelled return leaves the lazy initializer itself, not just the forEach
                // lambda, so the first matching block is the result.
                return@content it
            }
        }
        return@content null
    }

    var adapter: PremiumDownloadAdapter? = null

    override fun setupContent() {
        setupLayoutManager()
        val tvTitle = view?.findViewById<CustomTextView>(R.id.title)
        tvTitle?.text = newsDetail?.title
        setupAdapter()

        // The dot is computed here and again after each successful enqueue; otherwise only the
        // progress observer changes it.
        updateDotVisibility()
        bindBottomClick()
    }

    private fun bindBottomClick() {
        val ll = view?.findViewById<RelativeLayout>(R.id.bottom_parent)
        ll?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("index", 1)
            UrlRouter.open("wscn://qualeno.com/nativeapp/download", context, bundle)
            dismiss()
        }
    }

    // The dot marks video download records that are in any state other than 30.
    private fun updateDotVisibility() {
        val uris = videoContent?.play_uris
        // With no video block or an empty URI list, the dot is hidden without opening Realm.
        if (uris == null || uris.size <= 0) {
            view?.findViewById<View>(R.id.dot)?.visibility = View.GONE
            return
        }
        val realm = Realm.getDefaultInstance()
        var hasDownloaded = false
        uris.forEach {
            // One matching record among all the URIs is enough to show the dot; for example, with
            // URIs A and B and only B recorded in state 0, the dot is visible.
            val fileEntity = realm.where(DownloadFileRealmEntity::class.java)
                    .equalTo("downloadUrl", it.uri)
                    .equalTo("content_type", "video")
                    .notEqualTo("state", 30)
                    .findFirst()
            if (fileEntity != null && fileEntity.state != 30) {
                hasDownloaded = true
            }
        }
        realm.close()
        view?.findViewById<View>(R.id.dot)?.visibility = if (hasDownloaded) View.VISIBLE else View.GONE
    }

    private fun setupAdapter() {
        adapter = PremiumDownloadAdapter()
        adapter?.setData(videoContent?.play_uris)
        adapter?.setClickListener { view, data, position ->
            addToDownloadQueue(position)
        }
        view?.findViewById<CustomRecycleView>(R.id.mRecycleView)?.adapter = adapter
        view?.findViewById<CustomRecycleView>(R.id.mRecycleView)?.removeFooterView()
    }

    private fun addToDownloadQueue(position: Int) {
        try {
            // An out-of-range position or a null activity throws here, and the catch prints and
            // ignores the exception, so nothing is queued.
            val uri = videoContent?.play_uris?.get(position)
            val downLoadUrl = uri?.uri
            val context = activity as Context
            val result = VideoDownloadQueue.addToQueue(downLoadUrl, newsDetail, context)
            // A false result means the video was already recorded and a hint was shown, so no
            // refresh or polling follows.
            if (!result) return
            updateDotVisibility()
            adapter?.notifyDataSetChanged()
            pollDownloadRecord(uri?.uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Polls until the download manager knows the task, then observes its progress.
    private fun pollDownloadRecord(url: String?) {
        url ?: return
        // Every 300 ms the predicate asks the manager for the task. takeUntil emits that tick and
        // completes, and doFinally then fetches the task on the main thread. The interval ends
        // only when the predicate returns true.
        io.reactivex.Observable.interval(300, TimeUnit.MILLISECONDS)
                .takeUntil(DownloadExistsPredicate(url))
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    val download = DownloadManager.getTask(url)
                    observeDownloadProgress(download)
                }
                .subscribe()
    }

    private fun observeDownloadProgress(download: DownloadTask?) {
        download ?: return
        download.registerDataSetObserver(object : DownloadDataObserver {
            override fun onChanged() {
                // Only completion is acted on: at 100 or more the dot is hidden, and this observer
                // never shows it again. The view lookup is null-safe in case the dialog's view is
                // gone.
                if (download.getProgress() >= 100) {
                    view?.findViewById<View>(R.id.dot)?.visibility = View.GONE
                }
            }
        })
    }

    private fun setupLayoutManager() {
        // Chips flow horizontally and wrap into rows, with spare row space spread across them.
        val chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setChildGravity(Gravity.CENTER_VERTICAL)
                .setScrollingEnabled(true)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_SPACE)
                .build()
        view?.findViewById<CustomRecycleView>(R.id.mRecycleView)?.layoutManager = chipsLayoutManager
    }

    override fun getWidth(): Int {
        return DensityUtils.getScreenWidth()
    }

    override fun getStyleRes(): Int {
        return R.style.DefaultDialog
    }

    override fun getLayoutRes(): Int {
        return R.layout.global_dialog_video_download
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.attributes?.windowAnimations = R.style.anim_menu_bottombar
        return dialog
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private class DownloadExistsPredicate(private val url: String?) : Predicate<Long> {

        /**
         * The tick value is ignored; the test is true once DownloadManager returns a task for the
         * URL.
         */
        override fun test(aLong: Long): Boolean {
            return isDownloaded(aLong)
        }

        private fun isDownloaded(aLong: Long): Boolean {
            val task = DownloadManager.getTask(url)
            return task != null
        }
    }
}
