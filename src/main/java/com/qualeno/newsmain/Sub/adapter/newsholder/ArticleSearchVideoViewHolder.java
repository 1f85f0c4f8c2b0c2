/*
 * Shows search result videos as a horizontal list nested inside one row. The constructor binds the
 * view, gives it a horizontal layout manager, turns off endless mode and attaches a single
 * VideoListAdapter, which every later bindData call refills with the results of a VideoListEntity.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.newsmain.Sub.adapter.VideoListAdapter;
import com.qualeno.newsmain.Sub.model.news.VideoListEntity;
import com.qualeno.newsmain.NewsMainResource;
import com.qualeno.newsmain.R2;

public class ArticleSearchVideoViewHolder extends BaseViewHolder<UniqueItem> {
    @BindView(R2.id.recycleView)
    CustomRecycleView recycleView;

    VideoListAdapter adapter;

    public ArticleSearchVideoViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The last argument false keeps items in start-to-end order instead of reversed.
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycleView.setIsEndless(false);
        adapter = new VideoListAdapter();
        recycleView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return NewsMainResource.layout.news_recycler_item_article_search_video;
    }

    @Override
    public void bindData(UniqueItem data) {
        // Any other UniqueItem type is ignored, so the nested list keeps whatever it showed before
        // if the holder is reused for such an item.
        if (data instanceof VideoListEntity) {
            adapter.setData(((VideoListEntity) data).getResults());
        }
    }
}
