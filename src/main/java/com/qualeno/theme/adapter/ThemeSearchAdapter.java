/*
 * Lists theme search results, each with a subscribe button. A tap on that button first requires a
 * login. It is then handed to dispatchViewClick with the button and holder, so the subscription
 * itself happens wherever those clicks are received.
 */
package com.qualeno.theme.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.theme.adapter.viewholder.ThemeSearchViewHolder;
import com.qualeno.theme.entity.ThemeEntity;

public class ThemeSearchAdapter extends HeaderFooterAdapter<ThemeEntity, ThemeSearchViewHolder> {
    @Override
    public void bindItem(ThemeSearchViewHolder holder, int position) {
        holder.bind(getRawItem(position));
        holder.subscribe.setOnClickListener(v -> onSubscribeClick(holder, v));
    }

    private void onSubscribeClick(ThemeSearchViewHolder holder, View v) {
        // When checkLogin returns false, no click is dispatched.
        if (AccountManager.getInstance().checkLogin(holder.itemView.getContext(), true, null)) {
            dispatchViewClick(holder.subscribe, holder);
        }
    }

    @Override
    public ThemeSearchViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ThemeSearchViewHolder(parent.getContext());
    }
}
