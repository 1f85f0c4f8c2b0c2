/*
 * Shows saved live news flashes in a swipeable list, one CollectionLiveViewHolder per entry. bind
 * fills the row from a LiveEntity: an optional reading line, the time, and the title and HTML
 * content joined into one text. Priced items also get VIP styling and a lock, and each row shows
 * up to three images in a nested grid plus a label tag. Whether the item is priced and paid
 * decides both what is shown and where a tap goes. The swipe menu closes and then forwards clicks
 * to the adapter's clickListener.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseSwipeViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.ClickCustomTextView;
import com.qualeno.global.adapter.ImageAdapter;
import com.qualeno.global.preferences.VipTextStyler;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.text.TextFormatter;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.model.collection.live.LiveEntity;

import java.util.List;

public class CollectionLiveAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        CollectionLiveAdapter.CollectionLiveViewHolder viewHolder = (CollectionLiveViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindViewHolder(CollectionLiveViewHolder holder, int position) {
        // The cast relies on the backing list holding LiveEntity items.
        holder.bind((LiveEntity) getRawItem(position));

        holder.rightMenuView.setOnClickListener(view -> onContentClick(holder, view));
    }


    private void onContentClick(CollectionLiveViewHolder holder, View view) {

        // Without a listener the tap is dropped and the menu stays open.
        if (clickListener != null) {
            holder.swipeLayout.smoothCloseMenu();
            dispatchViewClick(view, holder);
        }

    }


    public CollectionLiveViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CollectionLiveViewHolder(parent.getContext());
    }


    static class CollectionLiveViewHolder extends BaseSwipeViewHolder<LiveEntity> {

        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.tagView)
        TextView tagView;
        @BindView(R.id.vipLock)
        IconView vipLock;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.live_reading)
        ClickCustomTextView live_reading;

        public CollectionLiveViewHolder(Context context) {
            super(context);
            // The annotated ids are looked up inside contentLayout rather than the whole itemView.
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.msg_center_recycler_item_live;
        }

        @Override
        public void bind(LiveEntity liveEntity) {
            bindLiveReading(liveEntity);
            contentTv.setTextSize(StatusBarUtils.getContentTextSize());
            timeTv.setText(TimeFormatter.format(liveEntity.display_time));

            // A null or empty title becomes an empty string, so the text then starts with the line
            // break. For title A and content B the parsed HTML is A, a newline, then B.
            String title = TextUtils.isEmpty(liveEntity.title) ? "" : liveEntity.title;
            // Priced items get VipTextStyler applied on top of the same formatted text.
            if (liveEntity.is_priced) {
                contentTv.setText(VipTextStyler.style(context, TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(title + "\n" + liveEntity.content))));
            }else {
                contentTv.setText(TextFormatter.format((CharSequence) HtmlTextUtils.fromHtml(title + "\n" + liveEntity.content)));
            }
            // Locked means priced but not paid. The lock icon then replaces the time and the tag,
            // and a tap opens vip_live_theme_uri instead of getUrl().
            boolean isLocked = liveEntity.is_priced && !liveEntity.is_paid;
            vipLock.setVisibility(isLocked ? View.VISIBLE : View.GONE);
            timeTv.setVisibility(isLocked ? View.GONE : View.VISIBLE);
            tagView.setVisibility(isLocked ? View.GONE : View.VISIBLE);

            if (liveEntity.image_uris == null || liveEntity.image_uris.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                loadImages(liveEntity.image_uris);
            }
            itemView.setOnClickListener(view -> openLive(isLocked, liveEntity, view));
            // Priced rows get the VIP-prefixed label at size 12 on a transparent background. Other
            // rows get the plain label at size 10 on the shape drawable.
            if (liveEntity.is_priced) {
                tagView.setText("VIP" + ResourceUtils.getString(R.string.msgcenter_news_flash));
                tagView.setTextSize(12);
                tagView.setBackgroundResource(R.color.transparent);
            } else {
                tagView.setText(ResourceUtils.getString(R.string.msgcenter_news_flash));
                tagView.setTextSize(10);
                tagView.setBackgroundResource(R.drawable.shape_msg_live);

            }
        }


        private void openLive(boolean isLocked, LiveEntity liveEntity, View view) {
            if (isLocked) {
                UrlRouter.open(liveEntity.vip_live_theme_uri, context);
            } else {
                UrlRouter.open(liveEntity.getUrl(), context);
            }
        }

        private void bindLiveReading(LiveEntity liveEntity) {
            // The reading line shows only when getLiveReadingText returns non-empty text; null
            // counts as empty.
            CharSequence reading = liveEntity.getLiveReadingText();
            if (!TextUtils.isEmpty(reading)) {
                live_reading.setVisibility(View.VISIBLE);
                live_reading.setText(reading);
            } else {
                live_reading.setVisibility(View.GONE);
            }
        }


        private void loadImages(List<String> images) {
            // Only the first three images are shown. subList is a view over the entity's list, not
            // a copy.
            if (images.size() > 3) {
                images = images.subList(0, 3);
            }
            int spanCount = setupGridLayout(images);
            // The ratio passed to ImageAdapter is chosen by column count: one fixed value for one
            // column, 4/3 for three. It stays 0 if no branch matches.
            float ratio = 0f;
            if (spanCount > 0) {
                if (spanCount == 1) {
                    ratio = 2.4642856f;
                } else if (spanCount == 2) {
                    ratio = (float) 441 / 330;
                } else if (spanCount == 3) {
                    ratio = (float) 4 / 3;
                }
            }
            ImageAdapter imageAdapter = new ImageAdapter(ratio);
            imageAdapter.setPreviewUrls(images);
            // The same trimmed list is passed as both the preview and the image URLs.
            imageAdapter.setImageUrls(images);
            // A fresh adapter here, and a fresh layout manager in setupGridLayout, are created on
            // every bind.
            recyclerView.setAdapter(imageAdapter);
        }

        private int setupGridLayout(List<String> list) {
            int spanCount;
            // After trimming, the list holds one to three items. One image gets one column, and
            // two or three images get three. For example, two images give a grid three wide with
            // ratio 4/3.
            if (list.size() == 1) {
                spanCount = 1;
            } else {
                spanCount = list.size() > 3 && list.size() == 4 ? 2 : 3;
            }
            recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
            return spanCount;
        }
    }

}
