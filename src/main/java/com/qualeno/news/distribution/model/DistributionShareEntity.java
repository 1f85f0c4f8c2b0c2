/*
 * Share payload that copies every field of a given ShareEntity. When sharing to
 * SHARE_MEDIA.WEIXIN_CIRCLE it changes the title to title-dash-content, then hands off to the base
 * share.
 */
package com.qualeno.news.distribution.model;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.share.ShareEntity;

public class DistributionShareEntity extends ShareEntity {
    private String tempShareTitle;

    public DistributionShareEntity(ShareEntity shareEntity) {
        // With a null source, nothing is copied and the inherited defaults remain.
        if (shareEntity != null) {
            shareTitle = shareEntity.shareTitle;
            shareContent = shareEntity.shareContent;
            imageUrl = shareEntity.imageUrl;
            targetUrl = shareEntity.targetUrl;
            imageBitmap = shareEntity.imageBitmap;
            imgRes = shareEntity.imgRes;
            imgPath = shareEntity.imgPath;
            isSharePic = shareEntity.isSharePic;
            sinaDesc = shareEntity.sinaDesc;
        }
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA media, UMShareListener listener) {
        // The first call saves the original title and later calls reuse it, so suffixes never
        // stack. Title "A" with content "B" gives "A-B" for the circle, and other media get "A"
        // again.
        if (TextUtils.isEmpty(tempShareTitle)) {
            tempShareTitle = shareTitle;
        }
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareTitle = TextUtils.concat(tempShareTitle, "-", shareContent).toString();
        } else {
            shareTitle = tempShareTitle;
        }
        super.share(activity, media, listener);
    }
}
