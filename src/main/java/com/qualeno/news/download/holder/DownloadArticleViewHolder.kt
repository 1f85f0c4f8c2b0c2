/*
 * Shows a paid subscription article row with an image, time, title and a download-status label,
 * driven by the matching Realm record. bind looks up the PremiumArticleEntity whose articleId
 * equals the content id and renders the image and text from the subscription entity. It then sets
 * the label from that record and, if the record is valid and managed, attaches changeListener so
 * later Realm writes update the label. onViewRecycled removes the listener from the record found
 * by the latest bind.
 */
package com.qualeno.news.download.holder

import android.content.Context
import androidx.core.content.ContextCompat
import com.qualeno.baseui.adapter.BaseRecycleViewHolder
import com.qualeno.baseui.customView.IconView
import com.qualeno.baseui.widget.CustomTextView
import com.qualeno.data.table.PremiumArticleEntity
import com.qualeno.helper.utils.screen.DensityUtils
import com.qualeno.helper.utils.ResourceUtils
import com.qualeno.helper.utils.date.TimeFormatter
import com.qualeno.helper.utils.image.ImageUrlUtils
import com.qualeno.imageloader.ImageLoader
import com.qualeno.imageloader.WscnImageView
import com.qualeno.news.download.RealmIntance
import com.qualeno.news.download.R
import com.qualeno.news.download.model.PaidSubscriptionEntity
import io.realm.RealmChangeListener

class DownloadArticleViewHolder(context: Context) : BaseRecycleViewHolder<PaidSubscriptionEntity>(context) {


    /**
     * Replaced on every bind; null when no stored row matches the subscription id.
     */
    var article: PremiumArticleEntity? = null

    override fun getLayoutId(): Int {
        return R.layout.paid_recycler_item_download_article
    }

    /**
     * Realm invokes this with the updated record, and it refreshes only the label, not the image
     * or text.
     */
    val changeListener = object : RealmChangeListener<PremiumArticleEntity> {
        override fun onChange(t: PremiumArticleEntity) {
            updateDownloadIcon(t)
        }

    }

    override fun bind(content: PaidSubscriptionEntity) {
        val realm = RealmIntance.getInstance()
        // findFirst gives null when nothing matches, which sends updateDownloadIcon to its
        // not-downloaded branch.
        article = realm.getRealm().where(PremiumArticleEntity::class.java).equalTo("articleId", content.id).findFirst()
        bindImage(content)
        bindTimeAndTitle(content)
        updateDownloadIcon(article)
        // Realm accepts change listeners only on managed objects, and a deleted or closed record
        // reports isValid false.
        if (article != null && article!!.isValid() && article!!.isManaged()) {
            article?.addChangeListener(changeListener)
        }


    }

    private fun updateDownloadIcon(article: PremiumArticleEntity?) {

        // This branch is checked first, so progress below 100 shows the waiting label even when
        // state is 30; for example, progress 40 with state 30 shows waiting.
        if (article != null && article.isValid() && article.isManaged()
                && article.progress < 100) {
            //可以继续下载.
            itemView.findViewById<IconView>(R.id.load).text = ResourceUtils.getString(R.string.icon_download_article) + " " + ResourceUtils.getString(R.string.setting_wait_cache)
            val color = ContextCompat.getColor(context, R.color.day_mode_text_color_999999)
            itemView.findViewById<IconView>(R.id.load).setTextColor(color)
        } else if (article != null && article.isValid() && article.isManaged()
                && (article.progress >= 100 || article.state == 30)) {
            //已经下载
            itemView.findViewById<IconView>(R.id.load).text = ResourceUtils.getString(R.string.setting_downloaded_text)
            // The waiting and downloaded labels share the grey colour; only the downloadable label
            // uses the blue one.
            val color = ContextCompat.getColor(context, R.color.day_mode_text_color_999999)
            itemView.findViewById<IconView>(R.id.load).setTextColor(color)
        } else {
            //可以继续下载.
            itemView.findViewById<IconView>(R.id.load).text = ResourceUtils.getString(R.string.icon_download_article) + " " + ResourceUtils.getString(R.string.setting_download_text)
            // Reached when the record is null, invalid or unmanaged, so the row offers a fresh
            // download.
            val color = ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)
            itemView.findViewById<IconView>(R.id.load).setTextColor(color)

        }
    }


    private fun bindTimeAndTitle(entity: PaidSubscriptionEntity?) {
        entity?.let {
            // Unlike BaseArticleViewHolder, there is no NumberFormatException catch here, so a
            // formatting failure propagates out of bind.
            val timeString = TimeFormatter.format(entity.display_time)
            itemView.findViewById<CustomTextView>(R.id.news_time).setText(timeString)
            itemView.findViewById<CustomTextView>(R.id.news_title).setText(entity.title)
        }
    }

    private fun bindImage(entity: PaidSubscriptionEntity?) {
        entity?.let {
            // Same 92dp-wide resize as the other article rows, with height 0.
            val image = ImageUrlUtils.getResizedUrl(entity.image_uri,DensityUtils.dpToPx(92f), 0)!!
            ImageLoader.loadImage(image, itemView.findViewById<WscnImageView>(R.id.image), 0)
        }
    }

    override fun onViewRecycled() {
        super.onViewRecycled()
        // Removes the listener from the record looked up by the most recent bind.
        if (article != null && changeListener != null) {
            article?.removeChangeListener(changeListener)

        }
    }
}
