/*
 * Shows one downloaded audio or video entry in a recycler list and sends a tap to the matching
 * page. bind casts the model and keeps it in downloadFile, which the click listener set in init
 * reads later; binding also fills the tag, cover, title and a size-plus-source line. On a tap,
 * both paths first check the topic end time parsed from topicExtra, and send an expired topic to
 * its topic page. Otherwise they use routerUrl when online or when the article is stored locally,
 * and fall back to a player route fed by a Bundle built from the entry.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.ToastUtils
import com.qualeno.helper.utils.NetworkUtils as ConnectionChecker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.R
import com.qualeno.news.download.manager2.DownloadTypeParser
import com.qualeno.news.download.manager2.DownloadUtils
import com.qualeno.news.download.model.DownloadContentType
import com.qualeno.news.download.model.PremiumArticleQuery

class AudioVideoGroupViewHolder(context:Context):BaseRecycleViewHolder<Any>(context){

    /**
     * Set by bindDownloadFile and read by the click listener, so a tap before any bind, or after
     * binding null, does nothing.
     */
    var downloadFile: DownloadFileRealmEntity? = null
    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_cache_premium
    }
    init {
        // The content type is parsed again on each tap, and a type that is neither audio nor video
        // leaves the tap without effect.
        itemView.setOnClickListener {
            downloadFile?.let {
                if (DownloadTypeParser.parseDownloadType(it.content_type) == DownloadContentType.AUDIO) {
                    openAudioPage()
                } else if (DownloadTypeParser.parseDownloadType(it.content_type) == DownloadContentType.VIDEO) {
                    openVideoPage()

                }
            }

        }
    }

    override fun bind(dataModel: Any?) {
        // The model must be a DownloadFileRealmEntity or null, and any other type makes this cast
        // throw.
        bindDownloadFile(dataModel as DownloadFileRealmEntity?)
    }

    open fun bindDownloadFile(downloadFile: DownloadFileRealmEntity?) {
        this.downloadFile = downloadFile
        setTagLabel(downloadFile)
        bindCoverAndTitle(downloadFile)
        // A null entry or length shows as a zero size and a missing source as empty text, with
        // three spaces between the two parts.
        val count = DownloadUtils.formatFileSize(downloadFile?.totalLength?:0)+"   " + (downloadFile?.source ?: "")
        itemView.findViewById<CustomTextView>(R.id.updateCount).text = count
    }


    private fun openVideoPage() {
        // An expired topic opens the topic page by topicId instead of playing the file.
        if (isTopicOutdated()) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_is_outdate))
            UrlRouter.open("wscn://qualeno.com/premium/topics/" + downloadFile!!.topicId, context)
            return
        }
        // The lookup uses the entry's articleId and topicId, and only whether the result is null
        // matters below.
        val article = PremiumArticleQuery.getInstance().findArticle(RealmIntance.getInstance().realm, downloadFile!!.articleId, downloadFile!!.topicId)
        // routerUrl is used only when online or when the article is found locally, and only if it
        // is not empty; in every other case the video plays through the fallback.
        if (ConnectionChecker.isConnected() || article != null) {
            if (!TextUtils.isEmpty(downloadFile!!.routerUrl)) {
                UrlRouter.open(downloadFile!!.routerUrl, context)
                return
            }
        }
        // The fallback plays downloadUrl full screen in the video dialog route.
        val video_bund = Bundle()
        video_bund.putString("src", downloadFile!!.downloadUrl)
        video_bund.putBoolean("full_screen", true)
        UrlRouter.open("wscn://qualeno.com/video/dialog", context, video_bund)
    }


    /**
     * Any exception from parsing topicExtra is caught, so bad JSON, like a null parse result,
     * counts as not outdated.
     */
    private fun isTopicOutdated(): Boolean {
        var isOutdate = false
        try {
            val topicExtraEntity = JSON.parseObject(downloadFile?.topicExtra, TopicExtraEntity::class.java)
            // The clock is cut to whole seconds first: with endTimeStamp 1000 and 1000999 ms, 1000
            // < 1000 is false, so the topic is not yet outdated.
            if (topicExtraEntity != null && topicExtraEntity.endTimeStamp < System.currentTimeMillis() / 1000) {
                isOutdate = true
            }
        } catch (e: Exception) {
            //nothing to do, if json parse error
        }

        return isOutdate
    }

    private fun openAudioPage() {
        // Uses the same expiry and routing rules as openVideoPage, and only the fallback bundle
        // differs.
        if (isTopicOutdated()) {
            ToastUtils.show(ResourceUtils.getString(R.string.premium_is_outdate))
            UrlRouter.open("wscn://qualeno.com/premium/topics/" + downloadFile!!.topicId, context)
            return
        }
        val article = PremiumArticleQuery.getInstance().findArticle(RealmIntance.getInstance().realm, downloadFile!!.articleId, downloadFile!!.topicId)
        if (ConnectionChecker.isConnected() || article != null) {
            if (!TextUtils.isEmpty(downloadFile!!.routerUrl)) {
                UrlRouter.open(downloadFile!!.routerUrl, context)
                return
            }
        }
        // The player gets title, stream, cover and subtitle from the entry, and fromUrl carries
        // routerUrl, which may be empty on this path.
        val bundle = Bundle()
        bundle.putString("title", downloadFile!!.fileName)
        bundle.putString("audio", downloadFile!!.downloadUrl)
        bundle.putString("imageUrl", downloadFile!!.imageUrl)
        bundle.putString("subTitle", downloadFile!!.source)
        bundle.putString("fromUrl", downloadFile!!.routerUrl)

        UrlRouter.open("wscn://qualeno.com/premium/audio", context, bundle)
    }
    /**
     * The tag shows the audio or video label, and it is made INVISIBLE for other types so it keeps
     * its layout space.
     */
    private fun setTagLabel(downloadFile: DownloadFileRealmEntity?) {
        if (DownloadTypeParser.parseDownloadType(downloadFile?.content_type) == DownloadContentType.AUDIO) {
            itemView.findViewById<CustomTextView>(R.id.tagTv).text = ResourceUtils.getString(R.string.setting_audio)
            itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.VISIBLE
        } else if (DownloadTypeParser.parseDownloadType(downloadFile?.content_type) == DownloadContentType.VIDEO) {
            itemView.findViewById<CustomTextView>(R.id.tagTv).text = ResourceUtils.getString(R.string.setting_video)
            itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.VISIBLE
        } else {
            itemView.findViewById<CustomTextView>(R.id.tagTv).visibility = View.INVISIBLE
        }
    }

    private fun bindCoverAndTitle(downloadFile: DownloadFileRealmEntity?) {
        if (!TextUtils.isEmpty(downloadFile?.imageUrl)) {
            // Requests the cover through getSizedUrl with a width of 300dp converted to pixels.
            ImageLoader.load(ImageUrlUtils.getSizedUrl(this.downloadFile!!.imageUrl, DensityUtils.dpToPx(300f), 0)!!, itemView.findViewById<WscnImageView>(R.id.image), 0)
        } else {
            // Without a cover URL, audio gets the audio placeholder, and every other type, unknown
            // ones included, gets the video placeholder.
            if (DownloadTypeParser.parseDownloadType(downloadFile?.content_type) == DownloadContentType.AUDIO) {
                ImageLoader.load(R.drawable.download_default_audio, itemView.findViewById<WscnImageView>(R.id.image), 0)
            } else {
                ImageLoader.load(R.drawable.download_default_video, itemView.findViewById<WscnImageView>(R.id.image), 0)
            }
        }
        itemView.findViewById<CustomTextView>(R.id.titleTv).text = downloadFile?.fileName
    }

}
