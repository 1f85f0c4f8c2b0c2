/*
 * Shows a theme's detail entries, articles and live items, and opens them on tap. Before binding,
 * each entity gets the theme title written into it. getNewsType picks the view type, and pageType
 * decides which article holder is built. On a tap, a priced but unpaid live item opens a fixed
 * paid-live page. Any other entry is recorded as read, its URL is opened, and its row is notified
 * as changed so it binds again.
 */
package com.qualeno.theme.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.adapter.viewholder.CompanyArticleHolder;
import com.qualeno.theme.adapter.viewholder.LiveViewHolder;
import com.qualeno.theme.adapter.viewholder.NewArticleViewHolder;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class ThemeDetailAdapter extends HeaderFooterAdapter<ThemeDetailEntity, BaseRecycleViewHolder<ThemeDetailEntity>> {
    private String themeTitle;
    private String pageType;
    private View.OnClickListener itemClickListener;

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ThemeDetailAdapter(String themeTitle, String pageType) {
        this.themeTitle = themeTitle;
        this.pageType = pageType;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<ThemeDetailEntity> holder, int position) {
        ThemeDetailEntity entity = getRawItem(position);
        entity.setThemeTitle(themeTitle);
        holder.bind(getRawItem(position));
        // Set once per holder. The tap reads the holder's current adapter position, so recycling
        // does not point it at an old row.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(BaseRecycleViewHolder holder, View v) {
        ThemeDetailEntity entity = getItem(holder.getAdapterPosition());
        // The tap is dropped when getItem gives no entity for that position.
        if (entity == null) {
            return;
        }
        if (entity.getResource() instanceof ResourceLiveEntity) {
            ResourceLiveEntity resourceLiveEntity = ((ResourceLiveEntity) entity.getResource());
            if (resourceLiveEntity.is_priced && !resourceLiveEntity.is_paid) {
                // Locked live items open the fixed paid-live URL, using the context from
                // UtilsContextManager instead of the row's context.
                UrlRouter.open(UrlConstants.PAID_LIVE_URL, UtilsContextManager.getInstance().getContext());
                return;
            }
        }
        // Reached by articles, and by live items that are free or already paid. Articles get no
        // lock check.
        String url = entity.getResource().getUrl();
        markAsRead(entity);
        UrlRouter.open(url, holder.itemView.getContext());
        // Called after the entity is marked read, so the row binds again with isRead set.
        notifyItemChanged(holder.getAdapterPosition());
    }

    private void markAsRead(ThemeDetailEntity entity) {
        // Records the key through PageTracker under "readed_news_list.pref" and also sets isRead
        // on the entity in memory.
        PageTracker.add("readed_news_list.pref", entity.getKey());
        entity.isRead = true;
    }

    @Override
    public BaseRecycleViewHolder<ThemeDetailEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        // With pageType "theme_detail_company", every article-type row (1, 15 or an unlisted type)
        // uses CompanyArticleHolder. Type 16 gets LiveViewHolder in either case.
        if (viewType == 1 || viewType == 15) {
            if (TextUtils.equals("theme_detail_company", pageType)) {
                return new CompanyArticleHolder(parent.getContext());
            }
            return new NewArticleViewHolder(parent.getContext());
        } else if (viewType == 16) {
            return new LiveViewHolder(parent.getContext());
        } else {
            if (TextUtils.equals("theme_detail_company", pageType)) {
                return new CompanyArticleHolder(parent.getContext());
            }
            return new NewArticleViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        return getRawItem(position).getNewsType();
    }

}
