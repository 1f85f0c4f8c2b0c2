/*
 * Shows a list of authors, binding each row's AuthorEntity into a MyFollowerViewHolder. The view
 * type is ignored, so every row uses the same holder built from the parent's context.
 */
package com.qualeno.follow.adapter;

import android.view.ViewGroup;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.follow.holder.MyFollowerViewHolder;
import com.qualeno.global.model.follow.child.AuthorEntity;

public class FollowerAdapter extends HeaderFooterAdapter<AuthorEntity, MyFollowerViewHolder> {

    @Override
    public void bindItem(MyFollowerViewHolder myFollowerViewHolder, int i) {
        myFollowerViewHolder.bind(getRawItem(i));
    }

    @Override
    public MyFollowerViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        return new MyFollowerViewHolder(viewGroup.getContext());
    }
}
