/*
 * Binds one row of a user's theme feed, whose entity is either a theme detail or a bare article.
 * bind branches on the entity's class. Both paths fill the title, bottom text and optional cover
 * from an article resource, show or hide a related-theme strip, and then colour the title by read
 * state. A skeleton bind fills the text with placeholder spans. The showImage flag, fixed at
 * construction, can hide the cover in every row.
 */
package com.qualeno.theme.adapter.viewholder;

import android.content.Context;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class UserThemeArticleViewHolder extends BaseRecycleViewHolder<ThemeTabEntity> implements NewsItemBinder<ThemeTabEntity> {

    @BindView(R2.id.title)
    TextView title;

    @BindView(R2.id.imageView)
    WscnImageView imageView;

    @BindView(R2.id.news_time)
    TextView newsTime;

    @BindView(R2.id.themeTitle)
    TextView themeTitle;

    @BindView(R2.id.themeImage)
    WscnImageView themeImage;

    @BindView(R2.id.themeLayout)
    View themeLayout;

    private boolean showImage;

    public UserThemeArticleViewHolder(Context context, boolean showImage) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The aspect ratio and bold title are set once here because they never change between
        // binds.
        imageView.setAspectRatio(2.4642856f);
        title.getPaint().setFakeBoldText(true);
        this.showImage = showImage;

    }

    @Override
    protected void onSkeletonBind(SkeletonEntity model) {
        super.onSkeletonBind(model);
        title.setText(model.getSpannableString(1, 0.4f));
        newsTime.setText(model.getSpannableString(0, 0.3f));
        // Both the image and the theme strip are shown so the skeleton reserves their space, even
        // though a later bind may hide either one.
        imageView.setVisibility(View.VISIBLE);
        themeLayout.setVisibility(View.VISIBLE);
        themeTitle.setText(model.getSpannableString(1, 0.5f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.theme_recycler_item_user_theme;
    }

    @Override
    public void bind(ThemeTabEntity data) {

        this.data = data;
        // contentLayout is made visible again first because an earlier bind may have hidden it. An
        // entity of neither handled class hides the whole content.
        contentLayout.setVisibility(View.VISIBLE);
        if (data.getEntity() instanceof ThemeDetailEntity) {
            bindThemeDetail(data);
        } else if (data.getEntity() instanceof ResourceArticleEntity) {
            bindArticle(data);
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    private void bindArticle(ThemeTabEntity data) {
        ResourceArticleEntity articleEntity = (ResourceArticleEntity) data.getEntity();
        newsTime.setText(formatBottomText(articleEntity));
        bindArticleInfo(articleEntity);
        // A null or empty related_themes list hides the theme strip. Otherwise only the first
        // related theme is shown.
        if (articleEntity.related_themes == null || articleEntity.related_themes.isEmpty()) {
            bindRelatedTheme((ThemeEntity) null);
        } else {
            bindRelatedTheme(articleEntity.related_themes.get(0));
        }
        updateReadState(data);
    }

    private void bindThemeDetail(ThemeTabEntity data) {
        ThemeDetailEntity detailEntity = (ThemeDetailEntity) data.getEntity();
        // The detail's resource is read as an article for the bottom text, title and cover.
        newsTime.setText(formatBottomText((ResourceArticleEntity) detailEntity.getResource()));
        bindArticleInfo((ResourceArticleEntity) detailEntity.getResource());
        bindRelatedTheme(detailEntity.themeEntity);
        updateReadState(data);
    }

    private void bindRelatedTheme(ThemeEntity entity) {
        if (entity == null) {
            themeLayout.setVisibility(View.GONE);
        } else {
            // The listener is replaced on each bind, so a tap opens the theme of the current row
            // rather than one from an earlier bind.
            themeLayout.setOnClickListener(view -> onThemeClick(entity, view));
            themeLayout.setVisibility(View.VISIBLE);
            themeTitle.setText(entity.title);
            // An empty or null image_uri hides the thumbnail. Otherwise a URL resized for the view
            // goes through the rounded loader.
            if (TextUtils.isEmpty(entity.image_uri)) {
                themeImage.setVisibility(View.GONE);
            } else {
                themeImage.setVisibility(View.VISIBLE);
                ImageLoader.loadRounded(
                        ImageUrlUtils.getResizedUrl(entity.image_uri, themeImage),
                        themeImage, 0, DensityUtils.dp2px(5.0F)
                );
            }
        }
    }

    private void onThemeClick(ThemeEntity entity, View v) {
        UrlRouter.open(entity.uri, context);
    }

    private void bindArticleInfo(ResourceArticleEntity articleEntity) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(articleEntity.getTitle());
        title.setText(spannableString);
        // The cover shows only if the holder was built with showImage and the article has a
        // non-empty image URL. If either is missing, the cover is hidden.
        if (showImage && !TextUtils.isEmpty(articleEntity.getImageUrl())) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.load(
                    ImageUrlUtils.getResizedUrl(articleEntity.getImageUrl(), imageView),
                    imageView, R.mipmap.wscn_default_placeholder
            );
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private CharSequence formatBottomText(ResourceArticleEntity articleEntity) {
        return articleEntity.getBottomText();
    }


    @Override
    public void updateReadState(ThemeTabEntity data) {
        // Reads the holder's stored data, which bind assigns before calling here, and chooses the
        // read flag by the entity's class.
        try {
            ThemeTabEntity themeTabEntity = (ThemeTabEntity) this.data;
            Parcelable parcelable = themeTabEntity.getEntity();
            if (parcelable instanceof ThemeDetailEntity) {
                ThemeDetailEntity detailEntity = (ThemeDetailEntity) parcelable;
                boolean isRead = false;
                // Type 16 reads the resource as a live entry and type 1 reads it as an article.
                // Any other type keeps isRead false, which gives the unread colour.
                if (detailEntity.getNewsType() == 16) {
                    ResourceLiveEntity liveEntity = (ResourceLiveEntity) detailEntity.getResource();
                    isRead = liveEntity.isRead();
                } else if (detailEntity.getNewsType() == 1) {

                    ResourceArticleEntity articleEntity = (ResourceArticleEntity) detailEntity.getResource();
                    isRead = articleEntity.isRead();
                }
                setTitleColor(isRead);
            } else if (parcelable instanceof ResourceArticleEntity) {
                ResourceArticleEntity articleEntity = (ResourceArticleEntity) parcelable;
                setTitleColor(articleEntity.isRead());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both shades come from ThemeColors, so changing the read and unread colours happens there,
     * not here.
     */
    private void setTitleColor(boolean isRead) {
        if (isRead) {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.readTitleColor()));
        } else {
            title.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadTitleColor()));
        }
    }
}
