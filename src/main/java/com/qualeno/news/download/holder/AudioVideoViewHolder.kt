/*
 * Renders one downloaded audio or video file, or a topic that groups several downloads, as a list
 * row and opens the matching page when the row is clicked. bindEntity stores the entity and then
 * fills in the tag, cover, arrow and subtitle. The click handler reads that stored entity. Topic
 * rows send topicId and topicExtra to a group page. Single files open their routerUrl when the
 * device is connected or a premium article record exists, and otherwise open a player with
 * downloadUrl. For topic rows the holder keeps a live Realm query of the topic's files, and a
 * listener on that query rewrites the count.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.DownloadFileRealmEntity
import com.qualeno.data.table.TopicExtraEntity
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.UrlRouter
import com.qualeno.helper.utils.StatusBarUtils
import com.qualeno.helper.utils.NetworkUtils as ConnectionChecker
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.WscnImageView
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.download.R
import com.qualeno.news.download.DownloadRealmManager
import com.qualeno.news.download.manager2.DownloadUtils
import com.qualeno.news.download.manager2.PremiumDownloads
import com.qualeno.news.download.manager2.DownloadTypeParser
import com.qualeno.news.download.model.DownloadContentType
import com.qualeno.news.download.model.PremiumArticleQuery
import io.realm.RealmChangeListener
import io.realm.RealmResults

class AudioVideoViewHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    /**
     * Set by bindEntity. Because the click handler goes through entity?.let, a click before the
     * first bind does nothing.
     */
    var entity: DownloadFileRealmEntity? = null
    /**
     * Non-null only while the row shows a topic. It is the list the change listener is registered
     * on.
     */
    var realmList: RealmResults<DownloadFileRealmEntity>? = null

    init {
        itemView.setOnClickListener {
            // A non-empty topicId always leads to the group page. Otherwise content_type picks the
            // audio page or the video dialog, and any other type does nothing.
            entity?.let {
                if (!TextUtils.isEmpty(entity?.topicId)) {
                    val bundle = Bundle()
                    bundle.putString("topicId", entity?.topicId)
                    bundle.putString("extra", entity?.topicExtra)
                    // topicExtra is passed on as its raw JSON string, the same text bindCover
                    // parses.
                    UrlRouter.openWithBundle("wscn://qualeno.com/download/audio/video/group", this@AudioVideoViewHolder.context, bundle)
                } else {
                    if (DownloadTypeParser.parseDownloadType(entity!!.content_type) == DownloadContentType.AUDIO) {
                        showAudioPage()
                    } else if (DownloadTypeParser.parseDownloadType(entity!!.content_type) == DownloadContentType.VIDEO) {
                        showVideoDialog()
                    }
                }
            }
        }
    }

    override fun bind(o: Any) {
        bindEntity(o as DownloadFileRealmEntity)
    }

    /**
     * Uses the size of the live query, or 0 when there is none. For example, three downloaded
     * files put "3" into the formatted setting_update_cache_count string.
     */
    private fun refreshUpdateCount() {
        itemView.findViewById<CustomTextView>(R.id.updateCount)?.let {
            it.text = ResourceUtils.getFormatString(R.string.setting_update_cache_count, (realmList?.size ?: 0).toString())
        }
    }

    // Keeps the cached count in sync while the topic's downloads change
    val listener: RealmChangeListener<RealmResults<DownloadFileRealmEntity>> by lazy {
        // Held in a lazy so that bindSubtitle and onViewRecycled add and remove one and the same
        // instance. A new object would not match the registered listener.
        object : RealmChangeListener<RealmResults<DownloadFileRealmEntity>> {
            override fun onChange(files: RealmResults<DownloadFileRealmEntity>) {
                refreshUpdateCount()
            }
        }
    }

    /**
     * The routerUrl is used only when it is non-empty and either the network is up or findArticle
     * returns a record for this articleId and topicId. Otherwise the video dialog opens full
     * screen with downloadUrl as its source.
     */
    private fun showVideoDialog() {
        val query = PremiumArticleQuery.getInstance()
        val realm = DownloadRealmManager.getInstance().realm
        val article = query.findArticle(realm,entity!!.articleId,entity!!.topicId)
        if ((ConnectionChecker.isConnected() || article != null) && !TextUtils.isEmpty(entity!!.routerUrl)) {
            UrlRouter.open(entity!!.routerUrl, context)
            return
        }
        val bundle = Bundle()
        bundle.putString("src", entity!!.downloadUrl)
        bundle.putBoolean("full_screen", true)
        UrlRouter.openWithBundle("wscn://qualeno.com/video/dialog", context, bundle)
    }

    /**
     * Same routing rule as showVideoDialog. The fallback audio page gets title, downloadUrl,
     * imageUrl, source as subTitle and routerUrl as fromUrl.
     */
    private fun showAudioPage() {
        val query = PremiumArticleQuery.getInstance()
        val realm = DownloadRealmManager.getInstance().realm
        val article = query.findArticle(realm,entity!!.articleId,entity!!.topicId)
        if ((ConnectionChecker.isConnected() || article != null) && !TextUtils.isEmpty(entity!!.routerUrl)) {
            UrlRouter.open(entity!!.routerUrl, context)
            return
        }
        val bundle = Bundle()
        bundle.putString("title", entity!!.title)
        bundle.putString("audio", entity!!.downloadUrl)
        bundle.putString("imageUrl", entity!!.imageUrl)
        bundle.putString("subTitle", entity!!.source)
        bundle.putString("fromUrl", entity!!.routerUrl)
        UrlRouter.openWithBundle("wscn://qualeno.com/premium/audio", context, bundle)
    }

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_cache_premium
    }

    /**
     * The entity is stored before bindCover runs because bindCover's image branch reads
     * this.entity, not its parameter.
     */
    fun bindEntity(entity: DownloadFileRealmEntity) {
        // Chooses the edge drawable by night mode on every bind, so a recycled row follows the
        // current theme.
        itemView.findViewById<ImageView>(R.id.right_image)?.setImageResource(if (StatusBarUtils.isNightMode()) R.drawable.download_edge_night else R.drawable.download_edge)
        this.entity = entity
        bindTag(entity)
        bindCover(entity)
        bindArrow(entity)
        bindSubtitle(entity)
    }

    private fun bindSubtitle(entity: DownloadFileRealmEntity) {
        // Detaches from the previous topic's list before replacing it. Without this the old query
        // would keep rewriting this row's count.
        realmList?.removeChangeListener(listener)
        realmList = null
        if (!TextUtils.isEmpty(entity.topicId)) {
            val topicId = entity.topicId
            realmList = PremiumDownloads.findDownloadedFiles(topicId)
            realmList?.addChangeListener(listener)
            // Sets the count right away instead of waiting for the first change.
            refreshUpdateCount()
        } else {
            // Shows the formatted totalLength, three spaces, then source. An empty source leaves
            // only the size and the trailing spaces.
            val subTitle = DownloadUtils.formatFileSize(entity.totalLength) + "   " + if (TextUtils.isEmpty(entity.source)) "" else entity.source
            itemView.findViewById<CustomTextView>(R.id.updateCount)?.text = subTitle
        }
    }

    /**
     * The arrow is shown only on topic rows, the ones that open a group page.
     */
    private fun bindArrow(entity: DownloadFileRealmEntity) {
        if (!TextUtils.isEmpty(entity.topicId)) {
            itemView.findViewById<IconView>(R.id.right_arrow)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<IconView>(R.id.right_arrow)?.visibility = View.GONE
        }
    }

    private fun bindCover(entity: DownloadFileRealmEntity) {
        // A topic row with extra data takes its cover and title from the parsed TopicExtraEntity.
        // The image URL is resized to a 300 dp width, with 0 passed as the third argument.
        // Returning here keeps the file's own title from overwriting the topic title. A topic with
        // empty topicExtra falls through and uses the file's own image and title.
        if (!TextUtils.isEmpty(entity.topicId) && !TextUtils.isEmpty(entity.topicExtra)) {
            val topicExtraEntity = JSON.parseObject(entity.topicExtra,TopicExtraEntity::class.java)!!
            val image = ImageUrlUtils.resizeUrl(topicExtraEntity.topicImageUrl,
                DensityUtils.dp2px(300f)
                , 0)!!
            ImageLoader.loadImage(image, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
            itemView.findViewById<CustomTextView>(R.id.titleTv)?.text = topicExtraEntity.topicTitle
            return
        }
        if (!TextUtils.isEmpty(entity.imageUrl)) {
            // Reads this.entity, which bindEntity has already set to the same object as the
            // parameter.
            val image = ImageUrlUtils.resizeUrl(this.entity!!.imageUrl
                , DensityUtils.dp2px(300f)
                , 0)!!
            ImageLoader.loadImage(image, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
        } else {
            // With no imageUrl, audio gets the audio placeholder and every other type gets the
            // video placeholder.
            if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.AUDIO) {
                ImageLoader.loadDrawable(R.drawable.download_default_audio, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
            } else {
                ImageLoader.loadDrawable(R.drawable.download_default_video, itemView.findViewById<WscnImageView>(R.id.image)!!, 0)
            }
        }
        itemView.findViewById<CustomTextView>(R.id.titleTv)?.text = entity.title
    }

    /**
     * Topic rows hide the tag entirely with GONE. Audio and video rows show a label. Any other
     * type is INVISIBLE, so its space stays reserved.
     */
    private fun bindTag(entity: DownloadFileRealmEntity) {
        if (!TextUtils.isEmpty(entity.topicId)) {
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.visibility = View.GONE
        } else if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.AUDIO) {
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.text = ResourceUtils.getString(R.string.setting_audio)
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.visibility = View.VISIBLE
        } else if (DownloadTypeParser.parseDownloadType(entity.content_type) == DownloadContentType.VIDEO) {
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.text = ResourceUtils.getString(R.string.setting_video)
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.visibility = View.VISIBLE
        } else {
            itemView.findViewById<CustomTextView>(R.id.tagTv)?.visibility = View.INVISIBLE
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Detaches the listener registered in bindSubtitle so a recycled holder stops reacting to
        // the previous topic's downloads. bindSubtitle also detaches it from the earlier list
        // before each re-bind.
        realmList?.removeChangeListener(listener)
    }
}
