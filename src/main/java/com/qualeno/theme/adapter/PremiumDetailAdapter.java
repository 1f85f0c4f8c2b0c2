/*
 * Shows a theme's premium entries, articles and live items, and decides what a tap does. Each
 * entity gets the theme title written into it before its holder binds it. getNewsType picks the
 * view type, and createItemViewHolder turns that into a live or article holder. On a tap, an item
 * with a URL that is priced but unpaid goes to lockedClickListener. Otherwise the entity is marked
 * read, the URL is opened through UrlRouter, and holders implementing NewsItemBinder refresh their
 * read state.
 */
package com.qualeno.theme.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.NewsItemBinder;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.adapter.viewholder.PremiumArticleViewHolder;
import com.qualeno.theme.adapter.viewholder.PremiumLiveViewHolder;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ResourceLiveEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class PremiumDetailAdapter extends HeaderFooterAdapter<ThemeDetailEntity, BaseRecycleViewHolder<ThemeDetailEntity>> {
    private String themeTitle;
    private View.OnClickListener lockedClickListener;

    public void setLockedClickListener(View.OnClickListener lockedClickListener) {
        this.lockedClickListener = lockedClickListener;
    }

    public PremiumDetailAdapter(String themeTitle) {
        this.themeTitle = themeTitle;
    }

    @Override
    public void bindItem(BaseRecycleViewHolder<ThemeDetailEntity> holder, int position) {
        ThemeDetailEntity entity = getRawItem(position);
        // The title is stored on the entity itself, so the holder reads it from there while
        // binding.
        entity.setThemeTitle(themeTitle);
        holder.bind(getRawItem(position));
        // Set once per holder. The click looks up its item by getAdapterPosition at tap time, so a
        // recycled holder resolves the row it shows now.
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(BaseRecycleViewHolder holder, View v) {
        ThemeDetailEntity entity = getItem(holder.getAdapterPosition());
        // The tap is dropped when getItem gives no entity for the holder's current position.
        if (entity == null) {
            return;
        }
        String url = entity.getResource().getUrl();
        // Entries without a URL do nothing, before any lock check runs.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (entity.getResource() instanceof ResourceLiveEntity) {
            ResourceLiveEntity resourceLiveEntity = ((ResourceLiveEntity) entity.getResource());
            if (resourceLiveEntity.is_priced && !resourceLiveEntity.is_paid) {
                // Without a listener a locked live item still opens its link
                if (lockedClickListener != null) {
                    lockedClickListener.onClick(v);
                    return;
                }
            }
        }
        if (entity.getResource() instanceof ResourceArticleEntity) {
            ResourceArticleEntity resourceArticleEntity = ((ResourceArticleEntity) entity.getResource());
            // Locked articles never open. The listener, if there is one, gets the tap, and the
            // method returns in both cases.
            if (resourceArticleEntity.is_priced && !resourceArticleEntity.is_paid) {
                if (lockedClickListener != null) {
                    lockedClickListener.onClick(v);
                }
                return;
            }
        }
        // Read state is set before opening, so updateReadState below sees it. Only holders
        // implementing NewsItemBinder update their view here.
        entity.setIsRead();
        UrlRouter.open(url, holder.itemView.getContext());
        if (holder instanceof NewsItemBinder) {
            ((NewsItemBinder) holder).updateReadState(entity);
        }
    }

    @Override
    public BaseRecycleViewHolder<ThemeDetailEntity> createItemViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 15, and any type not listed, get the article holder. Only 16 gets the live
        // holder.
        if (viewType == 1 || viewType == 15) {
            return new PremiumArticleViewHolder(parent.getContext());
        } else if (viewType == 16) {
            return new PremiumLiveViewHolder(parent.getContext());
        } else {
            return new PremiumArticleViewHolder(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        return getRawItem(position).getNewsType();
    }

}
