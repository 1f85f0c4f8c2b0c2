/*
 * Feeds the news list: each NewsEntity's news type picks the holder class, each holder binds its
 * entity, and the adapter adds click handling, read marking, routing and event tracking. A click
 * rereads the entity at the row's current position, records it as read and opens its URL through
 * UrlRouter, adding a share image bundle for articles that have an image, then redraws the row.
 * With recommendations enabled, recommended article rows turn their share action into a feedback
 * control that removes the row, and clicks on recommended content are tracked. The same flag
 * drives the position-based fallback type used when the entity is null or reading it throws.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.Main.adapter.BreakNewsViewHolder;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADBannerViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADVideoBannerHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADWholeViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.CalendarViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.LiveViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewArticleViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewsRecyclerViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewsRoomViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.PodcastViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.RecommendExpandViewHolder;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;
import com.qualeno.newsmain.Sub.widget.MorningPostViewHolder;

public class NewsAdapter extends HeaderFooterAdapter<NewsEntity, BaseRecycleViewHolder<NewsEntity>> {

    /**
     * Fixed at construction; it gates the fallback view types and the recommendation tracking
     * events.
     */
    private boolean recommendEnabled;

    public NewsAdapter(boolean recommendEnabled) {
        setLoadMoreFinished(true);
        this.recommendEnabled = recommendEnabled;
    }

    @Override
    public int getItemType(int position) {
        // Any exception from the lookup is printed and swallowed, so a bad position still yields a
        // type.
        try {
            NewsEntity entity = getRawItem(position);
            if (entity != null) {
                return entity.getNewsType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null entity or after an exception.
        return getFallbackNewsType(position);
    }

    private int getFallbackNewsType(int position) {
        // For example, with recommendations on, position 3 gives NEWS_TOPIC's code, position 5
        // gives NEWS_LIVE's, and other positions give 0; with them off, every position gives 0.
        if (!recommendEnabled) return 0;
        if (position == 3) {
            return NewsType.NEWS_TOPIC.getX();
        } else if (position == 5) {
            return NewsType.NEWS_LIVE.getX();
        } else {
            return 0;
        }
    }

    /**
     * Returns null for non-article resources or an empty image URI, and the caller then opens the
     * URL without extras.
     */
    private Bundle buildShareBundle(NewsEntity entity) {
        if (entity.getResource() instanceof ResourceArticleEntity) {
            String imgUrl = ((ResourceArticleEntity) entity.getResource()).getImageUri();
            if (!TextUtils.isEmpty(imgUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("image_wscn_web_share_url", imgUrl);
                return bundle;
            }
        }
        return null;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<NewsEntity> holder, int position) {
        // Clearing first keeps a listener left over from this holder's previous row from hiding
        // the check below.
        holder.itemView.setOnClickListener(null);
        final NewsEntity entity = getRawItem(position);
        // bind may install its own click listener; the adapter adds its handler only when none was
        // set.
        holder.bind(entity);

        if (!holder.itemView.hasOnClickListeners()) {
            // The entity captured here is the one bound now, while onItemClicked rereads the item
            // at the holder's current position.
            holder.itemView.setOnClickListener(view -> onItemClicked(holder, entity, view));
        }

        if (holder instanceof NewArticleViewHolder) {
            if (entity.isRecommend()) {
                NewArticleViewHolder articleViewHolder = (NewArticleViewHolder) holder;
                // On recommended rows the share button shows a delete icon, and tapping it runs
                // onRecommendFeedback.
                articleViewHolder.setShareListener(view -> onRecommendFeedback(entity, holder, view));
                articleViewHolder.articleView.setShareIconText(R.string.icon_delete);
            } else {
                //文章
                ((NewArticleViewHolder) holder).setShareListener((View.OnClickListener) null);
            }
        }
    }

    private void onItemClicked(BaseRecycleViewHolder holder, @NonNull NewsEntity entity, View view) {
        // Looks up by the position at click time rather than at bind time, so moves after binding
        // do not send the click to a stale item.
        NewsEntity clickedEntity = getItem(holder.getAdapterPosition());

        // Rows without a URL do nothing: no read mark, routing or tracking. getResource() must be
        // non-null here.
        if (clickedEntity != null && !TextUtils.isEmpty(clickedEntity.getResource().getUrl())) {
            markAsRead(clickedEntity);
            clickedEntity.uploadTaotie(); //记录点击桃撕上传
            String url = clickedEntity.getResource().getUrl();
            Bundle bundle = buildShareBundle(clickedEntity);
            if (bundle != null) {
                UrlRouter.open(url, holder.itemView.getContext(), bundle);
            } else {
                UrlRouter.open(url, holder.itemView.getContext());
            }

            // Redraws the row so the read state set by markAsRead can show.
            notifyItemChanged(holder.getAdapterPosition());
            if (NewsType.fromCode(clickedEntity.getNewsType()) == NewsType.NEWS_MORNING_REPORT) {//晨报埋点
                EventTracker.track(holder.itemView.getContext(), "dailynews");
            } else if (NewsType.fromCode(clickedEntity.getNewsType()) == NewsType.NEWS_HOT_THEME) {//热门专题埋点
                EventTracker.track(holder.itemView.getContext(), "theme_homepage");
            }
            // Recommendation status comes from the entity captured at bind time, while the article
            // id comes from the reread one.
            if (recommendEnabled && entity.isRecommend()) {
                EventTracker.track(holder.itemView.getContext(), "homepage_recommendation", "article_id", clickedEntity.getResource().getId());
            } else if (recommendEnabled && holder instanceof RecommendExpandViewHolder) {
                EventTracker.track(holder.itemView.getContext(), "homepage_recommendation_more");
            }
        }
    }

    private void onRecommendFeedback(@NonNull NewsEntity entity, BaseRecycleViewHolder holder, View view) {
        // Feedback takes the row out of the list at its current position.
        removeItem(getDataPosition(holder.getAdapterPosition()));
        // entity is the bind-time object, so its id is still available after the row has been
        // removed.
        EventTracker.track(holder.itemView.getContext(), "homepage_recommendation_feedback","items",entity.getResource().getId());
    }

    private void markAsRead(NewsEntity entity) {
        // Records the key under the read-news store and flags the in-memory entity, which the
        // notifyItemChanged call in onItemClicked then redraws.
        PageTracker.put("readed_news_list.pref", entity.getKey());
        entity.isRead = true;
    }


    @Override
    public BaseRecycleViewHolder<NewsEntity> createItemViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        BaseRecycleViewHolder<NewsEntity> holder;
        // viewType is the news type code from getItemType; several codes share one holder class,
        // and an unmatched code falls to NewArticleViewHolder.
        switch (NewsType.fromCode(viewType)) {

            //图文   单图和多图
            case NEWS_THEME:
            case IN_LINE_KIND:
            case NEWS_PREMIUM:
            case NEWS_ARTICLE:
                holder = new NewArticleViewHolder(context);
                break;

            case BANNER_KIND:
                holder = new ADBannerViewHolder(context);
                break;
            //视频
            case VIDEO_KIND:
                holder = new ADVideoBannerHolder(context);
                break;
            case NEWS_CALENDAR:
                holder = new CalendarViewHolder(context);
                break;
            //直播间
            case NEWS_LIVE_ROOM:
                holder = new NewsRoomViewHolder(context);
                break;
            case NEWS_TOPIC:
            case NEWS_ROOM_LIST:
            case TOPIC_KIND:
            case NEWS_INTERACTIVE_LIST:
            case NEWS_WITS:
            case NEWS_HOT_THEME:
                holder = new NewsRecyclerViewHolder(context);
                break;
            case NEWS_LIVE_FLASH:
                holder = new FlashViewHolder(context);
                break;
            case NEWS_LIVE:
                holder = new LiveViewHolder(context);
                break;
            case NEWS_PODCAST:
                holder = new PodcastViewHolder(context);
                break;
            case NEWS_MORNING_REPORT:
                holder = new MorningPostViewHolder(context);
                break;
            case PENETRATE:
                holder = new ADWholeViewHolder(context);
                break;
            case RECOMMEND_EXPAND:
                holder = new RecommendExpandViewHolder(context);
                break;
            case NEWS_BREAKING_NEWS:
                holder = new BreakNewsViewHolder(parent.getContext());
                break;
            default:
                holder = new NewArticleViewHolder(context);
                break;

        }
        return holder;
    }

}
