/*
 * Shows the user's downloaded articles from a live Realm query, with the last download date above
 * them, and opens a bottom popup that runs a full offline download through the presenter. doAfter
 * builds the list and ties a change listener to the results, so the date label and the host
 * activity's right button appear only when the list has items. showDownloadPopup creates the popup
 * and looks up its progress bar, text and cancel button. The presenter then reports back through
 * onProgress, onSuccess, onError, onFinish and dismissPopup. onDestroyView detaches the listener
 * and closes the popup.
 */
package com.qualeno.news.download.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.baseui.base.BaseFragment
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.data.table.DownloadRealmEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.news.download.DownloadConfig
import com.qualeno.news.download.R
import com.qualeno.news.download.activity.DownloadOfflineActivity
import com.qualeno.news.download.adapter.DownloadAdapter
import com.qualeno.news.download.presenter.DownloadPresenter
import com.qualeno.news.download.listener.DownloadCallback
import com.qualeno.news.download.widget.DownloadArticleEmptyView
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DownloadArticleFragment : BaseFragment<DownloadCallback, DownloadPresenter>(),
    DownloadCallback {

    /**
     * Assigned only in showDownloadPopup and read by the presenter callbacks, so callbacks that
     * arrive before any popup was shown find null and do nothing.
     */
    private var popupWindow: PopupWindow? = null
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var cancelButton: Button? = null
    /**
     * Live Realm results; the change listener added in doAfter must be removed in onDestroyView.
     */
    private var downloadList: RealmResults<DownloadRealmEntity>? = null



    override fun doGetPresenter(): DownloadPresenter? {
        return createPresenter()
    }



    override fun doGetContentViewId(): Int {
        return R.layout.set_fragment_download_article
    }

    override fun getRealContentView(): View? {
        // The !! throws if inflateContent returns null.
        return viewManager.inflateContent()!!
    }

    public override fun doAfter() {
        super.doAfter()
        EventTracker.onEvent(activity, "me_download")
        // The list comes from local cache, so endless loading and pull-to-refresh are turned off.
        view?.findViewById<PullToRefreshCustomRecyclerView>(R.id.rv_download_list)?.customRecycleView?.setIsEndless(false)
        view?.findViewById<PullToRefreshCustomRecyclerView>(R.id.rv_download_list)?.setCanRefresh(false)
        val recycleView = view?.findViewById<PullToRefreshCustomRecyclerView>(R.id.rv_download_list)?.customRecycleView
        val divider = DividerItemDecoration(
            1,
            1, ContextCompat.getColor(activity!!, R.color.day_mode_divider_color), 0
        )
        recycleView?.addItemDecoration(divider)

        // mPresenter!! requires the presenter to be created before doAfter runs; any change to the
        // results re-runs refreshDateVisibility, so deleting the last item hides the date label.
        downloadList = mPresenter!!.queryCachedResults()
        downloadList?.addChangeListener(RealmChangeListener<RealmResults<DownloadRealmEntity>> { refreshDateVisibility() })
        val downloadAdapter = DownloadAdapter(downloadList, true)
        downloadAdapter.setEmptyView(createEmptyView())
        recycleView?.adapter = downloadAdapter
        // The listener covers later changes; this call sets the visibility for the results as
        // first returned.
        refreshDateVisibility()
        // Called directly so the date label is filled from the stored preference without waiting
        // for a download.
        onFinish()
        EventTracker.onEventWithAttribute(
            activity,
            "my_download",
            "sort",
            "文章"
        )

    }

    private fun createEmptyView(): View {
        val view = DownloadArticleEmptyView(activity)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        view.setUnCacheBtnListener(View.OnClickListener { showDownloadPopup() })
        return view
    }

    fun refreshDateVisibility() {
        // Null and empty are treated alike; the host is updated only when it is a
        // DownloadOfflineActivity that is neither finishing nor destroyed.
        if (downloadList == null || downloadList!!.isEmpty()) {
            view?.findViewById<CustomTextView>(R.id.tv_last_download_date)?.visibility = View.GONE
            val host = this.activity
            if (host is DownloadOfflineActivity) {
                if (!(host.isFinishing || host.isDestroyed)) {
                    host.updateRightBtnVisibility(View.GONE)
                }
            }
        } else {
            view?.findViewById<CustomTextView>(R.id.tv_last_download_date)?.visibility = View.VISIBLE
            val host = this.activity
            if (host is DownloadOfflineActivity) {
                if (!(host.isFinishing || host.isDestroyed))
                    host.updateRightBtnVisibility(View.VISIBLE)
            }
        }
    }

    fun showDownloadPopup() {
        try {
            EventTracker.onEvent(
                activity,
                "me_download_successful"
            )
            // Inflated with a null parent, so the size comes from the PopupWindow constructor:
            // full width and content height.
            val contentView =LayoutInflater.from(activity).inflate(R.layout.set_popupwindow_download, null)
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
            popupWindow!!.isFocusable = true
            popupWindow!!.isOutsideTouchable = true
            popupWindow!!.animationStyle = R.style.anim_menu_main
            // A background drawable with no bitmap draws nothing, but it lets touches outside the
            // popup close it.
            popupWindow!!.setBackgroundDrawable(BitmapDrawable(resources, null as Bitmap?))
            popupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            popupWindow!!.update()

            progressBar = popupWindow!!.contentView?.findViewById(R.id.download_bar)
            percentText = popupWindow!!.contentView?.findViewById(R.id.download_percent)
            cancelButton = popupWindow!!.contentView?.findViewById(R.id.download_later_btn)

            // The bar's maximum is TOTAL_COUNT, so onProgress values are counts out of that total;
            // the text starts at zero of that total until onSuccess replaces it.
            progressBar?.max = DownloadConfig.TOTAL_COUNT
            percentText?.text = (ResourceUtils.getString(
                R.string.setting_download_global_all
            ) + "0/" + DownloadConfig.TOTAL_COUNT)

            cancelButton?.text = ResourceUtils.getString(R.string.setting_download_cancel)
            // Started only after the popup views are looked up, so the first callbacks can reach
            // them.
            mPresenter!!.startDownload()

            // Cancel stops the presenter before the popup closes.
            cancelButton?.setOnClickListener {
                mPresenter!!.cancel()
                popupWindow?.dismiss()
            }
        } catch (e: Exception) {
            // Any exception while building or showing the popup is printed and swallowed, so the
            // fragment stays open.
            e.printStackTrace()
        }
    }

    protected fun createPresenter(): DownloadPresenter {
        return DownloadPresenter()
    }

    override fun dismissPopup() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
        }
    }

    override fun onProgress(progress: Int) {
        progressBar?.progress = progress
    }

    override fun onSuccess(text: String) {
        percentText?.text = text
    }

    override fun onError(message: String) {
        ToastUtils.show(message)
    }

    override fun onFinish() {
        // With no stored value, the current time is used, so the label shows today; the pattern
        // prints a four-digit year and two-digit month and day with the literal characters between
        // them, then two spaces and formatCalendar's text.
        val date = Date(PreferenceUtils.getLong("last_download_date", System.currentTimeMillis()))
        val formatName = "yyyy" + "年" + "MM" + "月" + "dd" + "日"
        val dateStr = SimpleDateFormat(formatName, Locale.getDefault()).format(date)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time
        view?.findViewById<CustomTextView>(R.id.tv_last_download_date)?.text = dateStr + "  " + StatusBarUtils.formatCalendar(
            calendar
        )

    }



    override fun onDestroyView() {
        // Removing the listeners stops refreshDateVisibility from running against a destroyed
        // view; dismissing the popup keeps it from outliving the fragment's window.
        downloadList?.removeAllChangeListeners()
        popupWindow?.dismiss()
        super.onDestroyView()
    }
}
