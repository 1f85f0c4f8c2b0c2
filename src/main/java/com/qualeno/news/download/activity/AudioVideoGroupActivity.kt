/*
 * A screen listing the downloaded items of one topic, whose id arrives as the "topicId" extra and
 * whose title comes from JSON in the "extra" extra. Two separate queries are made for that topic.
 * The audio-article results are kept as live RealmResults in a field. A change listener on them
 * shows or hides the play-all row, and the play-all click plays them. The broader topic-article
 * results feed the list adapter in doInitData. The listener is registered when the subviews are
 * set up and removed in onDestroy.
 */
package com.qualeno.news.download.activity

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.qualeno.baseui.base.BaseActivity
import com.qualeno.baseui.base.WeakHolder
import com.qualeno.baseui.customView.CustomRecycleView
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.manager.CoordinatorHelper
import com.qualeno.baseui.widget.DividerItemDecoration
import com.qualeno.baseui.widget.TitleBar
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.preferences.TitleBarColorHelper
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.text.TextSpanUtils
import com.qualeno.news.download.DownloadRealmManager
import com.qualeno.news.download.R
import com.qualeno.news.download.adapter.AudioVideoAdapter
import com.qualeno.news.download.handler.DownloadPlayClickListener
import com.qualeno.news.download.model.DownloadFileQuery
import com.qualeno.news.download.widget.AudioVideoEmptyView

import io.realm.RealmChangeListener
import io.realm.RealmResults

class AudioVideoGroupActivity : BaseActivity<Any, WeakHolder<Any>>() {

    override fun doGetContentViewId(): Int {
        return R.layout.paid_activity_audio_video_group_expand
    }

    override fun doInitSubViews(saveInstanceState: View?) {
        super.doInitSubViews(saveInstanceState)
        findViewById<CustomRecycleView?>(R.id.recycleView)?.setIsEndless(false)

        // A missing extra becomes an empty string, so the query always gets a non-null id.
        val topicId = intent?.extras?.getString("topicId", "") ?: ""

        // These results are kept in a field because the change listener and the play-all click
        // must both see the same live results.
        downloadFiles = DownloadFileQuery
                .getInstance()
                .queryTopicAudioArticles(DownloadRealmManager.getInstance().realm,
                        topicId)

        // The listener keeps the play-all row in step with later changes to the results; the same
        // instance must be removed in onDestroy.
        downloadFiles?.addChangeListener(changeListener)

        bindTitle()

        addDividerDecoration()

        bindClickListeners()

        bindPlayAllButton()

        // This sets the initial state, since the listener only reacts to later changes.
        updateCacheMoreVisibility()
    }

    var downloadFiles: RealmResults<DownloadFileRealmEntity>? = null

    /**
     * A single stored instance, so the exact same reference can be passed to removeChangeListener.
     */
    val changeListener = object : RealmChangeListener<RealmResults<DownloadFileRealmEntity>> {
        override fun onChange(results: RealmResults<DownloadFileRealmEntity>) {
            updateCacheMoreVisibility()
        }
    }

    override fun onDestroy() {
        // The listener is detached before teardown so no change callback touches this activity's
        // views after it is destroyed.
        downloadFiles?.removeChangeListener(changeListener)
        super.onDestroy()
    }

    private fun updateCacheMoreVisibility() {
        // A true result means null or empty. For example, with no results yet, null != false is
        // true, so the row is hidden.
        if (downloadFiles?.isEmpty() != false) {
            findViewById<RelativeLayout?>(R.id.cache_more_parent)?.visibility = View.GONE

        } else {
            findViewById<RelativeLayout?>(R.id.cache_more_parent)?.visibility = View.VISIBLE
        }
    }

    private fun bindTitle() {

        val extra = intent?.extras?.getString("extra", "")

        // If parsing yields null, the title falls back to an empty string.
        val extraEntity = JSON.parseObject(extra, TopicExtraEntity::class.java)
        findViewById<TitleBar>(R.id.titlebar).setTitle(extraEntity?.topicTitle ?: "")
    }

    private fun addDividerDecoration() {
        val dividerDecoration = DividerItemDecoration(
                LinearLayoutManager.VERTICAL,
                1,
                ContextCompat.getColor(this, R.color.day_mode_color_e6e6e6),
                0
        )
        findViewById<CustomRecycleView?>(R.id.recycleView)?.addItemDecoration(dividerDecoration)
    }

    private fun bindPlayAllButton() {
        val iconString = ResourceUtils.getString(R.string.icon_podcast_play)
        val textString = ResourceUtils.getString(R.string.premium_play_all_video)

        TextSpanUtils.applyIconAndText(
                "$iconString  $textString",
                findViewById<IconView>(R.id.cache_more),
                textString,
                TitleBarColorHelper.getColorById(this, R.color.day_mode_text_color_666666))
    }

    private fun bindClickListeners() {
        // A new listener per click so it plays the current download list
        findViewById<IconView>(R.id.cache_more).setOnClickListener(View.OnClickListener {
            // The listener reads the field at click time, so it uses the current live results
            // rather than a snapshot.
            DownloadPlayClickListener(downloadFiles).onClick(it)
        })

        findViewById<TitleBar>(R.id.titlebar).setRightBtn2OnclickListener(View.OnClickListener {
            // The activity's own extras, including topicId and extra, are forwarded to the edit
            // page.
            UrlRouter.open("app://news.example/edit/offline/audio/video/group", this, intent.extras)
        })
    }

    override fun doInitData() {
        super.doInitData()
        // The bottom player is attached to this screen's coordinator layout.
        CoordinatorHelper.addBottomPlayer(findViewById<CoordinatorLayout>(R.id.coordinator))

        val topicId = intent?.extras?.getString("topicId", "") ?: ""

        // This query covers all the topic's articles for the list, unlike the audio-article query
        // that drives the play-all row.
        val articles = DownloadFileQuery
                .getInstance()
                .queryTopicArticles(DownloadRealmManager.getInstance().realm,
                        topicId)

        val adapter = AudioVideoAdapter(false, articles, true)
        val emptyView = AudioVideoEmptyView(this)
        // The empty view gets RecyclerView MATCH_PARENT params so it fills the list area when
        // there are no rows.
        emptyView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )
        adapter.setEmptyView(emptyView)

        findViewById<CustomRecycleView?>(R.id.recycleView)?.setAdapter(adapter)

    }
}
