/*
 * Shows a theme group page as one Parcelable list of three kinds of rows: a summary, subtitles and
 * themes. getItemType maps each entity class to a type code, and createItemViewHolder maps the
 * code back to its holder. The follow button on theme rows toggles following after a login check.
 * On success it flips is_followed on the main thread and calls clearData.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.theme.adapter.viewholder.ThemeGroupDetailSummaryViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeGroupSubtitleViewHolder;
import com.qualeno.theme.adapter.viewholder.ThemeGroupThemeViewHolder;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.entity.ThemeGroupSubTitleEntity;
import com.qualeno.theme.entity.ThemeGroupSummaryEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ThemeGroupListAdapter extends HeaderFooterAdapter<Parcelable, BaseRecycleViewHolder<Parcelable>> {
    /**
     * Type codes shared by getItemType and createItemViewHolder. They must stay distinct and match
     * in both methods.
     */
    private int summaryViewType = 1;
    private int subtitleViewType = 2;
    private int themeViewType = 3;

    @Override
    public void bindItem(BaseRecycleViewHolder<Parcelable> holder, int position) {
        holder.bind(getRawItem(position));
        if (holder instanceof ThemeGroupThemeViewHolder) {
            ((ThemeGroupThemeViewHolder) holder).followTv.setOnClickListener(v -> onFollowClick(position, v));
        }
    }

    private void onFollowClick(int position, View v) {
        Context context = v.getContext();
        Parcelable entity = getRawItem(position);
        // Guard before the cast: if the item at that position is not a ThemeEntity, the tap does
        // nothing.
        if (!(entity instanceof ThemeEntity)) {
            return;
        }
        ThemeEntity themeEntity = (ThemeEntity) entity;
        // Nothing is sent unless checkLogin returns true. The current is_followed value tells the
        // call which way to toggle.
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            FollowApi.toggleFollow(themeEntity.id, themeEntity.is_followed)
                    .subscribeOn(SchedulerProvider.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onFollowChanged(themeEntity, s), Throwable::printStackTrace);
        }
    }

    private void onFollowChanged(ThemeEntity themeEntity, String s) throws Exception {
        // Flipped only on success, on the main thread. An error is printed and leaves the flag
        // unchanged.
        themeEntity.is_followed = !themeEntity.is_followed;
        clearData();
    }

    @Override
    public BaseRecycleViewHolder<Parcelable> createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == summaryViewType) {
            return new ThemeGroupDetailSummaryViewHolder(parent.getContext());
        } else if (viewType == subtitleViewType) {
            return new ThemeGroupSubtitleViewHolder(parent.getContext());
        } else if (viewType == themeViewType) {
            return new ThemeGroupThemeViewHolder(parent.getContext());
        }
        // Only reached for a code outside the three above. getItemType returns one of those three
        // for every item, null included.
        return null;
    }

    @Override
    public int getItemType(int position) {
        Parcelable parcelable = getRawItem(position);
        if (parcelable != null) {
            if (parcelable instanceof ThemeGroupSummaryEntity) {
                return summaryViewType;
            } else if (parcelable instanceof ThemeGroupSubTitleEntity) {
                return subtitleViewType;
            } else if (parcelable instanceof ThemeEntity) {
                return themeViewType;
            }
        }
        // Null items and unknown classes fall back to the summary type. For example, a null entry
        // gets a summary holder.
        return summaryViewType;
    }
}
