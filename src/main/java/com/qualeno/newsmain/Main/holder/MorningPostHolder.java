/*
 * Recycler view holder for one morning post. Once the base constructor has set up itemView, the
 * constructor binds contentView inside it and makes the row background transparent. bind then
 * hands each entity to that view to render.
 */
package com.qualeno.newsmain.Main.holder;

import android.content.Context;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.newsmain.Main.model.MorningPostEntity;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.MorningPostItemContentView;

public class MorningPostHolder extends BaseRecycleViewHolder<MorningPostEntity> {
    @BindView(R.id.contentView)
    public MorningPostItemContentView contentView;

    public MorningPostHolder(Context context) {
        super(context);
        // Binding uses itemView, so it has to run after super(context). bind depends on the
        // contentView field set here.
        ButterKnife.bind(this, itemView);
        itemView.setBackgroundResource(R.color.transparent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_morning_post;
    }

    @Override
    public void bind(MorningPostEntity item) {
        contentView.setData(item);
    }

}
