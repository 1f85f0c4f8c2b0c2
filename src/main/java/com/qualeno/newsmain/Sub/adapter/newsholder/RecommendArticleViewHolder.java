/*
 * Binds a recommended article row. A header shows the article's theme, or else its first related
 * topic. Below it are the title, an optional image, a bottom text line and a more icon that
 * appears only when the user is logged in. ButterKnife injects the views in the constructor. A
 * header tap opens the theme or topic URI through UrlRouter. Every bind sets or clears that click
 * listener, so a recycled row never opens the previous item's target.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.news.child.RelatedTopicEntity;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

public class RecommendArticleViewHolder extends BaseRecycleViewHolder<NewsEntity> implements NewsItemBinder<NewsEntity> {
    @BindView(R.id.themeIv)
    WscnImageView themeIv;
    @BindView(R.id.themeTitleTv)
    TextView themeTitleTv;
    @BindView(R.id.moreIv)
    public IconView moreIv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imageView)
    WscnImageView imageView;
    @BindView(R.id.news_time)
    TextView newsTime;
    @BindView(R.id.headerLayout)
    View headerLayout;

    public RecommendArticleViewHolder(Context context) {
        super(context);
        // Binding here relies on the base constructor having already inflated itemView from
        // getLayoutId.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_recommend_article;
    }

    @Override
    public void bind(NewsEntity entity) {
        // The resource must be a ResourceArticleEntity for this cast.
        ResourceArticleEntity articleEntity = (ResourceArticleEntity) entity.getResource();
        // A theme takes priority over related topics. When neither exists, the header is cleared
        // but stays shown, as it holds the more button.
        ThemeEntity themeEntity = articleEntity.getThemeEntity();
        if (themeEntity != null) {
            bindTheme(themeEntity);
        } else if (articleEntity.related_topics != null && articleEntity.related_topics.size() > 0) {
            // Only the first topic is used. With three related topics, the header shows and opens
            // just the first.
            bindRelatedTopic(articleEntity.related_topics.get(0));
        } else {
            themeTitleTv.setText("");
            // An empty URI with placeholder 0 clears a header image left by an earlier item.
            ImageLoader.load("", themeIv, 0);
            headerLayout.setOnClickListener(null);
        }
        bindArticle(articleEntity);
        updateReadState(entity);
    }

    private void bindRelatedTopic(final RelatedTopicEntity entity) {
        if (entity == null) {
            return;
        }
        String url = ImageUrlUtils.getImageUrl(entity.image_uri, themeIv);
        // When getImageUrl returns an empty string, the load is skipped and no request is made.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.load(url, themeIv, 0);
        }
        themeTitleTv.setText(entity.title);
        // The lambda captures this entity, so the listener opens the topic bound most recently.
        headerLayout.setOnClickListener(view -> onRelatedTopicClick(entity, view));
    }

    private void onRelatedTopicClick(RelatedTopicEntity entity, View view) {
        UrlRouter.open(entity.getUri(), context);
    }

    private void bindTheme(final ThemeEntity themeEntity) {
        if (themeEntity != null) {
            String url = ImageUrlUtils.getImageUrl(themeEntity.getImageUri(), themeIv);
            if (!TextUtils.isEmpty(url)) {
                // The theme path passes a fourth argument, 5dp converted to pixels, which the
                // related-topic path does not.
                ImageLoader.load(url, themeIv, 0, DensityUtils.dpToPx(5.0F));
            }
            themeTitleTv.setText(themeEntity.title);
            headerLayout.setOnClickListener(view -> onThemeClick(themeEntity, view));
        }
    }

    private void onThemeClick(ThemeEntity themeEntity, View view) {
        //主题页
        UrlRouter.open(themeEntity.getUri(), context);
    }

    private void bindArticle(ResourceArticleEntity entity) {
        title.setText(entity.getTitle());
        newsTime.setText(entity.getBottomText());
        // The image view is hidden for articles without an image and shown again otherwise.
        if (TextUtils.isEmpty(entity.getImageUri())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The request width is 600dp converted to pixels for the current screen density, e.g.
            // 1800 px at density 3.
            ImageLoader.load(ImageUrlUtils.resizeImageUrl(entity.getImageUri(),DensityUtils.dpToPx(600.0F), 0), imageView, 0);
        }
        // Login state is checked on every bind, so the more icon follows sign-in changes the next
        // time the row is bound.
        if (AccountManager.getInstance().isLogin()) {
            moreIv.setVisibility(View.VISIBLE);
        } else {
            moreIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateReadState(NewsEntity newsEntity) {
        if (newsEntity.isRead) {
            // The title colour comes from the same ThemeColors read and unread resources that the
            // other news rows use.
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadTextColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadTextColor()));
        }
    }
}
