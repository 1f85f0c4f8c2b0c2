/*
 * Shows a fixed refresh row from its layout. bind does nothing, so every refresh item looks the
 * same whatever entity it holds.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;

public class RefreshViewHolder extends BaseRecycleViewHolder<NewsEntity> {
    public RefreshViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_reyclcer_item_refresh;
    }

    @Override
    public void bind(NewsEntity entity) {

    }
}
