/*
 * Shows one audio of a podcast list: the title, a subtitle taken from the topic or article title,
 * and the length as a clock string, with the row drawn in blue and a volume icon when the entity
 * is marked as playing. bindSubTitle also moves the title, centring it vertically when there is no
 * subtitle and pinning it to the top when there is one.
 */
package com.qualeno.podcast.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.podcast.R2;
import com.qualeno.podcast.model.PodcastChildItemEntity;
import com.qualeno.podcast.util.PodcastAudioHelper;

/**
 * @Description: 单个栏目
 */


public class PodcastChildViewHolder extends BaseRecycleViewHolder<PodcastChildItemEntity> {
    @BindView(R2.id.num)
    public IconView num;
    @BindView(R2.id.time)
    TextView time;
    @BindView(R2.id.title)
    TextView title;
    @BindView(R2.id.sub_title)
    TextView subTitle;


    public PodcastChildViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.podcast_item_list_child;
    }

    @Override
    public void bind(PodcastChildItemEntity entity) {
        title.setText(entity.title);
        bindSubTitle(entity);
        time.setText(PodcastAudioHelper.formatClock(entity.length));
        // isPlay is read from the entity, so the caller must set it on the playing audio before
        // binding.
        if (entity.isPlay) {
            int blue = ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0);
            num.setTextColor(blue);
            title.setTextColor(blue);
            num.setText(ResourceUtils.getString(R.string.icon_volume_opened));
        } else {
            int gray999 = ContextCompat.getColor(context, R.color.day_mode_text_color_999999);
            num.setTextColor(gray999);
            int black = ContextCompat.getColor(context, R.color.day_mode_text_color);
            title.setTextColor(black);
        }
    }


    private void bindSubTitle(PodcastChildItemEntity entity) {
        // topic_title is used when it is set; otherwise article_title is used, and that may be
        // empty too.
        if (!TextUtils.isEmpty(entity.topic_title)) {
            subTitle.setText(entity.topic_title);
        } else {
            subTitle.setText(entity.article_title);
        }
        // The cast holds only while title sits in a RelativeLayout; the rules below change these
        // params in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // Reading the text back from the TextView covers the case where both titles are empty or
        // null; each branch removes the opposite rule first, so the two rules are never set
        // together.
        if (TextUtils.isEmpty(subTitle.getText().toString())) {
            subTitle.setVisibility(View.GONE);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            title.setLayoutParams(params);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
    }


}
