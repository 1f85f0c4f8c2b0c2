/*
 * Lists member theme items, each a ThemeDetailEntity whose resource is an article (news types 1
 * and 15) or a live entry (type 16). Each row shows a title, summary, time, an optional image, a
 * share button and a favourite toggle. The adapter optionally styles rows by position, binds the
 * entity, then passes its sourceName to the holder. Clicking a row opens the entity URL, marks it
 * read and recolours the title. A favourite tap sends a star request carrying the state before the
 * tap; on success it redraws the icon only if the holder still shows that resource, and it always
 * toggles FavoriteManager.
 */
package com.qualeno.member.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.qualeno.account.live.FavoriteManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.baseui.widget.OverlayImageView;
import com.qualeno.global.request.social.ArticleStarRequest;
import com.qualeno.global.request.social.LiveStarRequest;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.global.preferences.ThemeColors;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.member.R;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.detail.ResourceArticleEntity;
import com.qualeno.member.model.detail.ResourceLiveEntity;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.share.ShareEntity;
import com.qualeno.share.ShareEntityBuilder;
import com.qualeno.share.ShareHelper;

public class MemberStreamAdapter extends HeaderFooterAdapter {

    /**
     * When true, which is the default, every bind restyles the row's background and top margin by
     * position; when false, neither is touched.
     */
    private boolean showFirstItemMargin = true;

    /**
     * Handed to each holder's checkSourceName after the row is bound.
     */
    private String sourceName;
    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
         // Every item row comes from createStreamHolder, so the cast holds.
         bindStreamHolder((MemberStreamViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup view, int type) {
        return createStreamHolder(view, type);
    }

    public MemberStreamAdapter() {

    }

    public MemberStreamAdapter(boolean showFirstItemMargin) {
        this.showFirstItemMargin = showFirstItemMargin;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void bindStreamHolder(MemberStreamViewHolder holder, int position) {
        // This runs for every position, not only 0, so a view recycled away from the top gets its
        // margin and background reset.
        if (showFirstItemMargin) {
            holder.setFirstItemStyle(position);
        }
        // Items at item positions must be ThemeDetailEntity, or this cast throws.
        holder.bind((ThemeDetailEntity) getRawItem(position));
        holder.checkSourceName(sourceName);
    }


    public MemberStreamViewHolder createStreamHolder(ViewGroup viewGroup, int type) {
        // The view type is ignored; every row uses the same holder.
        return new MemberStreamViewHolder(viewGroup.getContext());
    }

    static class MemberStreamViewHolder extends BaseRecycleViewHolder<ThemeDetailEntity> implements NewsItemBinder<ThemeDetailEntity> {
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.bottomTv)
        TextView bottomTv;
        @BindView(R.id.imageIv)
        OverlayImageView imageView;
        @BindView(R.id.tagView)
        IconView tagView;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.favIv)
        IconView favIv;


        MemberStreamViewHolder(Context context) {
            super(context);
            // Views are bound inside contentLayout rather than itemView, so the bound ids must sit
            // within that layout.
            ButterKnife.bind(this, contentLayout);
        }

        @Override
        public int getLayoutId() {
            return R.layout.member_recycler_item_stream;
        }

        @Override
        public void bind(ThemeDetailEntity entity) {
            // Any other news type skips content binding, but the click listener and read colour
            // below are still set.
            switch (entity.getNewsType()) {
                case 1:
                case 15:
                    bindArticle((ResourceArticleEntity) entity.getResource());
                    break;
                case 16:
                    bindLive((ResourceLiveEntity) entity.getResource());
                    break;
            }
            // The listener is replaced on each bind, so it always captures the entity now shown.
            itemView.setOnClickListener(v -> onItemClick(entity, v));
            updateReadState(entity);
        }

        private void onItemClick(ThemeDetailEntity entity, View v) {
            String url = entity.getUrl();
            // The title is recoloured right after saving the read state, without waiting for a
            // rebind.
            UrlRouter.openUrl(url, context);
            entity.saveRead();
            updateReadState(entity);
        }

        private void bindLive(ResourceLiveEntity entity) {
            // title and content are joined before HTML parsing, so markup in either renders as
            // formatted text.
            SpannableString string = SpannableString.valueOf(HtmlTextUtils.fromHtml(entity.title + entity.content));
            titleTv.setText(string);
            contentTv.setText(entity.content_text);
            bottomTv.setText(TimeFormatter.formatTime(entity.display_time));
            String url = "";
            // A null or empty list leaves url empty, which hides the image below.
            if (entity.image_uris != null && !entity.image_uris.isEmpty()) {
                url = entity.image_uris.get(0);
            }
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(url, imageView), imageView, 0);
            }
            // url is reassigned above, so the lambda needs this effectively final copy.
            String finalUrl = url;
            tagView.setOnClickListener(v -> shareLive(finalUrl, entity, v));
            // Recorded so asynchronous star results can tell whether this holder still shows the
            // same resource.
            boundId = entity.id;
            // The initial state comes from FavoriteManager's records under "lives", not from the
            // entity.
            isStarred = FavoriteManager.isFavorite(entity.id, "lives");
            updateFavState(isStarred);
            favIv.setOnClickListener(v -> toggleLiveFav(entity, v));
        }

        private void shareLive(String url, ResourceLiveEntity entity, View v) {
            ShareEntity shareEntity = new ShareEntityBuilder()
                    .setImageUrl(url)
                    .setTitle(entity.title)
                    .setContent(entity.content_text)
                    .setUrl(entity.getUrl())
                    .build();
            // The holder's context must be a FragmentActivity, or this cast throws.
            ShareHelper.share((FragmentActivity) context, shareEntity, null);
        }


        private void toggleLiveFav(ResourceLiveEntity entity, View v) {
            Bundle bundle = new Bundle();
            // isStar carries the state before the tap, with the resource id as nid.
            bundle.putBoolean("isStar", isStarred);
            bundle.putString("nid", entity.id);
            // The state at tap time is captured, because rebinding can change isStarred before the
            // response arrives.
            boolean wasStarred = isStarred;
            // Results are observed on the main thread because updateFavState changes views.
            new LiveStarRequest(bundle).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                if (TextUtils.equals(boundId, entity.id)) {
                    updateFavState(!wasStarred);
                }
                // FavoriteManager is toggled even when the holder now shows another item, so the
                // cached state is right when this item is bound again.
                FavoriteManager.toggle(entity.id, "lives");
            }, MemberStreamViewHolder::logError);
        }

        /**
         * Failures are only printed; the icon and FavoriteManager stay as they were.
         */
        private static void logError(Throwable e) throws Exception {
            e.printStackTrace();
        }

        /**
         * Mirrors what favIv currently shows. It is reset on every bind from FavoriteManager and
         * changed only through updateFavState.
         */
        private boolean isStarred = false;

        /**
         * Id of the resource currently bound to this holder.
         */
        private String boundId;

        private void bindArticle(ResourceArticleEntity entity) {
            titleTv.setText(entity.title);
            contentTv.setText(entity.content_short);
            bottomTv.setText(TimeFormatter.formatTime(entity.display_time));
            ContentConfigEntity config = entity.getContentConfig();
            // Without a content config, no source-name check is made from the article.
            if (config != null) {
                checkSourceName(config.name);
            }
            // Visibility depends on the sized URL being non-empty, and the share action receives
            // this same URL.
            String url = ImageUrlUtils.getSizedUrl(entity.image_uri, imageView);
            if (TextUtils.isEmpty(url)) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(ImageUrlUtils.getSizedUrl(url, imageView), imageView, 0);
            }
            tagView.setOnClickListener(v -> shareArticle(url, entity, v));
            boundId = entity.id;
            // Articles are tracked in FavoriteManager under "articles", separately from lives.
            isStarred = FavoriteManager.isFavorite(entity.id, "articles");
            updateFavState(isStarred);
            favIv.setOnClickListener(v -> toggleArticleFav(entity, v));
        }

        private void shareArticle(String url, ResourceArticleEntity entity, View v) {
            ShareEntity shareEntity = new ShareEntityBuilder()
                    .setImageUrl(url)
                    .setTitle(entity.title)
                    .setContent(entity.content_short)
                    .setUrl(entity.getUrl())
                    .build();
            ShareHelper.share((FragmentActivity) context, shareEntity, null);
        }

        private void toggleArticleFav(ResourceArticleEntity entity, View v) {
            Bundle bundle = new Bundle();
            // Same keys as the live request: the state before the tap and the resource id.
            bundle.putBoolean("isStar", isStarred);
            bundle.putString("nid", entity.id);
            boolean wasStarred = isStarred;
            // Unlike the live path, this request reports through a callback and is started with
            // start().
            new ArticleStarRequest(new RequestCallback<String>() {
                @Override
                public void onSuccess(String result, boolean z) {
                    // The callback may run after the holder is bound to another item, so the icon
                    // is only redrawn while this item is still bound.
                    if (TextUtils.equals(boundId, entity.id)) {
                        updateFavState(!wasStarred);
                    }
                    FavoriteManager.toggle(entity.id, "articles");
                }

                // Nothing happens on failure, so the icon and FavoriteManager keep their pre-tap
                // state.
                @Override
                public void onFailure(int code, String message) {

                }
            }, bundle).start();

        }

        private void updateFavState(boolean fav) {
            isStarred = fav;
            // Both the colour and the content are set in each branch, so a recycled row never
            // mixes the two states.
            favIv.setTextColor(ResourceUtils.getColor(fav ? R.color.day_mode_text_color_1482f0 : R.color.day_mode_text_color_666666));
            if (fav) {
                // The favourited look comes from a background drawable with empty text; otherwise
                // the icon_unfav glyph is shown on a transparent background.
                favIv.setText("");
                favIv.setBackgroundResource(R.drawable.member_icon_fav);
            } else {
                favIv.setText(R.string.icon_unfav);
                favIv.setBackgroundResource(R.color.transparent);
            }
        }

        protected void checkSourceName(String name) {
            if (TextUtils.isEmpty(name)) {
            }
        }

        @Override
        public void updateReadState(ThemeDetailEntity entity) {
            // The colour resources come from ThemeColors, chosen by the entity's isRead flag.
            if (entity.isRead) {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getReadColor()));
            } else {
                titleTv.setTextColor(ContextCompat.getColor(context, ThemeColors.getUnreadColor()));
            }
        }

        public void setFirstItemStyle(int position) {
            // Position 0 gets member_top_rect_bg and a top margin of dp2px(15); every other
            // position gets the day background and a margin of 0. The cast requires the row's
            // layout params to be MarginLayoutParams.
            itemView.setBackgroundResource(position == 0 ? R.drawable.member_top_rect_bg : R.color.day_mode_background_color);
            ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).topMargin = position == 0 ? DensityUtils.dp2px(15.0F) : 0;
        }
    }


}
