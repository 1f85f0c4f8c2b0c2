/*
 * Shows one purchased premium topic as a list row with its cover, title and last update time.
 * Below that it shows either an expired notice, or the article count plus how many of the topic's
 * articles are downloaded. Expiry compares the product end time, stored in seconds, with the
 * current time in milliseconds, both when binding and when the row is tapped. For a live topic,
 * bind runs a Realm query for finished articles and attaches a listener so the cached count
 * updates by itself. onViewRecycled detaches that listener.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.model.purchased.PurchasedEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

public class DownloadTopicViewHolder extends BaseRecycleViewHolder<PurchasedEntity> {
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.updateCount)
    TextView updateCount;
    @BindView(R2.id.cacheCount)
    TextView cacheCount;
    RealmResults<PremiumArticleEntity> cachedArticles;
    /**
     * Topic from the last bind, read by the click handler.
     */
    PurchasedEntity topic;

    public DownloadTopicViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void onItemClick(View view) {
        if (topic != null) {
            openTopic(topic);
        }
    }

    private void openTopic(PurchasedEntity data) {
        // Without a product there is no end time, so the tap does nothing.
        if (data == null || data.product == null) {
            return;
        }
        long endTime = data.product.end_time_timestamp;
        // The end time in seconds is multiplied by 1000 before the compare. For example, an end
        // time of 100 becomes 100000 ms; from that moment the topic counts as expired and opens
        // the topic route by id instead of the offline list.
        if (System.currentTimeMillis() >= endTime * 1000) {
            UrlRouter.open("app://news.example/premium/topics/" + data.id, context);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", data.id);
            bundle.putString("topicTitle", data.title);
            UrlRouter.openWithExtras("app://news.example/offline/article-list", context, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.set_recycler_item_download_topic;
    }

    @Override
    public void bind(PurchasedEntity data) {
        this.topic = data;
        bindImage(data);
        titleTv.setText(data.title);
        bindTime(data);
        bindUpdateInfo(data);
    }

    private void bindUpdateInfo(PurchasedEntity data) {
        // With no product, the count lines keep whatever text they had from earlier binds.
        if (data.product == null) {
            return;
        }
        long endTime = data.product.end_time_timestamp;
        if (System.currentTimeMillis() >= endTime * 1000) {
            //专栏过期
            updateCount.setText(ResourceUtils.getString(R.string.setting_expired));
            // An expired row shows this text in red and runs no cached-article query, so no
            // listener is attached in this bind.
            updateCount.setTextColor(ContextCompat.getColor(context, R.color.day_mode_color_e62e2e));

        } else {
            // state 30: download finished
            cachedArticles = DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("state", 30).equalTo("topicId", data.id).findAll();
            cachedArticles.addChangeListener(cachedArticlesListener);
            String updateCountText = String.format(ResourceUtils.getString(R.string.setting_update_count), String.valueOf(data.article_count));
            String updateCachedText = String.format(ResourceUtils.getString(R.string.setting_update_cache_count), String.valueOf(cachedArticles.size()));
            // With no cached articles the cache line is emptied and only the update count shows.
            // For example, article_count 12 with 0 cached shows just the update text.
            if (cachedArticles.size() > 0) {
                cacheCount.setText(updateCachedText);
                updateCount.setText(updateCountText);
            } else {
                cacheCount.setText("");
                updateCount.setText(updateCountText);
            }
        }
    }

    private void bindTime(PurchasedEntity data) {
        // Puts the update label, a space, then the formatted most recent content time.
        time.setText(ResourceUtils.getString(R.string.setting_update_article) + " " + TimeFormatter.format(data.most_recent_content_time));
    }

    private void bindImage(PurchasedEntity data) {
        // Falls back to the vertical image when the horizontal one is empty. The chosen URL is
        // then sized for the image view.
        boolean isHorizontalImageEmpty = TextUtils.isEmpty(data.image.horizontal_image_uri);
        String imageUrl = ImageUrlUtils.getUrlForView(isHorizontalImageEmpty ? data.image.vertical_image_uri : data.image.horizontal_image_uri, image);
        ImageLoader.loadImage(imageUrl, image, 0);
    }

    private RealmChangeListener<RealmResults<PremiumArticleEntity>> cachedArticlesListener = new RealmChangeListener<RealmResults<PremiumArticleEntity>>() {
        @Override
        public void onChange(RealmResults<PremiumArticleEntity> premiumArticleEntities) {
            //数据改变
            String updateCachedText = String.format(ResourceUtils.getString(R.string.setting_update_cache_count), String.valueOf(premiumArticleEntities.size()));
            // Applies the same empty-versus-count rule as bindUpdateInfo, using the fresh results
            // passed in.
            if (premiumArticleEntities.size() > 0) {
                cacheCount.setText(updateCachedText);
            } else {
                cacheCount.setText("");
            }

        }
    };

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // A null field means no live-topic bind has run on this holder yet.
        if (cachedArticles != null && cachedArticles.isValid()) {
            cachedArticles.removeChangeListener(cachedArticlesListener);
        }
    }
}
