/*
 * Groups premium download helpers around the shared Realm instance and preferences. A single
 * boolean preference, true by default, records whether the download hint is on.
 * findDownloadedFiles returns a live Realm result for one topic's audio and video entries, and
 * addPremiumArticle records an article once and passes it to PremiumDownloadManager to resume.
 */
package com.qualeno.news.download.manager2

import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.helper.utils.PreferenceUtils
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.manager.PremiumDownloadManager
import com.qualeno.news.download.observable.PremiumDownloadEntity
import io.realm.Realm
import io.realm.RealmResults

object PremiumDownloads {

private const val DOWNLOAD_HINT_KEY = "downloadhint"

/**
 * Returns true until setDownloadHint has stored a value.
 */
@JvmStatic
fun isDownloadHint(): Boolean =
    PreferenceUtils.getBoolean(DOWNLOAD_HINT_KEY, true)

@JvmStatic
fun setDownloadHint(isHint: Boolean) {
    PreferenceUtils.put(DOWNLOAD_HINT_KEY, isHint)
}

/**
 * 查找该专题下 state 为 30 的音频和视频文件
 */
@JvmStatic
fun findDownloadedFiles(topicId: String): RealmResults<DownloadFileRealmEntity> {
    // The group limits the or to content_type, so every match must still meet both the state and
    // the topicId conditions.
    return RealmIntance.getInstance().realm.where(DownloadFileRealmEntity::class.java)
            .equalTo("state", 30)
            .equalTo("topicId", topicId)
            .beginGroup()
            .equalTo("content_type", "audio")
            .or()
            .equalTo("content_type", "video")
            .endGroup()
            .findAll()
}

@JvmStatic
fun addPremiumArticle(articleId: String, topicId: String) {
    // The lookup and the create run in one transaction, so calling again with the same articleId
    // adds no second record and does not resume again.
    RealmIntance.getInstance().realm.executeTransaction(object : Realm.Transaction {
        override fun execute(realm: Realm) {
            val exist = realm.where(PremiumArticleEntity::class.java).equalTo("articleId", articleId).findFirst()
            // 未保存过的文章才新建记录
            if (exist == null) {
                val articleRealmEntity = realm.createObject(PremiumArticleEntity::class.java, articleId)
                articleRealmEntity.topicId = topicId
                articleRealmEntity.state = 0
                val downloadEntity = PremiumDownloadEntity(articleId)
                // articleJson and progress are read from the record just created, so they carry
                // its defaults, while state is the 0 set above.
                downloadEntity.articleJson = articleRealmEntity.articleJson
                downloadEntity.unSaveProgress = articleRealmEntity.progress
                downloadEntity.unSaveState = articleRealmEntity.state
                PremiumDownloadManager.getInstance().resume(downloadEntity)
            }
        }
    })
}
}
