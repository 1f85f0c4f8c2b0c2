/*
 * Lists themes with a follow button on each row. A tap needs a login, then disables the button and
 * sends a follow toggle on a background scheduler. doFinally turns the button back on after
 * success or error. On success, the entity's is_followed is flipped on the main thread and
 * clearData is called.
 */
package com.qualeno.theme.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.theme.adapter.viewholder.ThemeListViewHolder;
import com.qualeno.theme.entity.ThemeEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ThemeListAdapter extends HeaderFooterAdapter<ThemeEntity, ThemeListViewHolder> {
    @Override
    public void bindItem(ThemeListViewHolder holder, int position) {
        ThemeEntity entity = getRawItem(position);
        holder.bind(entity);
        // The entity captured here is the one flipped on success, that is, the entity bound to
        // this row at bind time.
        holder.followTv.setOnClickListener(v -> onFollowClick(holder, entity, v));
    }

    private void onFollowClick(ThemeListViewHolder holder, ThemeEntity entity, View v) {
        Context context = holder.followTv.getContext();
        if (AccountManager.getInstance().checkLogin(context, true, null)) {
            // The current is_followed value is sent so the call knows which way to toggle; nothing
            // is sent without login. The button is off until the call returns.
            holder.followTv.setEnabled(false);
            FollowApi.toggleFollow(entity.id, entity.is_followed)
                    .subscribeOn(SchedulerProvider.background())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(() -> holder.followTv.setEnabled(true))
                    .subscribe(s -> onFollowChanged(entity, s), Throwable::printStackTrace);
        }
    }

    private void onFollowChanged(ThemeEntity entity, String s) throws Exception {
        // Runs only after the call succeeds. On error the flag keeps its old value and the button
        // is still re-enabled.
        entity.is_followed = !entity.is_followed;
        clearData();
    }

    @Override
    public ThemeListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ThemeListViewHolder(parent.getContext());
    }

}
