/*
 * Holds one share's text, link and image sources, is Parcelable so it can travel in a Bundle, and
 * turns itself into a Umeng ShareAction for a chosen platform. share picks the thumbnail through
 * getUmImage, then builds either Weibo text from getShareText, a web card with fallbacks from
 * ShareConfig, or a bare picture when isSharePic is set. setTargetUrl normalises any link given to
 * it.
 */
package com.qualeno.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.qualeno.share.util.ShareTextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareEntity implements Parcelable {

    public String shareTitle;

    public String shareContent;

    public String imageUrl;

    public String targetUrl;

    public Bitmap imageBitmap;

    public int imgRes;

    public String imgPath;

    public boolean isSharePic;
    public String sinaDesc;

    /**
     * Not public: instances come from ShareEntityBuilder or from CREATOR.
     */
    protected ShareEntity() {

    }


    public void setTargetUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) return;
        Uri uri = Uri.parse(targetUrl);
        String scheme = uri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            if (scheme.contains("http")) {
                this.targetUrl = targetUrl;
            } else {
                this.targetUrl = targetUrl.replaceFirst(uri.getScheme(), "http");
            }
        } else {
            this.targetUrl = "http://" + targetUrl;
        }

    }


    private String parseSuffix(String imgPath) {
        Pattern regex = Pattern.compile("\\S*[?]\\S*");
        Matcher matcher = regex.matcher(imgPath);
        String text = imgPath.toString();
        String[] result = text.split("/");
        String frontName = result[result.length - 1];
        try {
            boolean isFind = matcher.find();
            if (isFind) {
                return frontName.split("\\?")[0].split("\\.")[1];
            }
            return frontName.split("\\.")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor below; isSharePic
     * travels as byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.imageUrl);
        dest.writeString(this.targetUrl);
        dest.writeParcelable(this.imageBitmap, flags);
        dest.writeInt(this.imgRes);
        dest.writeString(this.imgPath);
        dest.writeByte(this.isSharePic ? (byte) 1 : (byte) 0);
        dest.writeString(this.sinaDesc);
    }

    protected ShareEntity(Parcel in) {
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.imageUrl = in.readString();
        this.targetUrl = in.readString();
        this.imageBitmap = in.readParcelable(Bitmap.class.getClassLoader());
        this.imgRes = in.readInt();
        this.imgPath = in.readString();
        this.isSharePic = in.readByte() != 0;
        this.sinaDesc = in.readString();
    }

    public static final Parcelable.Creator<ShareEntity> CREATOR = new Parcelable.Creator<ShareEntity>() {
        @Override
        public ShareEntity createFromParcel(Parcel source) {
            return new ShareEntity(source);
        }

        @Override
        public ShareEntity[] newArray(int size) {
            return new ShareEntity[size];
        }
    };

    /**
     * The branches only configure the action; nothing is sent until shareAction.share() at the
     * end.
     */
    public void share(Activity activity, SHARE_MEDIA platform, UMShareListener shareListener) {
        UMImage thumb = getUmImage(activity);

        ShareAction shareAction = new ShareAction(activity).setPlatform(platform);

        // Weibo gets the image plus composed text rather than a web card, so the link reaches it
        // only inside getShareText's text.
        if (SHARE_MEDIA.SINA == platform) {
            shareAction.withMedia(thumb);
            shareAction.withText(getShareText(activity));
            shareAction.setCallback(shareListener);
        } else {
            if (!isSharePic) {
                String defaultTargetUrl;
                // An empty link falls back to ShareConfig.defaultTargetUrl as is; a set link gets
                // the "#from=android" mark.
                if (TextUtils.isEmpty(this.targetUrl))
                    defaultTargetUrl = ShareConfig.defaultTargetUrl;
                else
                    defaultTargetUrl = getTargetUrl(this.targetUrl);

                String defaultShareTitle;
                if (TextUtils.isEmpty(this.shareTitle))
                    defaultShareTitle = ShareConfig.getDefaultShareTitle(activity);
                else
                    defaultShareTitle = this.shareTitle;

                String defaultShareContent;
                if (TextUtils.isEmpty(this.shareContent)) {
                    defaultShareContent = ShareConfig.getDefaultShareContent(activity);
                } else {
                    defaultShareContent = this.shareContent;
                }

                UMWeb web = new UMWeb(defaultTargetUrl);
                web.setTitle(defaultShareTitle);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(defaultShareContent);//描述


                shareAction.withText(defaultShareContent);
                shareAction.withMedia(web);
                shareAction.setCallback(shareListener);
            } else {
                // A picture share sends the image itself, with a second image from the same
                // sources as its thumbnail; getUmImage skips defaultImageUrl here because
                // isSharePic is set.
                thumb.setThumb(getUmImage(activity));
                shareAction.withMedia(thumb);
                shareAction.setCallback(shareListener);
            }
        }
        shareAction.share();
    }

    /**
     * Priority: ShareConfig.defaultImageUrl (non-picture shares only), then the file at imgPath,
     * then imageBitmap, then imageUrl, then imgRes, then ShareConfig.defaultImageRes, so an image
     * is always produced.
     */
    private UMImage getUmImage(Activity activity) {
        UMImage thumb;
        if (!TextUtils.isEmpty(ShareConfig.defaultImageUrl) && !isSharePic) {
            thumb = new UMImage(activity, ShareConfig.defaultImageUrl);
        } else if (!TextUtils.isEmpty(imgPath)) {
            thumb = new UMImage(activity, new File(imgPath));
        } else if (!TextUtils.isEmpty(imageUrl) || imageBitmap != null) {
            if (imageBitmap != null) {
                thumb = new UMImage(activity, imageBitmap);
            } else {
                thumb = new UMImage(activity, imageUrl);
            }
        } else if (imgRes != 0) {
            thumb = new UMImage(activity, imgRes);
        } else {
            thumb = new UMImage(activity, ShareConfig.defaultImageRes);
        }
        return thumb;
    }

    private static String getTargetUrl(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl))
            if (!targetUrl.contains("#from=android"))
                return targetUrl + "#from=android";
        return targetUrl;
    }

    /**
     * Composes the Weibo text: title and description (omitted for picture shares), "@" with the
     * app name, the stored link without the mark, and the app download line.
     */
    private String getShareText(Context activity) {
        StringBuilder text = new StringBuilder();
        if (!isSharePic) {
            String shareTitle = this.shareTitle;
            if (!TextUtils.isEmpty(shareTitle)) {
                // Titles over 60 characters are cut to 57 plus "...", so at most 60 remain; a
                // 75-character title keeps its first 57.
                if (shareTitle.length() > 60)
                    shareTitle = shareTitle.substring(0, 57) + "...";
                text.append(shareTitle).append(" ");
            }
            // sinaDesc, when set, takes the place of shareContent in this text.
            if (TextUtils.isEmpty(this.sinaDesc)) {
                text.append(TextUtils.isEmpty(this.shareContent) ? "" : this.shareContent);
            } else {
                text.append(sinaDesc);
            }
            text.append(" ");
        }

        text.append("@").append(ShareConfig.getAppName(activity)).append(" ");

        // The link part is left out when targetUrl is empty, but the download line is always
        // appended.
        if (!TextUtils.isEmpty(targetUrl))
            text.append(ShareTextUtils.getString(activity, R.string.share_more_content_see)).append(targetUrl);

        text.append(ShareTextUtils.getString(activity, R.string.share_download_app));
        text.append(ShareConfig.appDownloadUrl);

        return text.toString();
    }
}
