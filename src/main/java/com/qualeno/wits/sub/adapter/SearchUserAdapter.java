/*
 * Feeds search results into a list that can carry one header set here; each row is a Holder that
 * inflates the search item layout and shows one user's display name.
 */
package com.qualeno.wits.sub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.wits.R;
import com.qualeno.wits.sub.model.user.SearchUserEntity;

/**
 * Users found by a search, one row each with the name shown (else the user name); an optional
 * header row above them.
 */
public class SearchUserAdapter extends HeaderFooterAdapter<SearchUserEntity, SearchUserAdapter.Holder> {

    private View headerView;

    /**
     * Keeps at most one header from this method: the previous one is removed before the new one is
     * added, and passing null only removes it.
     */
    public void setHeaderView(View header) {
        if (headerView != null) {
            removeHeader(headerView);
        }
        headerView = header;
        if (header != null) {
            addHeader(header);
        }
    }

    @Override
    public Holder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, since every item row uses the same holder.
        return new Holder(parent.getContext());
    }

    @Override
    public void bindItem(Holder holder, int index) {
        holder.bind(getItems().get(index));
    }

    static class Holder extends BaseRecycleViewHolder<SearchUserEntity> {
        TextView name;

        Holder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.wits_item_discussion_search;
        }

        @Override
        protected void onContentViewCreated(View contentView) {
            name = (TextView) contentView.findViewById(R.id.tv_item_title);
        }

        @Override
        public void bindData(SearchUserEntity entity) {
            this.data = entity;
            // Falls back to the user name when the shown name is null or empty; e.g. screenName ""
            // with username "abc" shows "abc".
            name.setText(TextUtils.isEmpty(entity.screenName) ? entity.username : entity.screenName);
        }
    }
}
