/*
 * Shows a comment model as one title row. The base constructor runs first, then ButterKnife binds
 * titleTv from contentLayout, and bind copies the model's content text into that view.
 */
package com.qualeno.newsdetail.Sub.adapter;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.model.comment.ICommentModel;
import com.qualeno.newsdetail.R;

public class MiddleDiscussionViewHolder extends BaseRecycleViewHolder<ICommentModel> {
    @BindView(R.id.titleTv)
    IconView titleTv;

    public MiddleDiscussionViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_detail_reyccler_item_middle;
    }

    @Override
    public void bind(ICommentModel model) {
        titleTv.setText(model.getContent());
    }
}
