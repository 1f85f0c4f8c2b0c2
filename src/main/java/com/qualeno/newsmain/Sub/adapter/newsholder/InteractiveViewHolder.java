/*
 * Shows one interactive item, a vote or a discussion, with its title, creation time, participant
 * count, image and image list. On tap, it reports the item, opens its uri and logs a tracking
 * event.
 */
package com.qualeno.newsmain.Sub.adapter.newsholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.widget.ImageListView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.news.InteractiveEntity;

public class InteractiveViewHolder extends BaseRecycleViewHolder<InteractiveEntity> {
    @BindView(R.id.imageIv)
    WscnImageView imageIv;
    @BindView(R.id.imageList)
    ImageListView imageList;
    @BindView(R.id.partNumTv)
    TextView partNumTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.updateTv)
    TextView updateTv;

    @Override
    public int getLayoutId() {
        return R.layout.news_recycler_item_single_interactive;
    }

    public InteractiveViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, this.contentLayout);
    }

    @Override
    public void bind(final InteractiveEntity entity) {
        this.titleTv.setText(entity.title);
        this.updateTv.setText(TimeFormatter.formatTime(entity.created_at));
        // A count, then a unit: 12 participants in a vote gives "12 人" followed by the vote
        // string. Any type other than "vote" takes the discussion string.
        String text = entity.participatent_count + " 人";
        text += TextUtils.equals("vote", entity.interactive_type) ? ResourceUtils.getString(R.string.newsmain_interactive_vote_text) : ResourceUtils.getString(R.string.newsmain_interactive_discussion_text);
        this.partNumTv.setText(text);
        // The image is requested at screen width, with placeholder id 0, unlike the ad holders.
        ImageLoader.loadImage(ImageUrlUtils.forSize(entity.image_uri, DensityUtils.getScreenWidth(), 0), this.imageIv, 0);
        // A new listener on each bind captures this entity, so taps act on the row's current item.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On each tap, reporting, navigation and analytics run in that order.
                entity.uploadTaotie();
                UrlRouter.open(entity.uri, InteractiveViewHolder.this.context);
                EventTracker.onEvent(InteractiveViewHolder.this.context, "homepage_interactives", "interactives_title", entity.title);
            }
        });
        this.imageList.bindImageList(entity.getImageList());
    }
}
