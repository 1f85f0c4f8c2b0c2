/*
 * Binds a related-video item by showing its title and loading its cover image, resized to width
 * 720 with height 0, into the image view.
 */
package com.qualeno.liveroom.sub.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.liveroom.R;
import com.qualeno.liveroom.R2;
import com.qualeno.liveroom.sub.model.video.RelatedVideoEntity;

public class VideoRelatedHolder extends BaseRecycleViewHolder<RelatedVideoEntity> {

    @BindView(R2.id.videoImage)
    WscnImageView videoImage;
    @BindView(R2.id.videoTitle)
    TextView videoTitle;

    /**
     * ButterKnife fills videoImage and videoTitle from the itemView that the super constructor
     * set, so both fields stay null until this call.
     */
    public VideoRelatedHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_room_recycler_item_related_video;
    }

    @Override
    public void bind(RelatedVideoEntity data) {
        videoTitle.setText(data.title);
        // The third argument is 0, so no placeholder resource is given, unlike the tab card's
        // cover.
        ImageLoader.loadImage(ImageUrlUtils.getResizedUrl(data.image_uri, 720, 0)
                , videoImage, 0);
    }
}
