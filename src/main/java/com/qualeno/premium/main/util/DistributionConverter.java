/*
 * Maps a TopicDetailEntity onto a DistributionDetailEntity tagged with type "topic", copying id,
 * uri, both titles and the summary rich text.
 */
package com.qualeno.premium.main.util;

import android.text.TextUtils;

import com.qualeno.news.distribution.model.DistributionDetailEntity;
import com.qualeno.premium.main.model.TopicDetailEntity;

public class DistributionConverter {
    public static DistributionDetailEntity toDistribution(TopicDetailEntity topicDetail) {
        // The vertical image is used unless it is null or empty, in which case the horizontal one
        // is used. Both topicDetail and its image must be non-null.
        return new DistributionDetailEntity.Builder()
                .setId(topicDetail.id)
                .setUri(topicDetail.uri)
                .setTitle(topicDetail.title)
                .setSubTitle(topicDetail.sub_title)
                .setImageUri(TextUtils.isEmpty(topicDetail.image.vertical_image_uri) ? topicDetail.image.horizontal_image_uri : topicDetail.image.vertical_image_uri)
                .setSummaryRichText(topicDetail.summary_rich_text)
                .setType("topic")
                .build();
    }

    /** Same as toDistribution. */
    public static DistributionDetailEntity convert(TopicDetailEntity topicDetail) {
        return toDistribution(topicDetail);
    }
}
