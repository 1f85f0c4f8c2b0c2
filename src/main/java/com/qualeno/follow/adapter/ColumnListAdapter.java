/*
 * Shows followed columns, each with a subscribe control that toggles the follow state of the
 * column's theme. A click needs a passing account check, then sends the theme id and its current
 * followed flag through FollowApi on the io scheduler. The reply is handled on the main thread,
 * where the flag is flipped and the adapter's data is cleared.
 */
package com.qualeno.follow.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.adapter.viewholder.FollowedColumnViewHolder;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ThemeEntity;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ColumnListAdapter extends HeaderFooterAdapter<ColumnEntity, FollowedColumnViewHolder> {

    @Override
    public void bindItem(FollowedColumnViewHolder followedColumnViewHolder, int i) {
        followedColumnViewHolder.bind(getRawItem(i));
        // The listener captures the row index i at bind time, and the item is looked up again by
        // that index when the click arrives.
        followedColumnViewHolder.subscribe.setOnClickListener(v -> onSubscribeClick(followedColumnViewHolder, i, v));
    }

    private void onSubscribeClick(FollowedColumnViewHolder holder, int position, View view) {
        // Nothing is sent unless the account check passes; a missing item or a missing theme also
        // stops the request.
        if (!AccountManager.getInstance().checkTokenAndNavigate(holder.itemView.getContext(), true, null))
            return;
        ColumnEntity columnEntity = getRawItem(position);
        if (columnEntity == null) return;
        ThemeEntity theme = columnEntity.getTheme();
        if (theme == null) return;
        FollowApi.followTheme(String.valueOf(theme.id), theme.is_followed)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    onSubscribeResult(theme, result);
                }, Throwable::printStackTrace);
    }

    /**
     * Runs on the main thread and only after a successful reply, so the flag changes only when the
     * call succeeds; errors just print a stack trace.
     */
    private void onSubscribeResult(ThemeEntity theme, String result) throws Exception {
        theme.is_followed = !theme.is_followed;
        clearData();
    }

    @Override
    public FollowedColumnViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new FollowedColumnViewHolder(viewGroup.getContext());
    }

}
