/*
 * Holds one audio item's text and link fields and passes between components as a Parcelable. Its
 * main logic is getRealUrl, which picks a playable address for url: a cached realUri if one is
 * present, otherwise the file of a finished download that still exists on disk, otherwise an
 * address from RealUriResolver. Whichever it finds is cached in realUri. Two entities are equal
 * when their url strings match.
 */
package com.qualeno.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelviza.download.DownloadManager;
import com.pelviza.download.DownloadTask;
import com.qualeno.global.media.RealUriResolver;
import com.qualeno.helper.utils.FileIoUtils;

public class AudioEntity implements Parcelable {
    private String id;
    private String url;
    private String subTitle;
    private String imageUri;
    private String title;
    /**
     * The playable address cached by getRealUrl; empty or null means it still has to be worked
     * out.
     */
    private String realUri;
    private String introduce;
    private String fromUrl;
    private String share_url;
    private String audioSize;

    public String getRealUri() {
        return realUri;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setRealUri(String realUri) {
        this.realUri = realUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUrl() {
        return url;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getRealUrl() {
        // A non-empty cached value is returned at once, so the download lookup and the resolver
        // run only until a value sticks.
        if (!TextUtils.isEmpty(realUri)) {
            return realUri;
        } else {
            DownloadTask downloadInfo = DownloadManager.INSTANCE.getTask(url);
            // status 30: the download has finished
            if (downloadInfo != null && downloadInfo.getStatus() == 30) {
                realUri = downloadInfo.getFilePath();
                //如果是下载状态的话，就不会去解析uri，所以播放下载视频逻辑需要在这边进行逻辑判断
                if (FileIoUtils.isFileExists(realUri)) {
                    return realUri;
                } else { //如果已经被删除
                    realUri = "";
                    // Drops the stale download entry for this url; the now empty realUri makes the
                    // resolver run below.
                    DownloadManager.INSTANCE.remove(url);
                }
            }
            // Reached when there is no download task, when the task has not finished, or when its
            // file was missing. The resolver's result is stored, and if it is empty the next call
            // tries again.
            if (TextUtils.isEmpty(realUri)) {
                realUri = RealUriResolver.getInstance().resolve(url);
            }
            return realUri;
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }


    public AudioEntity() {
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AudioEntity) {
            // Only url is compared, and TextUtils.equals treats two null urls as equal, so
            // entities that differ in title or id still match.
            return TextUtils.equals(url, ((AudioEntity) o).url);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are read back by position, so this order must match the Parcel constructor
        // exactly; realUri is included so a resolved address survives the trip.
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.subTitle);
        dest.writeString(this.imageUri);
        dest.writeString(this.title);
        dest.writeString(this.realUri);
        dest.writeString(this.introduce);
        dest.writeString(this.fromUrl);
        dest.writeString(this.share_url);
        dest.writeString(this.audioSize);
    }

    protected AudioEntity(Parcel in) {
        this.id = in.readString();
        this.url = in.readString();
        this.subTitle = in.readString();
        this.imageUri = in.readString();
        this.title = in.readString();
        this.realUri = in.readString();
        this.introduce = in.readString();
        this.fromUrl = in.readString();
        this.share_url = in.readString();
        this.audioSize = in.readString();
    }

    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel source) {return new AudioEntity(source);}

        @Override
        public AudioEntity[] newArray(int size) {return new AudioEntity[size];}
    };
}
