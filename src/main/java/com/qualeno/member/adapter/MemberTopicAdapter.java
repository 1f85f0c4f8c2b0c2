/*
 * Lists topic articles in a RecyclerView, one MemberTopicViewHolder per row. Binding fills a row's
 * title, summary, time and image, colours the title by whether its URL is recorded as read, and
 * sets up open, share and favorite actions. The read and favorite states come from local stores
 * that the click handlers also update. When a topic tag is set, rows also get a position-dependent
 * background and top margin, and every bind ends with the holder's onTagChanged hook.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.account.live.FavoriteManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UriUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

public class MemberTopicAdapter extends HeaderFooterAdapter {
    /**
     * Null or empty means no position styling; it is read on each bind, so a change reaches rows
     * only as they are rebound.
     */
    private String topicTag;


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row holder comes from createTopicHolder, so the cast to MemberTopicViewHolder
        // holds.
        bindTopicHolder((MemberTopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }


    public void setTopicTag(String topicTag) {
        this.topicTag = topicTag;
    }

    /**
     * Sets the base adapter's load-more-finished flag once, at construction.
     */
    public MemberTopicAdapter() {
        this.setLoadMoreFinished(true);
    }

    public void bindTopicHolder(MemberTopicViewHolder holder, int position) {
        holder.bind((ArticleEntity) getRawItem(position));
        Log.i("MemberTopicAdapter",String.valueOf(position));
        if (!TextUtils.isEmpty(topicTag)){
            // Skipped when topicTag is null or empty, which leaves the row's background and margin
            // as they were.
            holder.applyPositionStyle(position);
        }
        holder.onTagChanged(topicTag);
    }


    /**
     * viewType is ignored: every row uses the same holder.
     */
    public MemberTopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        return new MemberTopicViewHolder(parent.getContext());
    }


    static final class MemberTopicViewHolder extends BaseRecycleViewHolder<ArticleEntity> implements NewsItemBinder<ArticleEntity> {

        @BindView(R2.id.titleTv)
        TextView titleTv;

        @BindView(R2.id.contentTv)
        TextView contentTv;

        @BindView(R2.id.bottomTv)
        TextView bottomTv;

        @BindView(R2.id.imageIv)
        OverlayImageView imageView;

        @BindView(R2.id.tagView)
        IconView tagView;

        @BindView(R2.id.favIv)
        IconView favIv;

        /**
         * Mirrors the icon that is shown; onFavClick sends it as the state before the click.
         */
        private boolean favorited = false;

        MemberTopicViewHolder(Context context) {
            super(context);
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_stream;
        }

        @Override
        public void bind(final ArticleEntity item) {
            // Stored so that getData lets the favorite callback check which article this holder
            // shows now.
            data = item;
            titleTv.setText(item.title);
            contentTv.setText(item.content_short);
            bottomTv.setText(TimeFormatter.format(item.display_time));
            itemView.setOnClickListener(view -> onContentClick(item, view));

            String image_uri = ImageUrlUtils.resolveUrl(item.image_uri, imageView);
            // An empty resolved URL hides the image; otherwise the image is made visible again,
            // since a recycled holder may have hidden it.
            if (TextUtils.isEmpty(image_uri)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.load(ImageUrlUtils.resolveUrl(image_uri, imageView), imageView, 0);
            }

            updateReadState(item);

            tagView.setOnClickListener(view -> onShareClick(item, view));

            //fav状态根据本地状态
            setFavorited(FavoriteManager.isFavorite(item.id, "articles"));

            //点击事件根据网络状态 成功才切换收藏状态和 icon
            favIv.setOnClickListener(view -> onFavClick(item, view));

        }

        private void onContentClick(ArticleEntity item, View view) {

            // Opens the article URL with app_click_from=member_tab appended, then records the
            // plain getUrl value, without that parameter, as read and recolours the title at once.
            UrlRouter.open(UriUtils.appendQueryParameter(item.getUrl(),"app_click_from","member_tab"), context);
            // Must use the same preference file and key as updateReadState, or the title never
            // switches to the read colour.
            PageTracker.markRead("readed_special_list.pref", item.getUrl());
            updateReadState(item);
        }

        private void onShareClick(ArticleEntity item, View view) {
            ShareEntity entity = new ShareEntityBuilder()
                    .setImageUrl(item.image_uri)
                    .setTitle(item.title)
                    .setContent(item.content_short)
                    .setUrl(item.getUrl()).build();
            // The cast needs the holder's context to be a FragmentActivity; any other context
            // throws ClassCastException here.
            ShareHelper.share((FragmentActivity) context, entity, null);
        }

        private void onFavClick(final ArticleEntity item, View view) {
            Bundle bundle = new Bundle();
            // Sends the state as it was before the click; the local toggle happens only in
            // onSuccess.
            bundle.putBoolean("isStar", favorited);
            bundle.putString("nid", item.id);

            new ArticleStarRequest(new RequestCallback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onSuccess(String data, boolean isSucceed) {
                    // The view and the local store are flipped only on success. A failure leaves
                    // both unchanged, so they stay in step. The icon is flipped only while this
                    // holder still shows the article; a recycled one keeps its own row's state.
                    if (TextUtils.equals(getData().id, item.id)) {
                        setFavorited(!favorited);
                    }
                    // The store is toggled whether or not the icon was, so it follows the article
                    // rather than the holder.
                    FavoriteManager.toggleFavorite(item.id, "articles");
                }
            }, bundle).start();

        }

        /**
         * The field is set first, so the next onFavClick sends this state. A favorite gets the
         * member_icon_fav background with no text; otherwise the icon_unfav string shows on a
         * transparent background, and the text colour is chosen by the same flag.
         */
        private void setFavorited(boolean isFavorited) {
            favorited = isFavorited;
            favIv.setTextColor(isFavorited ? ResourceUtils.getColor(R.color.day_mode_text_color_1482f0) : ResourceUtils.getColor(R.color.day_mode_text_color_666666));
            if (isFavorited) {
                favIv.setText("");
                favIv.setBackgroundResource(R.drawable.member_icon_fav);
            } else {
                favIv.setText(R.string.icon_unfav);
                favIv.setBackgroundResource(R.color.transparent);
            }
        }


        @Override
        public void updateReadState(ArticleEntity entity) {
            // Checks the same preference file that onContentClick writes. A read title takes the
            // theme's read colour, and any other title takes its normal title colour.
            boolean isVisited = PageTracker.isRead("readed_special_list.pref", entity.getUrl());
            if (isVisited) {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadTitleColor()));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getTitleColor()));
            }
        }

        public void applyPositionStyle(int position) {
            // Row 0 gets member_top_rect_bg and a 15dp top margin; every other row gets the plain
            // background and zero margin, which also resets a holder recycled from row 0.
            itemView.setBackgroundResource(position == 0 ? R.drawable.member_top_rect_bg : R.color.day_mode_background_color);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            marginLayoutParams.topMargin = position == 0 ? DensityUtils.dp2px(15.0F) : 0;
        }

        /**
         * Empty hook, called on every bind with the current tag, which may be null or empty.
         */
        protected void onTagChanged(String tag){

        }
    }
}
