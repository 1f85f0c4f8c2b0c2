/*
 * Shows one downloaded premium topic as a list row. The cover and title come from the first
 * related topic inside the stored article JSON. A count of finished articles for the topic is kept
 * live by a Realm change listener that bind attaches and onViewRecycled removes. Tapping the row
 * opens the offline article list for the topic, passing its id and the title currently shown.
 */
package com.qualeno.news.download.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.data.table.PremiumArticleEntity;
import com.qualeno.global.model.news.NewsDetailEntity;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.news.download.DownloadRealmManager;
import com.qualeno.news.download.R;
import com.qualeno.news.download.R2;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * @描述 下载的点睛专栏列表
 */

public class CachePremiumViewHolder extends BaseRecycleViewHolder<PremiumArticleEntity> {
    @BindView(R2.id.image)
    WscnImageView image;
    @BindView(R2.id.titleTv)
    TextView titleTv;
    @BindView(R2.id.updateCount)
    TextView updateCount;
    @BindView(R2.id.right_arrow)
    View rightArrow;
    @BindView(R2.id.right_image)
    ImageView right_image;

    public CachePremiumViewHolder(final Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The click reads article when the row is tapped, so it opens the topic from the last
        // bind. Before any bind it does nothing.
        itemView.setOnClickListener(view -> openTopic(context, view));
    }

    /**
     * Article from the last bind. Its topicId keys both the click target and the Realm count
     * query.
     */
    PremiumArticleEntity article;

    private void openTopic(Context context, View view) {
        if (article != null) {
            Bundle bundle = new Bundle();
            bundle.putString("topicId", article.getTopicId());
            // The title is read from the TextView. It is the related topic title when bind found
            // one; otherwise it is whatever text the view already held.
            bundle.putString("topicTitle", titleTv.getText().toString());
            UrlRouter.openWithExtras("app://news.example/offline/article-list", context, bundle);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.paid_recycler_item_cache_premium;
    }

    @Override
    public void bind(PremiumArticleEntity entity) {

        // The edge image follows night mode on every bind, so recycled rows match the current
        // theme.
        int defaultResId =  StatusBarUtils.isNightMode() ? R.drawable.download_edge_night : R.drawable.download_edge;
        right_image.setImageResource(defaultResId);
        rightArrow.setVisibility(View.VISIBLE);
        this.article = entity;
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.getArticleJson())) {
                NewsDetailEntity newsContentEntity = JSON.parseObject(entity.getArticleJson(), NewsDetailEntity.class);
                // Only the first related topic is used. A missing or empty list leaves the image
                // and title untouched.
                if (newsContentEntity != null && newsContentEntity.related_topics != null && newsContentEntity.related_topics.size() > 0) {
                    RelatedTopicEntity topicEntitiy = newsContentEntity.related_topics.get(0);
                    if (topicEntitiy.image != null && !TextUtils.isEmpty(topicEntitiy.image.horizontal_image_uri)) {
                        // The horizontal image URL is resized for a width of 300 dp before it is
                        // loaded.
                        ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(topicEntitiy.image.horizontal_image_uri, DensityUtils.dp2px(300.0F), 0), image, 0);
                    }
                    if (!TextUtils.isEmpty(topicEntitiy.title)) {
                        titleTv.setText(topicEntitiy.title);
                    }
                }
            }
            bindArticles(entity);
        }
    }

    RealmResults<PremiumArticleEntity> articles;

    private void bindArticles(PremiumArticleEntity entity) {
        // state 30: download finished
        articles = DownloadRealmManager.getInstance().getRealm().where(PremiumArticleEntity.class).equalTo("topicId", entity.getTopicId()).equalTo("state", 30).findAll();
        // The change listener keeps the count below current as finished articles are added or
        // removed, without a re-bind.
        articles.addChangeListener(articlesListener);
        updateCount.setText(ResourceUtils.getFormattedString(R.string.premium_premium_cache_count, String.valueOf(articles.size())));

    }

    RealmChangeListener<RealmResults<PremiumArticleEntity>> articlesListener = new RealmChangeListener<RealmResults<PremiumArticleEntity>>() {
        @Override
        public void onChange(RealmResults<PremiumArticleEntity> listResult) {
            //数据改变
            if (updateCount != null) {
                // Recomputes the count from the query result on each Realm change. The null check
                // covers a row whose views have been unbound.
                updateCount.setText(ResourceUtils.getFormattedString(R.string.premium_premium_cache_count, String.valueOf(articles.size())));
            }

        }
    };

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // The listener is removed only from results that are still valid and managed.
        if (articles != null && articles.isValid() && articles.isManaged()) {
            articles.removeChangeListener(articlesListener);
        }

    }
}
