/*
 * Renders hot themes as image tiles with a title, and opens a tapped theme's URL after logging
 * analytics events. An item whose title equals the localized all-themes string, or whose URL is
 * the themes list route, gets a special tile: a bundled background, no title and a visible full
 * icon. Any other item loads a resized remote image under a dark overlay and shows its title.
 * Skeleton placeholders clear the overlay, so the loading state shows no tint.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.theme.R;
import com.qualeno.theme.entity.ThemeEntity;

public class HotThemeAdapter extends HeaderFooterAdapter<ThemeEntity, HotThemeAdapter.HotThemeChildViewHolder> {

    public HotThemeAdapter() {
        super();
        // Marked finished from the start, since this adapter has no paging code of its own.
        setLoadMoreFinished(true);
    }

    @Override
    public void bindItem(HotThemeChildViewHolder holder, int position) {
        holder.bind(getRawItem(position));
    }

    @Override
    public HotThemeChildViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new HotThemeChildViewHolder(parent.getContext());
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    static class HotThemeChildViewHolder extends BaseRecycleViewHolder<ThemeEntity> {

        private TextView titleView;
        private OverlayImageView imageView;
        private IconView fullIconView;

        @Override
        public int getLayoutId() {
            return R.layout.theme_recycler_item_child_hot_theme;
        }

        HotThemeChildViewHolder(Context context) {
            super(context);
            this.titleView = (TextView) itemView.findViewById(R.id.titleTv);
            this.imageView = (OverlayImageView) itemView.findViewById(R.id.imageIv);
            this.fullIconView = (IconView) itemView.findViewById(R.id.fullIconIv);
        }

        @Override
        public void bind(ThemeEntity item) {
            // The overlay is set again on every bind because onSkeletonBind makes it transparent,
            // and a recycled holder may come from a skeleton row.
            imageView.setPaintColor(Color.BLACK);
            imageView.setPaintAlpha(80);

            // Either test alone is enough to choose the all-themes tile.
            if (TextUtils.equals(item.title, ResourceUtils.getString(R.string.theme_all_theme)) || TextUtils.equals(item.getUrl(), "app://news.example/themes/list")) {
                ImageLoader.loadResource(R.drawable.full_theme_bg, imageView, 0);
                titleView.setText(null);
                fullIconView.setVisibility(View.VISIBLE);
            } else {
                ImageLoader.loadImage(ImageUrlUtils.resizeUrl(item.getImageUrl(), imageView), imageView, 0);
                titleView.setText(item.title);
                // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so regular tiles
                // keep the same geometry.
                fullIconView.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(v -> openTheme(item, v));
        }

        private void openTheme(ThemeEntity item, View view) {
            // Only the title is tested here, so an item matched in bind by its URL alone is logged
            // as a regular theme along with its title.
            if (TextUtils.equals(item.title, ResourceUtils.getString(R.string.theme_all_theme))) {
                EventTracker.onEvent(context, "themes_all");
            } else {
                EventTracker.onEvent(context, "themes");
                EventTracker.onEventValue(context, "themes_recommendation", "themes_title", item.title);
            }
            // Logged on every tap, whichever branch ran above.
            EventTracker.onEvent(context, "topics_hot");
            UrlRouter.open(item.getUrl(), context);
        }

        @Override
        protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
            super.onSkeletonBind(skeletonEntity);
            imageView.setPaintColor(Color.TRANSPARENT);
            imageView.setPaintAlpha(0);
        }
    }
}
