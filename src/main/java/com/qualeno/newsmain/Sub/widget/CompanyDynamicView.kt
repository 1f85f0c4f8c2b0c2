/*
 * A frame that shows company dynamic entries. It inflates a header and a container and stays
 * hidden until the first reply arrives. updateView fetches the entries, rebuilds the container
 * with one row per entry and dividers between rows, then makes itself visible. Detaching cancels
 * the request, and attaching restarts it if the frame is still hidden. A tap on the header logs an
 * event and opens a route. A tap on a row opens the entry's uri, and the related line opens its
 * own link.
 */
package com.qualeno.newsmain.Sub.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pawegio.kandroid.visible
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.analytics.EventTracker
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.executor.SchedulerProvider
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.newsmain.R
import com.qualeno.newsmain.Sub.model.CompanyEntity
import com.qualeno.newsmain.Sub.request.CompanyDynamicRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.news_view_company_dyamic_view.view.*
import kotlinx.android.synthetic.main.news_view_company_dynamic_child.view.*

class CompanyDynamicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    // Holds the in-flight request, so detach and a repeated update can cancel it.
    private var disposable: Disposable? = null

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.news_view_company_dyamic_view, this)
        // Hidden until a reply fills the container, so no empty block shows.
        visible = false
        // The load starts as soon as the view is built.
        updateView()
        headerLayout.setOnClickListener {
            EventTracker.track(it.context, "kechuang", "公司动态")
            UrlRouter.open("wscn://news.example/kechuang/dynamic", it.context)
        }
    }

    fun updateView() {
        // Cancels the previous request, so two replies cannot both rebuild the rows.
        SchedulerProvider.dispose(disposable)
        // Observed on the main thread because the handler touches views; errors are swallowed,
        // leaving the frame hidden unless an earlier reply showed it.
        disposable = CompanyDynamicRequest().observable().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Clearing first makes each reply replace the rows rather than append to them.
            container.removeAllViews()
            // With three results, i becomes 1 and 2 and dividers follow those rows; at 3 it equals
            // size, so there are two dividers in all.
            var i = 0
            for (entity in it.results) {
                container.addView(childView(context, entity))
                // Divider between entries, none after the last one
                if (++i != it.results.size) {
                    val view = View(context)
                    view.setBackgroundResource(R.color.day_mode_divider_color)
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(0.5f))
                    container.addView(view)
                }
            }
            visible = true
        }.subscribe({}, {})
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A load cancelled on detach before any reply is started again.
        if (disposable?.isDisposed == true && !visible) updateView()
    }

    override fun onDetachedFromWindow() {
        SchedulerProvider.dispose(disposable)
        super.onDetachedFromWindow()
    }

    private fun childView(context: Context, companyEntity: CompanyEntity): View {
        // Inflated against this frame for layout params but not attached; the caller adds it to
        // the container.
        val child = LayoutInflater.from(context).inflate(R.layout.news_view_company_dynamic_child, this, false)
        child.companyNameTv.text = companyEntity.brief_name
        child.timeBeListedTv.text = TimeFormatter.format(companyEntity.published_at, "yyyy.MM.dd")
        child.tagTv.text = companyEntity.dynamic_type_label
        // A related article wins over a live entry; both use the same icon prefix, and with
        // neither the line is hidden.
        if (companyEntity.article != null && !TextUtils.isEmpty(companyEntity.article.title)) {
            child.articleTitleTv.visible = true
            child.articleTitleTv.text = ResourceUtils.getResString(R.string.icon_related_article) + " " + companyEntity.article.title
            child.articleTitleTv.setOnClickListener { UrlRouter.open(companyEntity.article.uri, it.context) }
        } else if (companyEntity.liveEntity != null && !TextUtils.isEmpty(companyEntity.liveEntity.content)) {
            child.articleTitleTv.visible = true
            child.articleTitleTv.text = ResourceUtils.getResString(R.string.icon_related_article) + " " + companyEntity.liveEntity.content
            child.articleTitleTv.setOnClickListener { UrlRouter.open(companyEntity.liveEntity.uri, it.context) }
        } else
            child.articleTitleTv.visible = false
        // The whole row opens the company's own uri, separate from the related line's click.
        child.setOnClickListener { UrlRouter.open(companyEntity.uri, it.context) }
        return child
    }
}
