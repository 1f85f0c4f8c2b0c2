/*
 * Holds one audio or video download's metadata and live state, and parcels it field by field.
 * updateProgress copies a download task's state and progress into the row. It then tells the row's
 * ProgressObservable whether the state changed or only the progress moved, so listeners can choose
 * between a full refresh and a light progress update.
 */
package com.qualeno.news.download.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelviza.download.DownloadTask;
import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.news.download.observable.ProgressObservable;

/**
 * Download row whose identity for list diffing is downloadUrl, while equals compares the URL,
 * state, selection and progress.
 */
public class DownloadAudioVideoEntity implements Parcelable ,UniqueItem,ValueEquatable{

    public String routerUrl;
    public long downloadStartTime;
    public long initDownloadLength;
    public boolean isWifi;
    public boolean isSelected;
    public String content_type;
    public int state;
    public String downloadUrl;
    public String imageUrl;
    public String title;
    public long totalLength;
    public long downloadLength;
    public int progress;
    /**
     * Payload passed to notifyUpdate when only the progress changed and the state stayed the same.
     */
    public final static int UPDATE_PROGRESS=1;
    public String source;
    public String topicId;
    public String artilceId;
    public String topicExtra;
    /**
     * The observable is not parceled. A rebuilt instance gets a new observable with no listeners
     * attached.
     */
    public ProgressObservable observable=new ProgressObservable();


    public DownloadAudioVideoEntity() {

    }

    /**
     * A null task is ignored. Example: stored state 1, task reports state 2 at 40, so state
     * becomes 2, progress becomes 40 and notifyStateChanged fires. A next report of state 2 at 55
     * only sets progress to 55 and calls notifyUpdate(UPDATE_PROGRESS).
     */
    public void updateProgress(DownloadTask task){
        if(task!=null){
            if(task.getState()!=state){
                state= task.getState();
                progress=  task.getProgress();
                observable.notifyStateChanged();
            }else {
                progress=  task.getProgress();
                observable.notifyUpdate(UPDATE_PROGRESS);
            }
        }
    }


    /**
     * The read order mirrors writeToParcel, including isWifi before initDownloadLength and
     * isSelected last. Any change on one side must be made on the other.
     */
    protected DownloadAudioVideoEntity(Parcel in) {
        this.routerUrl = in.readString();
        this.downloadStartTime = in.readLong();
        this.isWifi = in.readByte() != 0;
        this.initDownloadLength=in.readLong();
        this.content_type = in.readString();
        this.state = in.readInt();
        this.progress = in.readInt();
        this.downloadUrl = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.totalLength = in.readLong();
        this.downloadLength = in.readLong();
        this.source = in.readString();
        this.topicId=in.readString();
        this.artilceId=in.readString();
        this.topicExtra=in.readString();
        this.isSelected=in.readByte() != 0;
    }

    @Override
    public String getUniqueId() {
        // Returns null when downloadUrl has not been set.
        return downloadUrl;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.routerUrl);
        dest.writeLong(this.downloadStartTime);
        dest.writeByte(this.isWifi ? (byte) 1 : (byte) 0);
        dest.writeLong( this.initDownloadLength);
        dest.writeString(this.content_type);
        dest.writeInt(this.state);
        dest.writeInt(this.progress);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeLong(this.totalLength);
        dest.writeLong(this.downloadLength);
        dest.writeString(this.source);
        dest.writeString(this.topicId);
        dest.writeString(this.artilceId);
        dest.writeString(this.topicExtra);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadAudioVideoEntity> CREATOR = new Creator<DownloadAudioVideoEntity>() {
        @Override
        public DownloadAudioVideoEntity createFromParcel(Parcel source) {
            return new DownloadAudioVideoEntity(source);
        }

        @Override
        public DownloadAudioVideoEntity[] newArray(int size) {
            return new DownloadAudioVideoEntity[size];
        }
    };

    /**
     * When URL, state, selection and progress all match, two distinct instances are equal. The URL
     * keeps two different downloads apart in the download manager's queues.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof DownloadAudioVideoEntity) {
            DownloadAudioVideoEntity src = (DownloadAudioVideoEntity) obj;
            // TextUtils.equals treats two null URLs as equal, so two rows without a URL can still
            // match on the remaining fields.
            if (!TextUtils.equals(src.downloadUrl, downloadUrl)) {
                return false;
            }
            if (src.state != state) {
                return false;
            }
            if (src.isSelected != isSelected) {
                return false;
            }
            if (src.progress != progress) {
                return false;
            }
            return true;
        }
        // Reached only for null or for an object of another type. Object's identity check then
        // returns false.
        return super.equals(obj);
    }


}
