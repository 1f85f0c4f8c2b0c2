/*
 * Binds a premium download entity to a recycler row that shows an image, a time and a title, and
 * keeps the row in step with that entity's download progress. bind casts the content and calls
 * bindDownload. bindDownload stores the entity, registers downloadObserver once on the entity's
 * own observable, renders the article, and on the holder's first bind requests the article JSON if
 * it is missing. downloadObserver re-renders the article on state 3 and refreshes the status and
 * progress on state 2. loadObserver is registered with the shared PremiumDownloadObservable at
 * construction, and onViewRecycled detaches downloadObserver from the current entity.
 */
package com.qualeno.news.download.holder

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.global.model.news.NewsDetailEntity
import com.qualeno.global.widget.ProgressWscnImageView
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.news.download.R
import com.qualeno.news.download.listener.CompletionListener
import com.qualeno.news.download.listener.ProgressListener
import com.qualeno.news.download.observable.PremiumDownloadEntity
import com.qualeno.news.download.observable.PremiumDownloadObservable

abstract class BaseArticleViewHolder(context: Context) : BaseRecycleViewHolder<Any>(context) {

    /**
     * Null until the first bindDownload; both observers check it before use because callbacks can
     * arrive before any bind.
     */
    var downloadEntity: PremiumDownloadEntity? = null

    var downloadObserver: ProgressListener? = object : ProgressListener{
        override fun onProgress(state: Int) {

            // Only state 3 with a bound entity re-renders through bindNews. State 2 refreshes the
            // status text even without an entity, but the progress bar needs one.
            if (state == 3 && downloadEntity!=null) {
                bindNews(downloadEntity!!)
            } else if (state == 2) {
                updateStateText()
                 if (downloadEntity!=null){
                     itemView.findViewById<ProgressWscnImageView>(R.id.image).setProgress(downloadEntity!!.unSaveProgress)
                 }

            }
        }

    }

    /**
     * On completion it reloads the article JSON only if the bound entity still has none, so
     * entities that already hold JSON are not fetched again.
     */
    var loadObserver: CompletionListener = object : CompletionListener {
        override fun onComplete() {
            if (downloadEntity != null && TextUtils.isEmpty((downloadEntity)!!.articleJson)) {
                downloadEntity!!.loadArticleJson()
            }
        }
    }

    /**
     * Limits the JSON request in bindDownload to this holder's first bind. Later binds rely on
     * loadObserver for loading.
     */
    var needLoadArticle = true


    /**
     * Runs once per holder at construction, so every holder instance receives completion callbacks
     * for its whole life.
     */
    init {
        PremiumDownloadObservable.getInstance().registerObserver(loadObserver)
    }


    override fun bind(content: Any) {
        // Throws ClassCastException if the adapter passes anything other than a
        // PremiumDownloadEntity.
        bindDownload(content as PremiumDownloadEntity)
    }


    open fun bindDownload(content: PremiumDownloadEntity) {
        downloadEntity = content
        // Shows the current progress straight away, before any observer callback arrives.
        itemView.findViewById<ProgressWscnImageView>(R.id.image).setProgress(content.unSaveProgress)
        // Stops double registration when the same entity is bound to this holder again, which
        // would otherwise deliver each update twice.
        if (!content.observable.hasObserver(downloadObserver)) {
            content.observable.registerObserver(downloadObserver)

        }

        bindNews(content)
        // needLoadArticle is cleared below in every case, so rebinding this holder to a different
        // entity with empty JSON does not request a load here.
        if (needLoadArticle && downloadEntity != null && TextUtils.isEmpty((downloadEntity)!!.articleJson)) {
            downloadEntity!!.loadArticleJson()
        }
        needLoadArticle = false


    }


    private fun bindNews(entity: PremiumDownloadEntity) {
        // Uses the entity's parsed detail if present, and otherwise parses articleJson with
        // fastjson. Both helpers do nothing when given null.
        if (entity.newsDetailEntity != null && entity.newsDetailEntity is NewsDetailEntity) {
            val newsDetailEntity = entity.newsDetailEntity as NewsDetailEntity
            bindImage(newsDetailEntity)
            bindTimeAndTitle(newsDetailEntity)
        } else {
            val newsEntity = JSON.parseObject(entity.articleJson, NewsDetailEntity::class.java)
            bindImage(newsEntity)
            bindTimeAndTitle(newsEntity)
        }

    }

    /**
     * Left empty here; downloadObserver calls it on state 2 so that subclasses can redraw their
     * status text.
     */
    protected open fun updateStateText() {

    }


    private fun bindTimeAndTitle(entity: NewsDetailEntity?) {
        entity?.let {

            // On a NumberFormatException the time text is blanked rather than left showing a
            // recycled row's old value.
            try {
                val timeString = TimeFormatter.format(entity.display_time)
                itemView.findViewById<CustomTextView>(R.id.news_time).setText(timeString)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                itemView.findViewById<CustomTextView>(R.id.news_time).setText("")

            }

            itemView.findViewById<CustomTextView>(R.id.news_title).setText(entity.title)
        }
    }

    private fun bindImage(entity: NewsDetailEntity?) {
        entity?.let {
            // Requests an image 92dp wide, converted to pixels, with height 0. The !! throws if no
            // URL comes back.
            val image = ImageUrlUtils.getResizedUrl(entity.image_uri,DensityUtils.dpToPx(92f), 0)!!
            ImageLoader.loadImage(image, itemView.findViewById<ProgressWscnImageView>(R.id.image), 0)
        }
    }

    /**
     * Detaching stops a recycled holder from receiving progress for an entity it no longer shows.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        downloadEntity?.let {
            downloadObserver?.let {
                (downloadEntity)!!.observable.unregisterObserver(downloadObserver)
            }
        }
    }
}
