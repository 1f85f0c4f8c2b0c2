/*
 * Reuses NewsRecyclerViewHolder's binding but hides the slot title, arrow, subtitle and icon views
 * afterwards. It also replaces the wits branch so the nested list is filled by a
 * RecommendFollowAdapter. The hiding runs after super.bind, so it overrides any visibility the
 * parent set.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.RecommendFollowAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.ResourceWitsEntity;

public class RecommendNewsRecyclerViewHolder extends NewsRecyclerViewHolder {


    public RecommendNewsRecyclerViewHolder(Context context) {
        super(context);
    }

    @Override
    public void bind(NewsEntity newsEntity) {
        super.bind(newsEntity);
        slotTitleTv.setVisibility(View.GONE);
        arrowIv.setVisibility(View.GONE);
        subTitleTv.setVisibility(View.GONE);
        iconTv.setVisibility(View.GONE);
    }

    @Override
    protected void bindWits(ResourceWitsEntity entity) {
        arrowIv.setText(R.string.icon_theme_arrow);
        RecommendFollowAdapter recommendFollowAdapter = new RecommendFollowAdapter();
        // If slot_title is empty, the title falls back to a localized default string.
        String title = TextUtils.isEmpty(entity.slot_title) ? ResourceUtils.getString(R.string.newsmain_they_are_also_use_news) : entity.slot_title;
        // The title is wrapped in a SpannableStringBuilder without adding any spans.
        SpannableStringBuilder newTitle = new SpannableStringBuilder(title);
        subTitleTv.setText(ResourceUtils.getString(R.string.newsmain_look_more));
        // A new RecommendFollowAdapter is created on every call and given the entity's results
        // before it is attached.
        recommendFollowAdapter.setData(entity.getResults());
        recyclerView.setAdapter(recommendFollowAdapter);
        titleTv.setText(newTitle);
    }
}
