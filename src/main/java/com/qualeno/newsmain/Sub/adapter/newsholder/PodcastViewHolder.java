/*
 * Passes a podcast resource to the HomeDailyPodcastView that serves as the row's content view.
 * When the row is recycled, it calls that view's removeObserval.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourcePodcastEntity;
import com.qualeno.podcast.widget.HomeDailyPodcastView;

public class PodcastViewHolder extends BaseRecycleViewHolder<NewsEntity> {

    public PodcastViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(NewsEntity newsEntity) {
        ResourcePodcastEntity entity = (ResourcePodcastEntity) newsEntity.getResource();
        // A null resource skips binding, and the view keeps whatever it showed before.
        if(entity!=null){
            ((HomeDailyPodcastView)itemContentView).bindData(entity);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_podcast;
    }

    @Override
    public void onViewRecycled() {
        // The content view is always cast to HomeDailyPodcastView here. This matches bind, so the
        // layout's root must be that view.
        super.onViewRecycled();
        ((HomeDailyPodcastView)itemContentView).removeObserval();
    }
}
