/*
 * Builds the share title, content, image and link from a day's podcast list, using only its first
 * item. The constructor fills the inherited ShareEntity fields, and share passes straight through
 * to the parent.
 */
package com.qualeno.podcast.model;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.podcast.R;
import com.qualeno.share.ShareEntity;

public class PodcastShareEntity extends ShareEntity {

    public PodcastShareEntity(PodcastByDateEntity podcastByDateEntity) {
        // A non-null entity whose items list is null leaves the fields unset.
        if (podcastByDateEntity != null && podcastByDateEntity.items != null && podcastByDateEntity.items.size() > 0) {
            // Only the first item is used; later items do not affect the share.
            PodcastItemEntity entity = podcastByDateEntity.items.get(0);
            // The title is the localized daily-selection prefix followed by the item's title.
            this.shareTitle = ResourceUtils.getString(R.string.podcast_wall_daily_audio_selection) + entity.title;
            this.shareContent = getShareContent(entity);
            this.imageUrl = entity.image_url;
            this.targetUrl = podcastByDateEntity.share_url;
        }
    }

    private String getShareContent(PodcastItemEntity entity) {
        // Joins every child title with a trailing semicolon, so titles "A" and "B" give "A;B;"; a
        // null or empty audio list gives an empty string.
        if (entity.audios != null && entity.audios.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (PodcastChildItemEntity subEntity : entity.audios) {
                stringBuilder.append(subEntity.title);
                stringBuilder.append(";");
            }
            return stringBuilder.toString();
        }
        return "";
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        // Delegates unchanged to ShareEntity.share.
        super.share(activity, platform, listener);
    }
}
