/*
 * Shows one playlist title in a recycler row, with a color switch that marks the highlighted
 * entry. ButterKnife binds titleTv onto itemView in the constructor, so bind and setTitle rely on
 * that constructor having run.
 */
package com.qualeno.podcast.holder;

import android.content.Context;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;

public class PodcastPlayListViewHolder extends BaseRecycleViewHolder<String> {

    @BindView(R2.id.titleTv)
    IconView titleTv;

    public PodcastPlayListViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.podcast_recycler_item_play_list;
    }

    @Override
    public void bind(String title) {
        titleTv.setText(title);
    }

    public void setTitle(String title) {
        bind(title);
    }

    /**
     * True uses the day-mode accent color and false the plain day-mode text color; the color stays
     * until set again, so a reused row keeps its last highlight until this is called.
     */
    public void setTitleHighlighted(boolean highlighted) {
        if (highlighted) {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        } else {
            titleTv.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_color));
        }
    }
}
