/*
 * Handles a tap on a group of downloaded audio files. If the first file's topic has an end
 * timestamp in the past, it shows a toast and routes to that topic's premium page. Otherwise it
 * turns every file into an AudioEntity, shows the floating player, plays the first entry and sets
 * the whole list as the playlist. Expiry is judged from the first result only.
 */
package com.qualeno.news.download.handler

import android.view.View
import com.alibaba.fastjson.JSON
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.model.news.child.AudioEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.UtilsContextManager
import com.qualeno.news.download.R
import com.qualeno.podcast.playback.MediaPlayerManager
import com.qualeno.podcast.util.FloatingPlayerManager
import io.realm.RealmResults
import java.util.ArrayList

/**
 * Realm results that may be null; they are read at click time, so the current contents are used.
 */
class DownloadPlayClickListener internal constructor(val results: RealmResults<DownloadFileRealmEntity>?) :
    View.OnClickListener {



    override fun onClick(v: View) {
        if (results == null || results.isEmpty()) {
            return
        }
        // Only the first file's topicExtra decides expiry for the whole group.
        if (isExpired(results[0]!!)) {
            val application = UtilsContextManager.getInstance().getApplication()
            ToastUtils.show(ResourceUtils.getString(R.string.premium_is_outdate))
            UrlRouter.route("app://news.example/premium/topics/" + results[0]!!.topicId, application)
            return
        }
        val ma = buildAudioList()
        if(ma.isNullOrEmpty()) return
        FloatingPlayerManager.getInstance().show()
        // The first entry is handed to playOrToggle before setPlaylist receives the full list.
        MediaPlayerManager.getInstance().playOrToggle(ma[0])
        MediaPlayerManager.getInstance().setPlaylist(ma)
    }

    /**
     * Parses the file's topicExtra JSON and compares endTimeStamp with the current time in
     * seconds; for example, an end of 1000 against a current time of 2000 seconds counts as
     * expired.
     */
    private fun isExpired(realmFileEntity: DownloadFileRealmEntity?): Boolean {
        val topicExtraEntity: TopicExtraEntity?
        try {
            topicExtraEntity =
                JSON.parseObject<TopicExtraEntity>(realmFileEntity?.topicExtra, TopicExtraEntity::class.java)
            if (topicExtraEntity == null) {
                return false
            }
            val endTime: Long? = topicExtraEntity.endTimeStamp

            // A missing end time means the topic never expires.
            return endTime != null && endTime < System.currentTimeMillis() / 1000
        } catch (e: Exception) {
            // unparsable extra data counts as not expired
        }

        return false
    }


    private fun buildAudioList(): List<AudioEntity>{
        val result = ArrayList<AudioEntity>()
        if (results == null)return result
        for (fileBean in results) {
            // A parse failure leaves topic data null, so the subtitle is null but the file is
            // still added to the list.
            val topicExtraEntity = try {
                JSON.parseObject<TopicExtraEntity>(fileBean.topicExtra, TopicExtraEntity::class.java)
            } catch (e: Exception) {
                null
            }
            val audioEntity = AudioEntity()
            audioEntity.title = fileBean.title
            audioEntity.setUrl(fileBean.downloadUrl)
            audioEntity.setSubTitle(topicExtraEntity?.topicTitle)
            audioEntity.setImageUri(fileBean.imageUrl)
            // The entity's source link points at the article page by articleId, and the raw
            // topicExtra string is passed along with it.
            audioEntity.setFromUrl("app://news.example/premium/articles/" + fileBean.articleId)
            audioEntity.setTopicExtra(fileBean.topicExtra)
            result.add(audioEntity)
        }

        return result
    }
}
