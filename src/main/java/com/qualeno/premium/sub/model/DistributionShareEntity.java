/*
 * Copies an existing ShareEntity and rewrites its title for each share target before handing off
 * to the base share.
 */
package com.qualeno.premium.sub.model;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.share.ShareEntity;

public class DistributionShareEntity extends ShareEntity {
    private String tempShareTitle;

    /**
     * A null entity leaves every inherited field at its default.
     */
    public DistributionShareEntity(ShareEntity entity) {
        if (entity != null) {
            shareTitle = entity.shareTitle;
            shareContent = entity.shareContent;
            imageUrl = entity.imageUrl;
            targetUrl = entity.targetUrl;
            imageBitmap = entity.imageBitmap;
            imgRes = entity.imgRes;
            imgPath = entity.imgPath;
            isSharePic = entity.isSharePic;
            sinaDesc = entity.sinaDesc;
        }
    }

    @Override
    public void share(Activity mContext, SHARE_MEDIA share_media, UMShareListener listener) {
        // The first share saves the untouched title, so repeated shares don't keep appending the
        // content. For example, title "A" with content "B" gives "A-B" for the circle target and
        // "A" again for any other target.
        if (TextUtils.isEmpty(tempShareTitle)) {
            tempShareTitle = shareTitle;
        }
        // Only WEIXIN_CIRCLE joins title and content with a hyphen; every other target gets the
        // saved title back.
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            CharSequence charSequence = TextUtils.concat(tempShareTitle, "-", shareContent);
            shareTitle = charSequence.toString();
        } else {
            shareTitle = tempShareTitle;
        }

        super.share(mContext, share_media, listener);
    }
}
