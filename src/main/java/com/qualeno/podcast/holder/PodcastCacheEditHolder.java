/*
 * Shows one cached audio in edit mode: a checkbox mirroring entity.isSelect, the title, the audio
 * text, and the length as a clock string from PodcastAudioHelper.formatClock.
 */
package com.qualeno.podcast.holder;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.model.PodcastCacheItemEntity;
import com.qualeno.podcast.util.PodcastAudioHelper;

public class PodcastCacheEditHolder extends BaseRecycleViewHolder<PodcastCacheItemEntity> {
    @BindView(R2.id.isSelect)
    public AppCompatCheckBox isSelect;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.sub_title)
    TextView subTitle;

    public PodcastCacheEditHolder(Context context) {
        super(context);
        // Views are looked up under contentLayout rather than itemView, so the bound ids are
        // searched only inside contentLayout.
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.podcast_item_cache_edit;
    }

    @Override
    public void bind(PodcastCacheItemEntity entity) {
        // The checkbox is set from the entity on each bind, so a recycled row shows the current
        // item's selection and not the previous item's.
        isSelect.setChecked(entity.isSelect);
        title.setText(entity.title);
        subTitle.setText(entity.audio_text);
        time.setText(PodcastAudioHelper.formatClock(entity.length));

    }
}
