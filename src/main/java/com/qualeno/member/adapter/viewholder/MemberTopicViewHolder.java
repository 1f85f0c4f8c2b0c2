/*
 * Binds a ResourceTopicEntity's topic to a row with a cover image, title, author line, subtitle
 * and a bottom line built from the content count and last update time. Tapping the row opens the
 * topic's uri. ButterKnife fills the views in the constructor, and bind reads the topic once and
 * captures it for the click listener.
 */
package com.qualeno.member.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.model.shit.ResourceTopicEntity;
import com.qualeno.member.model.shit.TopicEntity;

public class MemberTopicViewHolder extends BaseRecycleViewHolder<ResourceTopicEntity> {


    @BindView(R2.id.imageIv)
    WscnImageView imageIv;

    @BindView(R2.id.titleTv)
    TextView titleTv;

    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;

    @BindView(R2.id.descTv)
    TextView descTv;

    @BindView(R2.id.bottomTv)
    TextView bottomTv;


    public MemberTopicViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.member_recycler_item_topic;
    }

    @Override
    public void bind(ResourceTopicEntity resourceEntity) {
        final TopicEntity entity = resourceEntity.getItem();
        // The vertical image is preferred, and the horizontal one is used only when the vertical
        // one is empty. When both are empty no load starts and imageIv is left as it is.
        if (!(TextUtils.isEmpty(entity.image.vertical_image_uri)) || !TextUtils.isEmpty(entity.image.horizontal_image_uri)) {
            String imageUri = !TextUtils.isEmpty(entity.image.vertical_image_uri) ? entity.image.vertical_image_uri : entity.image.horizontal_image_uri;
            String url = ImageUrlUtils.formatUrl(imageUri, imageIv);
            ImageLoader.loadImage(url, imageIv, 0);
        }

        titleTv.setText(entity.title);

        if (entity.author != null) {
            // Name and short intro are joined with two spaces, and this line is written only when
            // an author is present.
            String sub = entity.author.display_name + "  " + entity.author.author_short_intro;
            subTitleTv.setText(sub);
        }

        descTv.setText(entity.sub_title);

        // The content count and the most recent content time, formatted by TimeFormatter, are both
        // passed to StringFormatUtils to build the bottom text.
        String bt = StringFormatUtils.format("", entity.content_count, TimeFormatter.formatTime(entity.most_recent_content_time, ""));
        bottomTv.setText(bt);
        itemView.setOnClickListener(view -> openTopic(entity, view));

    }

    private void openTopic(TopicEntity entity, View view) {
        UrlRouter.open(entity.uri, context);
    }


}
