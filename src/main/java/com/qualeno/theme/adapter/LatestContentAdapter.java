/*
 * Lists theme detail entries and picks a live holder or an article holder for each item from its
 * news type. The article holder shows the article's title, its formatted bottom text and an
 * optional image. It also shows an optional theme strip with a title and a rounded image, and
 * colors the title by read state. Tapping the row opens the article URI, and tapping the theme
 * strip opens the theme URI.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.theme.R;
import com.qualeno.theme.R2;
import com.qualeno.theme.adapter.viewholder.LastContentLiveViewHolder;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class LatestContentAdapter extends HeaderFooterAdapter<ThemeDetailEntity, BaseRecycleViewHolder<ThemeDetailEntity>> {

    @Override
    public void bindItem(BaseRecycleViewHolder<ThemeDetailEntity> holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public BaseRecycleViewHolder<ThemeDetailEntity> createItemViewHolder(ViewGroup parent, int type) {
        // 16 is the same live type checked in updateReadState. Anything else, including 0 for a
        // null item, gets the article layout.
        if (type == 16) {
            return new LastContentLiveViewHolder(parent.getContext());
        } else {
            return new LatestContentViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        ThemeDetailEntity entity = getRawItem(position);
        // A null item maps to 0, so it falls through to the article holder.
        return entity == null ? 0 : entity.getNewsType();
    }

    static class LatestContentViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {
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

        public LatestContentViewHolder(Context context) {
            super(context);
            // Binding has to come before the two calls below, which use bound fields.
            ButterKnife.bind(this, itemView);
            imageView.setAspectRatio(2.4642856f);
            // Fake bold draws the title heavier through the paint without needing a bold typeface.
            title.getPaint().setFakeBoldText(true);
        }

        @Override
        public int getLayoutId() {
            return R.layout.theme_recycler_item_user_theme;
        }

        @Override
        public void bind(ThemeDetailEntity data) {
            // The listener is replaced on each bind, so a recycled holder opens the item it now
            // shows.
            itemView.setOnClickListener(v -> onResourceClick(data, v));
            bindTheme(data.themeEntity);
            // With no resource, the title, time and image views are not touched on this bind.
            if (data.getResource() != null) {
                // A resource of any other class makes this cast throw a ClassCastException.
                bindArticle((ResourceArticleEntity) data.getResource());
            }
            updateReadState(data);
        }

        private void onResourceClick(ThemeDetailEntity data, View v) {
            if (data != null && data.getResource() != null) {
                ResourceArticleEntity article = (ResourceArticleEntity) data.getResource();
                if(article!= null){
                    UrlRouter.open(article.uri, context);
                }
            }
        }

        private void bindTheme(ThemeEntity themeEntity) {
            // With no theme, the whole strip is hidden and no click listener is set on it.
            if (themeEntity == null) {
                themeLayout.setVisibility(View.GONE);
            } else {
                themeLayout.setOnClickListener(v -> onThemeClick(themeEntity, v));
                themeLayout.setVisibility(View.VISIBLE);
                themeTitle.setText(themeEntity.title);
                // An empty image URI hides only the theme image, and the theme title stays
                // visible.
                if (TextUtils.isEmpty(themeEntity.image_uri)) {
                    themeImage.setVisibility(View.GONE);
                } else {
                    themeImage.setVisibility(View.VISIBLE);
                    // The corner radius is 5 dp converted to pixels for the current screen
                    // density.
                    ImageLoader.loadRoundedImage(ImageUrlUtils.resizeUrl(themeEntity.image_uri, themeImage), themeImage, 0,
                            DensityUtils.dpToPx(5.0F));
                }
            }
        }

        private void onThemeClick(ThemeEntity themeEntity, View v) {
            UrlRouter.open(themeEntity.uri, context);
        }

        private void bindArticle(ResourceArticleEntity articleNews) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(articleNews.getTitle());
            title.setText(spannableString);
            // The cast requires TextFormatter.format to return a SpannableString, and any other
            // CharSequence type throws here.
            SpannableString bottomString = (SpannableString) TextFormatter.format(articleNews.getBottomText());
            // Empty or null text clears the time view, so a recycled row does not keep an older
            // value.
            if (!TextUtils.isEmpty(bottomString)) {
                newsTime.setText(bottomString);
            } else {
                newsTime.setText("");
            }
            if (!TextUtils.isEmpty(articleNews.getImageUrl())) {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageUrlUtils.resizeUrl(articleNews.getImageUrl(), imageView), imageView, com.qualeno.global.R.mipmap
                        .wscn_default_placeholder);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void updateReadState(ThemeDetailEntity data) {
            // Any failure, such as a null resource or a resource of an unexpected class, is caught
            // and logged, and the title color is then left unchanged. Type 16 is read as a live
            // resource and type 1 as an article. Any other type counts as unread, so type 7, for
            // example, gets the unread color.
            try {
                boolean isRead = false;
                if (data.getNewsType() == 16) {
                    ResourceLiveEntity resourceLiveEntity = (ResourceLiveEntity) data.getResource();
                    isRead = resourceLiveEntity.isRead();
                } else if (data.getNewsType() == 1) {
                    ResourceArticleEntity resourceArticleEntity = (ResourceArticleEntity) data.getResource();
                    isRead = resourceArticleEntity.isRead();
                }
                setReadState(isRead);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        private void setReadState(boolean isRead) {
            if (isRead) {
                // ThemeColors supplies color resource ids, which are resolved against the holder's
                // context.
                title.setTextColor(ContextCompat.getColor(context, ThemeColors.readColor()));
            } else {
                title.setTextColor(ContextCompat.getColor(context, ThemeColors.unreadColor()));
            }
        }
    }

}
