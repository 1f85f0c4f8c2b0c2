/*
 * Copies a ShareEntity and adjusts its fields for the target platform before handing off to the
 * base share. WEIXIN gets content text that includes userName. SINA gets a wrapped title, the link
 * moved into sinaDesc and an empty targetUrl. The plain values are saved first and restored at the
 * start of the next share.
 */
package com.qualeno.interactive.model;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.interactive.R;
import com.qualeno.share.ShareEntity;

public class IntVoteShareEntity extends ShareEntity {

    /**
     * Name filled into the WEIXIN share content.
     */
    private String userName;

    private boolean sinaApplied;
    private String plainTitle;
    private String plainUrl;
    private String plainDesc;

    public IntVoteShareEntity(ShareEntity entity, String userName) {
        this.userName = userName;
        // With a null source, every inherited field keeps its default and only userName is set.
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
    public void share(Activity activity, SHARE_MEDIA targetPlatform, UMShareListener listener) {
        // share changes this object's fields in place; the SINA changes are undone at the start
        // of the next share so the title is not wrapped again and the link is kept.
        if (sinaApplied) {
            shareTitle = plainTitle;
            targetUrl = plainUrl;
            sinaDesc = plainDesc;
            sinaApplied = false;
        }
        if (targetPlatform == SHARE_MEDIA.WEIXIN) {
            // This replacement is never restored, so later shares to other platforms keep the
            // WEIXIN text.
            shareContent = ResourceUtils.getString(R.string.interactive_wx_share_content, userName);
        } else if (targetPlatform == SHARE_MEDIA.SINA) {
            // Saved before wrapping so that the restore at the top puts back exactly these values.
            plainTitle = shareTitle;
            plainUrl = targetUrl;
            plainDesc = sinaDesc;
            sinaApplied = true;
            shareTitle = ResourceUtils.getString(R.string.interactive_sina_share_title, shareTitle);
            sinaDesc = targetUrl;
            targetUrl = "";
        }
        super.share(activity, targetPlatform, listener);
    }
}
