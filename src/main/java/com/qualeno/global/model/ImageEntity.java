/*
 * Pairs an image's original URL with a resized URL, and by default shows the resized one. When the
 * original is a GIF, or setChooseSource is called, getImageUrl returns the original instead.
 * loadLength fills contentLength from the Content-Length header of a request to the original URL,
 * and getContentSizeText turns it into display text. Only the two URLs and the length are
 * parcelled.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelviza.network.core.NetworkRequest;
import com.qualeno.helper.utils.FileIoUtils;
import com.qualeno.helper.utils.image.ImageUrlUtils;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.imageloader.ImageLoader;
import com.qualeno.rpc.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class ImageEntity implements Parcelable {

    private String imageUrl;
    private String formatImageUrl;
    private long contentLength;
    /**
     * When true, getImageUrl returns the original URL; it starts true only for GIFs, and
     * setChooseSource can set it but nothing here clears it.
     */
    private boolean chooseSource;

    public void setChooseSource() {
        chooseSource = true;
    }

    public String getImageUrl() {
        if (chooseSource) {
            return imageUrl;
        } else {
            return formatImageUrl;
        }
    }

    public String getFormatImageUrl() {
        return formatImageUrl;
    }

    public String getOriginImageUrl() {
        return imageUrl;
    }


    public boolean isChooseSource() {
        return chooseSource;
    }

    /**
     * Derives the resized URL from the original with ImageUrlUtils.format at a width of 300 dp
     * converted to pixels, then delegates to the two-URL constructor.
     */
    public ImageEntity(String imageUrl) {
        this(imageUrl, ImageUrlUtils.format(imageUrl, DensityUtils.dp2px(300.0F), 0));
    }

    public ImageEntity(String originImage, String formatImageUrl) {
        this.imageUrl = originImage;
        this.formatImageUrl = formatImageUrl;
        // Checked against the original URL, so a GIF always starts out showing its original rather
        // than the resized version.
        chooseSource = ImageLoader.isGif(this.imageUrl);
    }

    /**
     * 必须在异步线程中使用
     */
    public void loadLength() {
        // Runs when no length is known yet, or whenever chooseSource is false; a chosen-source
        // entity with a known length is skipped, while an unchosen one repeats the request on
        // every call.
        if (contentLength == 0 || !chooseSource) {
            try {
                NetworkRequest request = new NetworkRequest(imageUrl);
                request.setMethod(4);
                // The request goes to the original URL, not the resized one; a missing header
                // falls back to "1", and a value that is not a number throws into the catch below.
                contentLength = Long.parseLong(ApiClient.getInstance().execute(request).header("Content-Length", "1"));
                // 1 marks a length that was looked up but is unusable, so a header of "0" and a
                // failed request both end as 1 rather than 0.
                if (contentLength == 0) {
                    contentLength = 1;
                }
            } catch (Exception ex) {
                // On failure a previously known length is kept and only 0 becomes 1, so for
                // example 2048 stays 2048 after a network error.
                if (contentLength == 0) {
                    contentLength = 1;
                }
            }
        }
    }

    public String getContentSizeText() {
        // Both 0 (not loaded) and 1 (lookup failed) give an empty string; for example 2048 is
        // passed to FileIoUtils.formatFileSize.
        if (contentLength > 1) {
            return FileIoUtils.formatFileSize(contentLength);
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * chooseSource is not parcelled; a restored entity recomputes it, so a GIF uses the original URL.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.formatImageUrl);
        dest.writeLong(this.contentLength);
    }

    protected ImageEntity(Parcel in) {
        this.imageUrl = in.readString();
        this.formatImageUrl = in.readString();
        this.contentLength = in.readLong();
        // Recomputed from the restored original URL, so a setChooseSource call on a non-GIF does
        // not survive a parcel round trip.
        chooseSource = ImageLoader.isGif(this.imageUrl);
    }

    public static final Parcelable.Creator<ImageEntity> CREATOR = new Creator<ImageEntity>() {
        @Override
        public ImageEntity createFromParcel(Parcel source) {
            return new ImageEntity(source);
        }

        @Override
        public ImageEntity[] newArray(int size) {
            return new ImageEntity[size];
        }
    };

    /**
     * Builds one entity per URL in array order, each with its resized URL derived by the
     * one-argument constructor; a null array throws NullPointerException in the for-each loop.
     */
    public static List<ImageEntity> getImageList(String[] images) {
        List<ImageEntity> imageEntityList = new ArrayList<>();
        for (String url : images) {
            imageEntityList.add(new ImageEntity(url));
        }
        return imageEntityList;
    }

}
