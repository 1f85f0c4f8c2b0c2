/*
 * Shows a live-room news item in a list row: the title coloured by read state, a cover image, an
 * optional guest line and a status badge. The views are looked up once in onContentViewCreated and
 * then reused by every bind. bind needs the item's resource to be a ResourceNewsRoomEntity. It
 * sets the title colour through updateReadState, which can also be called alone to recolour only
 * the title.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceNewsRoomEntity;

public class NewsRoomViewHolder extends BaseRecycleViewHolder<NewsEntity> implements NewsItemBinder<NewsEntity> {
    /**
     * These are set in onContentViewCreated. bind and updateReadState use them, so the content
     * view must be created before either is called.
     */
    WscnImageView image;
    TextView titleTv;
    TextView guestTv;
    TextView statusTv;
    IconView playIv;

    public NewsRoomViewHolder(Context context) {
        super(context);
    }

    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        image = (WscnImageView) skeletonHelper.findViewById(R.id.news_img);
        titleTv = (TextView) skeletonHelper.findViewById(R.id.title);
        guestTv = (TextView) skeletonHelper.findViewById(R.id.newsRoomGuestTv);
        statusTv = (TextView) skeletonHelper.findViewById(R.id.streamStatus);
        playIv = (IconView) skeletonHelper.findViewById(R.id.playIv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_liveroom;
    }

    @Override
    public void bind(NewsEntity newsEntity) {
        // The cast requires the resource to be a non-null ResourceNewsRoomEntity. Any other
        // resource type throws here before anything is bound.
        ResourceNewsRoomEntity entity = (ResourceNewsRoomEntity) newsEntity.getResource();
        updateReadState(newsEntity);
        titleTv.setText(entity.title);
        // With an empty image URI the view is loaded with the placeholder only.
        if (!TextUtils.isEmpty(entity.image_uri)) {
            ImageLoader.load(ImageUrlUtils.resizeImageUrl(entity.image_uri, DensityUtils.getScreenWidth(), 0), image, R.mipmap.wscn_default_placeholder);
        } else {
            // Loading an empty URI instead of skipping the call replaces a cover left by an item
            // this recycled row showed earlier.
            ImageLoader.load("", image, R.mipmap.wscn_default_placeholder);
        }
        // A null summary hides the guest line; the live status is still bound.
        String guest = null;
        if (entity.summary != null && !TextUtils.isEmpty(entity.summary.guests)) {
            // The guest line is the localized prefix string followed directly by the guests text,
            // e.g. prefix + "A, B".
            guest = ResourceUtils.getString(R.string.newsmain_guest_text) + entity.summary.guests;
        }
        // guest stays null when the summary is null or its guests are empty, so the view is hidden
        // in both cases.
        if (!TextUtils.isEmpty(guest)) {
            guestTv.setText(guest);
            guestTv.setVisibility(View.VISIBLE);
        } else {
            guestTv.setVisibility(View.GONE);
        }
        bindLiveStatus(entity);
    }

    /**
     * Sets the badge from the live status code. The badge is first hidden and the play icon shown,
     * so a reused row never keeps the previous item's state. A code that matches no branch, such
     * as 3, leaves statusText empty. The badge then stays hidden and only the play icon shows.
     */
    private void bindLiveStatus(ResourceNewsRoomEntity entity) {
        String statusText = "";
        int drawable = R.drawable.global_rect_color_ff5858;
        statusTv.setVisibility(View.GONE);
        playIv.setVisibility(View.VISIBLE);
        // Only codes 1 and 2 hide the play icon and choose their own background. Codes 4 to 7 keep
        // the play icon and the default drawable. For example, code 5 shows its text on the
        // global_rect_color_ff5858 background with the play icon visible.
        if (entity.getLiveRoomStatus() == 1) {
            statusText = "直播即将开始";
            drawable = R.drawable.order_drawable_rectangle_1482f0;
            playIv.setVisibility(View.GONE);
        } else if (entity.getLiveRoomStatus() == 2) {
            statusText = ResourceUtils.getString(R.string.live_room_in_live_living);
            drawable = R.drawable.global_rect_color_ff5858;
            playIv.setVisibility(View.GONE);
        } else if (entity.getLiveRoomStatus() == 4) {
            statusText = "直播暂停中·稍后继续";
        } else if (entity.getLiveRoomStatus() == 6
                || entity.getLiveRoomStatus() == 5) {
            statusText = "直播回放";
        } else if (entity.getLiveRoomStatus() == 7) {
            statusText = "直播中";
        }
        if (!TextUtils.isEmpty(statusText)) {
            statusTv.setText(statusText);
            statusTv.setBackgroundResource(drawable);
            statusTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateReadState(NewsEntity newsEntity) {
        // The colour resource is fetched from ThemeColors on every call, so a rebind picks up the
        // current theme's read or unread colour.
        if (newsEntity.isRead) {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadTextColor()));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadTextColor()));
        }
    }
}
