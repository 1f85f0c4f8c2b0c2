/*
 * Shows saved news-room entries in a swipeable list of NewsRoomViewHolder rows, whose views are
 * looked up in onContentViewCreated. bind sets the title and an optional image. When the entity
 * has a summary, bind also shows or hides the guest line, a summary text and a live marker. A tap
 * on the row opens the entity's uri. A tap on the swipe menu closes it and forwards the click to
 * the adapter's clickListener.
 */
package com.qualeno.messagecenter.sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseSwipeViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.messagecenter.R;
import com.qualeno.messagecenter.sub.model.collection.newsroom.NewsRoomEntity;

public class CollectionNewsRoomAdapter extends HeaderFooterAdapter {


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        NewsRoomViewHolder viewHolder = (NewsRoomViewHolder) holder;
        bindViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void bindViewHolder(NewsRoomViewHolder holder, int position) {
        // The cast relies on the backing list holding NewsRoomEntity items. The menu listener is
        // set again on each bind to capture this holder.
        holder.bind((NewsRoomEntity) getRawItem(position));
        holder.rightMenuView.setOnClickListener(view -> onContentClick(holder, view));
    }


    /**
     * Without a listener nothing happens. With one, the menu starts closing before the click is
     * dispatched.
     */
    private void onContentClick(NewsRoomViewHolder holder, View view) {

        if (clickListener != null) {
            holder.swipeLayout.smoothCloseMenu();
            dispatchViewClick(view, holder);
        }

    }


    public NewsRoomViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NewsRoomViewHolder(parent.getContext());
    }

    /**
     * Because this is an inner class and not static, each holder keeps a reference to its adapter.
     */
    class NewsRoomViewHolder extends BaseSwipeViewHolder<NewsRoomEntity> {
        WscnImageView newsImg;
        TextView titleTv, liveTv, guestTv, summaryTv;

        NewsRoomViewHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.msg_center_recycler_item_news_room;
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            super.onContentViewCreated(contentView);
            // bind writes into these fields, so the lookups must have run before the first bind.
            newsImg = (WscnImageView) skeletonHelper.findView(R.id.news_img);
            titleTv = (TextView) skeletonHelper.findView(R.id.title);
            liveTv = (TextView) skeletonHelper.findView(R.id.newsRoomLiveTv);
            guestTv = (TextView) skeletonHelper.findView(R.id.newsRoomGuestTv);
            summaryTv = (TextView) skeletonHelper.findView(R.id.newsRoomSummaryTv);
        }


        @Override
        public void bind(NewsRoomEntity data) {

            contentView.setOnClickListener(view -> openUri(data, view));
            titleTv.setText(data.title);
            // No image request is made when image_uri is empty. Otherwise the URL is first resized
            // to the screen width through ImageUrlUtils.
            if (!TextUtils.isEmpty(data.image_uri)) {
                ImageLoader.load(ImageUrlUtils.resize(data.image_uri, DensityUtils.getScreenWidth(), 0), newsImg, R.mipmap.wscn_default_placeholder);
            }
            // With no summary, bind returns here and leaves the guest, summary and live views
            // untouched.
            if (data.summary == null) {
                return;
            }
            String guestText = null;
            if (!TextUtils.isEmpty(data.summary.guests)) {
                // The guest line is the localized prefix followed by the raw guests string.
                guestText = ResourceUtils.getString(R.string.msgcenter_guest_text) + data.summary.guests;
            }
            // The prefixed text decides visibility and is what the view shows.
            if (!TextUtils.isEmpty(guestText)) {
                guestTv.setText(guestText);
                guestTv.setVisibility(View.VISIBLE);
            } else {
                guestTv.setVisibility(View.GONE);
            }

            // started_doc is used when non-empty; otherwise pending_doc is tried. If both are
            // empty, the summary view is hidden.
            String summary = TextUtils.isEmpty(data.summary.started_doc) ? data.summary.pending_doc : data.summary.started_doc;
            if (!TextUtils.isEmpty(summary)) {
                summaryTv.setText(summary);
                summaryTv.setVisibility(View.VISIBLE);
            } else {
                summaryTv.setVisibility(View.GONE);
            }

            // The live marker follows isStreamLive on the entity.
            if (data.isStreamLive()) {
                liveTv.setVisibility(View.VISIBLE);
            } else {
                liveTv.setVisibility(View.GONE);
            }
        }

        private void openUri(NewsRoomEntity data, View view) {
            UrlRouter.open(data.uri, context);
        }

    }

}
