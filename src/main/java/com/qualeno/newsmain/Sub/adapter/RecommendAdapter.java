/*
 * Feeds a recommendation list in which each raw item is a NewsEntity whose news type code also
 * serves as the view type. createNewsHolder turns that code into a holder class, and
 * bindNewsHolder binds the entity and wires its click listeners. A plain row tap goes to
 * onNewsClick, which opens the resource URL, marks the entry read, redraws the row and, for
 * article and premium entries, reports a click event. Taps on secondary controls (more buttons,
 * share, refresh rows) are not handled here; they are passed on through dispatchViewClick together
 * with their holder.
 */
package com.qualeno.newsmain.Sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADBannerViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADVideoBannerHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.ADWholeViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.CalendarViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewArticleViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewRecommendArticleViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewRecommendLiveViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.NewsRoomViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.PodcastViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.RecommendArticleViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.RecommendExpandViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.RecommendNewsRecyclerViewHolder;
import com.qualeno.newsmain.Sub.adapter.newsholder.RefreshViewHolder;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;
import com.qualeno.newsmain.Sub.widget.MorningPostViewHolder;
import com.qualeno.taotie.TaotieEventBuilder;

public class RecommendAdapter extends HeaderFooterAdapter<NewsEntity, RecyclerView.ViewHolder> {
    private boolean locked = false;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every holder this adapter creates, because createNewsHolder always
        // returns a BaseRecycleViewHolder<NewsEntity>.
        bindNewsHolder((BaseRecycleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createNewsHolder(parent, viewType);
    }

    public void setLocked(boolean isLock) {
        locked = isLock;
        Log.i("RecommendAdapter", "isLock:" + isLock);
    }

    @Override
    public int getItemType(int position) {
        // The view type is the entity's own news type code, so createNewsHolder gets that same
        // code back. If reading it throws, for example because the raw item is not a NewsEntity,
        // the stack trace is printed and the type from defaultViewType is used instead.
        try {
            return ((NewsEntity) getRawItem(position)).getNewsType();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultViewType();
    }

    /**
     * Holders get reused, so the old row click listener is cleared before bind. That lets
     * bind install its own listener. The generic row click is only added when bind set
     * none.
     */
    public void bindNewsHolder(BaseRecycleViewHolder<NewsEntity> holder, int position) {
        NewsEntity newsEntity = (NewsEntity) getRawItem(position);
        //先清除旧的点击事件
        holder.itemView.setOnClickListener(null);
        //绑定NewsEntity->子holder
        holder.bind(newsEntity);
        //设置点击事件
        if (!holder.itemView.hasOnClickListeners()) {
            // The listener captures the holder, not this bind's entity, so onNewsClick fetches the
            // item again by the holder's adapter position at tap time.
            holder.itemView.setOnClickListener(view -> RecommendAdapter.this.onNewsClick(holder, view));
        }

        // These type checks run after the row listener is in place. For a RefreshViewHolder the
        // row listener itself is replaced, so a tap on that row goes to dispatchViewClick and
        // never reaches onNewsClick.
        if (holder instanceof RecommendArticleViewHolder) {
            ((RecommendArticleViewHolder) holder).moreIv.setOnClickListener(view -> onMoreClick(holder, view));
        }

        if (holder instanceof NewArticleViewHolder) {
            ((NewArticleViewHolder) holder).setShareListener(v -> onNewArticleClick(holder, v));
        }
        //更新状态
        if (holder instanceof RefreshViewHolder) {
            ((RefreshViewHolder) holder).itemView.setOnClickListener(v -> onRefreshClick(holder, v));
        }

        // The checks are independent ifs, not else-ifs, so a holder that matches several of them
        // gets every matching listener.
        if (holder instanceof NewRecommendArticleViewHolder) {  //文章更多
            ((NewRecommendArticleViewHolder) holder).setMoreClickListener(v -> onRecommendArticleClick(holder, v));
        }
        //直播
        if (holder instanceof NewRecommendLiveViewHolder) {
            ((NewRecommendLiveViewHolder) holder).setMoreClickListener(v -> onLiveClick(holder, v));
        }
    }

    /**
     * Order matters here: the entry is marked read before notifyItemChanged, so the rebind shows
     * the read state. The analytics step runs last inside its own try, so a failure there, such as
     * a resource that is not a ResourceArticleEntity, only prints a stack trace after navigation
     * has already happened.
     */
    private void onNewsClick(BaseRecycleViewHolder<?> holder, View view) {
        NewsEntity newsEntity = (NewsEntity) getItem(holder.getAdapterPosition());
        if (newsEntity != null) {
            // An entry with an empty or null URL is ignored entirely: it is not marked read,
            // nothing opens and no event is sent.
            if (TextUtils.isEmpty(newsEntity.getResource().getUrl())) {
                return;
            }
            markAsRead(newsEntity);
            UrlRouter.open(newsEntity.getResource().getUrl(), holder.itemView.getContext());
            //重新绑定数据，此处会更新浏览状态UI，adapter没有notifyChange不会同步
            notifyItemChanged(holder.getAdapterPosition());
            try {
                if (NewsType.matchesCode(newsEntity.getNewsType(), NewsType.NEWS_PREMIUM) ||
                        NewsType.matchesCode(newsEntity.getNewsType(), NewsType.NEWS_ARTICLE)) {

                    ResourceArticleEntity articleEntity = (ResourceArticleEntity) newsEntity.getResource();

                    ThemeEntity themeEntity = articleEntity.getThemeEntity();
                    // visibleThemeId prefers the theme's id, then the first related topic's id,
                    // and otherwise stays empty. For example, a theme with an empty id and topics
                    // [t1, t2] reports t1's id.
                    String visible_id = "";
                    if (themeEntity != null && !TextUtils.isEmpty(themeEntity.id)) {
                        visible_id = themeEntity.id;
                    } else if (articleEntity.related_topics != null && articleEntity.related_topics.size() > 0) {
                        visible_id = articleEntity.related_topics.get(0).id;
                    }
                    ReadTimeReporter.report("RecFeedClickEvent", "RecFeedClickEvent", new TaotieEventBuilder()
                            .put("resource", (Object) "article")
                            .put("offset", (Object) String.valueOf(newsEntity.getResourcePosition()))
                            .put("visibleThemeId", (Object) visible_id)
                            .put("resourceUrn", articleEntity.id)
                    );

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onMoreClick, onNewArticleClick, onRefreshClick, onRecommendArticleClick and onLiveClick all
     * do the same thing: they pass the tapped view and its holder to dispatchViewClick.
     */
    private void onMoreClick(BaseRecycleViewHolder<?> holder, View view) {
        dispatchViewClick(view,holder);
    }

    private void onNewArticleClick(BaseRecycleViewHolder<?> holder, View view) {
        dispatchViewClick(view,holder);
    }

    private void onRefreshClick(BaseRecycleViewHolder<?> holder, View view) {
       dispatchViewClick(view, holder);
    }

    private void onRecommendArticleClick(BaseRecycleViewHolder<?> holder, View view) {
        dispatchViewClick(view,holder);
    }

    private void onLiveClick(BaseRecycleViewHolder<?> holder, View view) {
        dispatchViewClick(view,holder);
    }

    private void markAsRead(NewsEntity newsEntity) {
        // Read state is recorded in two places: the entity's key is appended through PageTracker
        // to the list named readed_news_list.pref, and the in-memory isRead flag is set so the
        // next bind of this row can show it.
        PageTracker.appendToList("readed_news_list.pref", newsEntity.getKey());
        newsEntity.isRead = true;
    }

    public BaseRecycleViewHolder<NewsEntity> createNewsHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseRecycleViewHolder<NewsEntity> holder;
        // Several type codes share one holder class. Article and premium share the recommend
        // article holder, live and live flash share the live holder, and six list-style codes
        // share the nested recycler holder. Any code not listed falls through to
        // NewArticleViewHolder, the same class used for inline and theme entries.
        switch (NewsType.fromCode(viewType)) {
            case NEWS_ARTICLE:
            case NEWS_PREMIUM:
                holder = new NewRecommendArticleViewHolder(context);
                break;
            case NEWS_LIVE:
            case NEWS_LIVE_FLASH:
                holder = new NewRecommendLiveViewHolder(context);
                break;
            case IN_LINE_KIND:
            case NEWS_THEME:
                holder = new NewArticleViewHolder(context);
                break;
            case NEWS_LIVE_ROOM:
                holder = new NewsRoomViewHolder(context);
                break;
            case BANNER_KIND:
                holder = new ADBannerViewHolder(context);
                break;
            case VIDEO_KIND:
                holder = new ADVideoBannerHolder(context);
                break;

            case NEWS_TOPIC:
            case NEWS_ROOM_LIST://直播室列表
            case TOPIC_KIND:  //专题卡片
            case NEWS_HOT_THEME://热门主题 与NEWS_TOPIC 是同一样式
            case NEWS_WITS:
            case NEWS_INTERACTIVE_LIST:
                holder = new RecommendNewsRecyclerViewHolder(context);
                break;
            case NEWS_CALENDAR:
                holder = new CalendarViewHolder(context);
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
            case NEWS_UPDATE_TIME://刷新更新
                holder = new RefreshViewHolder(context);
                break;
            default:
                holder = new NewArticleViewHolder(context);
                break;
        }
        return holder;
    }

    /**
     * This is the view type getItemType falls back to when reading an item's type code throws.
     */
    private int defaultViewType() {
        return 0;
    }

}
