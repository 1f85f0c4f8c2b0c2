/*
 * Turns a tapped video URL into a stored download record and announces it to other parts of the
 * app through router actions. addToQueue refuses, with a hint, when any play URI of the article's
 * video already has a video record. Otherwise it builds a DownloadTempEntity, writes it to Realm
 * in a transaction and only then routes it to the queue actions. The write is synchronous, so a
 * caller that reads Realm right after a true result sees the new record in state 0.
 */
package com.qualeno.global.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.global.R
import com.qualeno.global.model.DownloadTempEntity
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.model.news.child.ContentArgsEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.AppInitHelper
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import io.realm.ImportFlag
import io.realm.Realm

class VideoDownloadQueue {
    companion object {
        fun addToQueue(downLoadUrl: String?, newsDetail: NewsDetailEntity?, context: Context): Boolean {
            // The first video block with playable URIs, as the dialog chooses it; null when there
            // is none.
            val videoContent = newsDetail?.content_args?.firstOrNull { TextUtils.equals(it.type, "video") && it.play_uris?.isNotEmpty() == true }
            // Any recorded URI of the video blocks the request, not only downLoadUrl: with URIs A
            // and B and a record for A, tapping B returns false.
            if (hasDownloadedVideo(videoContent)) {
                ToastUtils.show(ResourceUtils.getString(R.string.global_video_has_downloaded_hint))
                return false
            }
            val entity = buildDownloadTemp(videoContent, downLoadUrl, newsDetail)
            saveDownloadRecord(entity)
            notifyQueued(entity, context)
            return true
        }

        private fun hasDownloadedVideo(videoContent: ContentArgsEntity?): Boolean {
            val uris = videoContent?.play_uris
            if (uris == null || uris.size <= 0) {
                return false
            }
            val realm = Realm.getDefaultInstance()
            var hasDownloaded = false
            uris.forEach {
                // Unlike the dialog's dot query, this one has no state filter, so a record in any
                // state counts.
                val fileEntity = realm.where(DownloadFileRealmEntity::class.java)
                        .equalTo("downloadUrl", it.uri)
                        .equalTo("content_type", "video")
                        .findFirst()
                if (fileEntity != null) {
                    hasDownloaded = true
                }
            }
            realm.close()
            return hasDownloaded
        }

        private fun saveDownloadRecord(entity: DownloadTempEntity) {
            val realm = Realm.getDefaultInstance()
            // The finally closes the instance even when executeTransaction throws, and the
            // exception still reaches the caller of addToQueue.
            try {
                realm.executeTransaction(SaveDownloadTransaction(entity))
            } finally {
                realm.close()
            }
        }

        private fun buildDownloadTemp(videoContent: ContentArgsEntity?, downLoadUrl: String?, newsDetail: NewsDetailEntity?): DownloadTempEntity {
            val builder = DownloadTempEntity.Builder()
                    .setState(0)
                    .setDownloadUrl(downLoadUrl)
                    .setImageUrl(videoContent?.cover_img_uri)
                    .setTitle(videoContent?.title)
                    .setArticleId(newsDetail?.id)
                    .setRouterUrl("wscn://qualeno.com/premium/articles/" + newsDetail?.id)
                    .setContentType("video")
                    .setDownloadTime(System.currentTimeMillis())
            val extra = TopicExtraEntity()
            extra.articleId = newsDetail?.id
            // Only the first related topic is used; it supplies the topic id and the record's
            // source, which otherwise falls back to the article title.
            if (newsDetail?.related_topics != null && newsDetail.related_topics.size > 0) {
                val topic = newsDetail.related_topics[0]
                builder.setTopicId(topic.id)
                extra.topicId = topic.id
                // A topic without an image stores an empty string rather than null.
                extra.topicImageUrl = if (topic.image != null) topic.image.horizontal_image_uri else ""
                extra.endTimeStamp = topic.product.end_time_timestamp
                extra.topicTitle = topic.title
                builder.setSource(topic.title)
            } else {
                builder.setSource(newsDetail?.title)
            }

            // The extra is stored as a JSON string, so readers must parse it back into
            // TopicExtraEntity.
            val json = JSON.toJSONString(extra)
            builder.setTopicExtra(json)

            return builder.build()
        }

        private fun notifyQueued(entity: DownloadTempEntity, context: Context) {
            val bundle = Bundle()
            bundle.putParcelable("entity", entity)
            // The generic queue action always fires; the premium action fires only when a topic id
            // was set, and it carries just the topic and article ids.
            ToastUtils.show(ResourceUtils.getString(R.string.global_have_alread_add_to_list))
            UrlRouter.open("wscn://qualeno.com/add/audio/video/to/queue/action", context, bundle)

            if (!TextUtils.isEmpty(entity.topicId)) {
                val premiumBundle = Bundle()
                val extra = TopicExtraEntity()
                extra.topicId = entity.topicId
                extra.articleId = entity.artilceId
                premiumBundle.putParcelable("entity", extra)
                AppInitHelper.init()
                UrlRouter.open("wscn://qualeno.com/add/premium/article/to/queue/action", context, premiumBundle)
            }
        }

        /**
         * Records are keyed by downloadUrl: an existing record for the same URL is reused and
         * overwritten, otherwise one is created with the URL as its primary key.
         */
        private class SaveDownloadTransaction(private val entity: DownloadTempEntity) : Realm.Transaction {
            override fun execute(realm: Realm) {
                try {
                    val fileEntity = realm.where(DownloadFileRealmEntity::class.java).equalTo("downloadUrl", entity.downloadUrl).findFirst() ?: realm.createObject(DownloadFileRealmEntity::class.java, entity.downloadUrl)

                    // State goes back to 0 even for a reused record, so re-adding a URL restarts
                    // its recorded state.
                    fileEntity.state = 0
                    fileEntity.fileName = entity.title
                    fileEntity.imageUrl = entity.imageUrl
                    fileEntity.source = entity.source
                    fileEntity.routerUrl = entity.routerUrl
                    fileEntity.topicId = entity.topicId
                    fileEntity.articleId = entity.artilceId
                    fileEntity.topicExtra = entity.topicExtra
                    fileEntity.content_type = entity.content_type
                    fileEntity.downloadTime = entity.downloadTime

                    val array = arrayOfNulls<ImportFlag>(0)
                    realm.copyToRealmOrUpdate(fileEntity, *array)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The instance passed to execute is closed by the caller once the transaction ends.
            }
        }
    }
}
