/*
 * Lists authors of one category, each with a follow button. One shared follow listener is attached
 * to every holder when it is created. Each bind passes the holder the current category index and
 * tags tvFollow with the row index i.
 */
package com.qualeno.follow.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.holder.AddSubscriptionContentViewHolder;
import com.qualeno.global.model.follow.child.AuthorEntity;

public class SubscriptionContentAdapter extends HeaderFooterAdapter<AuthorEntity, AddSubscriptionContentViewHolder> {

    View.OnClickListener followClickListener;

    int selectedIndex;

    /**
     * Does not rebind anything; rows pick up the new index only on their next bind.
     */
    public void setCategoryPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Must be called before holders are created, because the listener is attached only in
     * createItemViewHolder and earlier holders keep the old one.
     */
    public void setOnFollowClickListener(View.OnClickListener clickListener) {
        followClickListener = clickListener;
    }

    @Override
    public void bindItem(AddSubscriptionContentViewHolder addSubscriptionContentViewHolder, int i) {
        addSubscriptionContentViewHolder.setPosition(selectedIndex);
        addSubscriptionContentViewHolder.tvFollow.setTag(i);
        addSubscriptionContentViewHolder.bind(getRawItem(i));
    }

    @Override
    public AddSubscriptionContentViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        AddSubscriptionContentViewHolder addSubscriptionContentViewHolder =
                new AddSubscriptionContentViewHolder(viewGroup.getContext());
        addSubscriptionContentViewHolder.setClickListener(followClickListener);
        return addSubscriptionContentViewHolder;
    }

    /** Rebinds every row, so each follow button shows its author's state again. */
    public void notifyAllItemsChanged() {
        notifyDataChanged();
    }
}
