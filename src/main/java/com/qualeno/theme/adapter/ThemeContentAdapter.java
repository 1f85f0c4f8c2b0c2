/*
 * Shows one Parcelable list of theme content rows and load-more rows, grouped under sticky
 * category headers through the StickyRecyclerHeadersAdapter callbacks. getItemType gives the
 * content type for a ThemeContentEntity and the load-more type for anything else, and
 * createItemViewHolder maps those back to holders. The subscribe button on a content row toggles
 * following after a login check. On success it flips is_followed on the main thread and calls
 * clearData. getHeaderId groups items whose categoryKey strings are equal, and the public header
 * helpers create and bind the header views.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.theme.adapter.viewholder.ThemeContentHeaderViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeContentViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeLoadMoreViewHolder;
import com.qualeno.theme.entity.ThemeContentEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ThemeContentAdapter extends HeaderFooterAdapter<Parcelable, BaseRecycleViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<ThemeContentHeaderViewHolder> {
    /**
     * Type codes shared by getItemType and createItemViewHolder. Any type other than
     * contentViewType gets a load-more holder.
     */
    private int contentViewType = 1;
    private int loadMoreViewType = 2;

    @Override
    public ThemeContentHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindHeaderViewHolder(ThemeContentHeaderViewHolder viewholder, int position) {
        bindHeader(viewholder, position);
    }

    @Override
    public void bindItem(BaseRecycleViewHolder holder, int position) {
        Parcelable parcelable = getRawItem(position);
        holder.bind(parcelable);
        // Both checks are needed. Only content holders have a subscribe view, and the listener
        // casts the item to ThemeContentEntity.
        if (holder instanceof ThemeContentViewHolder && parcelable instanceof ThemeContentEntity) {
            ((ThemeContentViewHolder) holder).subscribe.setOnClickListener(v -> onSubscribeClick(((ThemeContentViewHolder) holder), parcelable, v));
        } else if (holder instanceof ThemeLoadMoreViewHolder) {
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder, v);
            });
        }
    }

    private void onSubscribeClick(ThemeContentViewHolder holder, Parcelable parcelable, View v) {
        Context context = holder.subscribe.getContext();
        ThemeContentEntity entity = (ThemeContentEntity) parcelable;
        // Without a login nothing is sent and the flag stays unchanged.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            // The request runs on the background scheduler and its result is handled on the main
            // thread. Errors are only printed, leaving is_followed as it was.
            FollowApi.toggleFollow(entity.id, entity.is_followed)
                    .subscribeOn(SchedulerProvider.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onFollowChanged(entity, s), Throwable::printStackTrace);
        }
    }

    private void onFollowChanged(ThemeContentEntity entity, String s) throws Exception {
        // The flag is flipped locally after success, matching the direction that was sent with the
        // request.
        entity.is_followed = !entity.is_followed;
        clearData();
    }

    private void onItemClick(BaseRecycleViewHolder holder, View v) {
        // The cast holds because bindItem attaches this handler to load-more holders only.
        dispatchViewClick(((ThemeLoadMoreViewHolder) holder).itemView, holder);
    }

    @Override
    public BaseRecycleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == contentViewType) {
            return new ThemeContentViewHolder(parent.getContext());
        } else {
            return new ThemeLoadMoreViewHolder<>(parent.getContext());
        }
    }

    @Override
    public int getItemType(int position) {
        Parcelable parcelable = getRawItem(position);
        if (parcelable instanceof ThemeContentEntity) {
            return contentViewType;
        } else {
            return loadMoreViewType;
        }
    }

    // Sticky header id derived from the item's category; -1 means no header
    @Override
    public long getHeaderId(int position) {
        // Uses getItem: a position with no item gets -1, meaning no header.
        Parcelable parcelable = getItem(position);
        if (parcelable == null) {
            return -1;
        }
        int categoryKey;
        if (parcelable instanceof ThemeContentEntity) {
            ThemeContentEntity entity = (ThemeContentEntity) parcelable;
            if (TextUtils.isEmpty(entity.categoryName)) return -1;
            // Items with equal categoryKey strings get equal ids and so share one sticky header.
            // Math.abs turns a hash of -7 into 7.
            categoryKey = Math.abs(entity.categoryKey.hashCode());
        } else {
            // Any item that is not a ThemeContentEntity is cast here, so for header lookups the
            // list must hold only these two types.
            ThemeContentListEntity entity = (ThemeContentListEntity) parcelable;
            if (TextUtils.isEmpty(entity.categoryName)) return -1;
            categoryKey = Math.abs(entity.categoryKey.hashCode());
        }
        return categoryKey;
    }

    /**
     * The sticky-header callbacks above only delegate to this method and bindHeader.
     */
    public ThemeContentHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ThemeContentHeaderViewHolder(parent.getContext());
    }

    public void bindHeader(ThemeContentHeaderViewHolder viewholder, int position) {
        viewholder.bind(getItem(position));
    }
}
