/*
 * Binds a video search result: a cover image, a title with HTML stripped and then highlighted in a
 * colour, the formatted display time and a duration text from the summary. The bound entity is
 * kept in a field so that the single click listener set in the constructor can open its uri
 * through UrlRouter.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.HtmlTextUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.child.VideoEntity;

public class VideoSearchViewHolder extends BaseRecycleViewHolder<VideoEntity> {
    /**
     * This is null until the first bind. Clicks before then do nothing.
     */
    VideoEntity entity;
    @BindView(R.id.topicIv)
    WscnImageView topicIv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.video_time)
    TextView videoTime;

    public VideoSearchViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // The listener is set once and reads the entity field on each click, so it always opens
        // the most recently bound video.
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void onItemClick(View view) {
        if (entity != null) {
            UrlRouter.open(entity.uri, context);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_video_search;
    }

    @Override
    public void bind(VideoEntity entity) {
        this.entity = entity;
        ImageLoader.load(ImageUrlUtils.getImageUrl(entity.image_uri, topicIv), topicIv, 0);
        // HTML is stripped first. The highlight is then applied to the plain text using the
        // day-mode colour.
        SpannableStringBuilder stripHtml = new SpannableStringBuilder(HtmlTextUtils.stripHtml(entity.title));
        titleTv.setText(HtmlTextUtils.highlight(stripHtml, ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0)));
        time.setText(TimeFormatter.format(entity.display_time));
        // A null summary sets an empty string, which clears a duration left by an earlier item.
        videoTime.setText(entity.summary == null ? "" : entity.summary.display_time_text);
    }
}
