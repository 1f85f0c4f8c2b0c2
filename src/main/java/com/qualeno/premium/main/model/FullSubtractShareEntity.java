/*
 * Share payload for a full-reduction activity, built on the Umeng social SDK. getShareTitle and
 * getShareContent choose localized texts by target platform. share builds a ShareAction for that
 * platform from the activity's uri and image_uri, then sends it with the caller's listener. WeChat
 * and QQ get a web link with title, description and thumbnail. WeChat Moments gets a link titled
 * with its content text. Sina Weibo gets plain text plus the image, and every other platform gets
 * a link titled with the content text.
 */
package com.qualeno.premium.main.model;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.share.ShareEntity;

/**
 * 满减分享
 */

public class FullSubtractShareEntity extends ShareEntity {
    FullSubtractEntity subtractEntity;

    public FullSubtractShareEntity(FullSubtractEntity subtractEntity) {
        this.subtractEntity = subtractEntity;
        this.isSharePic = false;
    }

    public String getShareTitle(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.QQ) {
            return ResourceUtils.getString(R.string.premium_fullsubtract_proceed);
        }
        // Other platforms get an empty title. share calls this only for WeChat and QQ.
        return "";
    }

    public String getShareContent(SHARE_MEDIA share_media) {
        if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.QQ) {
            return ResourceUtils.getString(R.string.premium_wallstreet_upgrade_yourself);
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return ResourceUtils.getString(R.string.premium_fullsubtract_enhance_yourself);
        } else {
            // The fallback text ends with the activity's uri, so the text-only Sina branch still
            // carries the link.
            return ResourceUtils.getString(R.string.premium_fullsubtract_enhance_immediately) + subtractEntity.uri;
        }
    }

    @Override
    public void share(Activity activity, SHARE_MEDIA media, UMShareListener listener) {
        ShareAction shareAction = new ShareAction(activity).setPlatform(media);
        UMImage umImage = null;
        // With no image_uri, no UMImage is made, and each branch below then leaves out the
        // thumbnail or image.
        if (!TextUtils.isEmpty(subtractEntity.image_uri)) {
            umImage = new UMImage(activity, subtractEntity.image_uri);
            umImage.setThumb(new UMImage(activity, subtractEntity.image_uri));
        }
        if (SHARE_MEDIA.WEIXIN == media || SHARE_MEDIA.QQ == media) {
            UMWeb web = new UMWeb(subtractEntity.uri);
            web.setTitle(getShareTitle(media));
            web.setDescription(getShareContent(media));
            if (umImage != null) {
                web.setThumb(umImage);
            }
            shareAction.withMedia(web).setCallback(listener);
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            UMWeb web = new UMWeb(subtractEntity.uri);
            // Moments shows only a title, so the Moments content text is used as the title and no
            // description is set.
            web.setTitle(getShareContent(SHARE_MEDIA.WEIXIN_CIRCLE));
            if (umImage != null) {
                web.setThumb(umImage);
            }
            shareAction.withMedia(web).setCallback(listener);
        } else if (media == SHARE_MEDIA.SINA) {
            shareAction.withText(getShareContent(media));
            if (umImage != null) {
                shareAction.withMedia(umImage);
            }
            shareAction.setCallback(listener);
        } else {
            UMWeb web = new UMWeb(subtractEntity.uri);
            web.setTitle(getShareContent(media));
            if (umImage != null) {
                web.setThumb(umImage);
            }
            shareAction.withMedia(web).setCallback(listener);
        }
        shareAction.share();
    }
}
