/*
 * Holds the metadata for one audio item so it can pass between Android components as a Parcelable
 * and appear in adapters as a UniqueItem. Several accessor pairs share one backing field: getKey,
 * getUri and getUrl all read uri, and setUri and setUrl both write it. Equality and hashing rest
 * on uri alone, while the adapter id is built from title and display_time. The parcel constructor
 * must read all twenty fields in exactly the order writeToParcel writes them.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class AudioEntity implements Parcelable, UniqueItem {
    private String id;
    private String subTitle;
    private String imageUri;

    /**
     * Returns uri, the same field that equals and hashCode use, so an item's key always agrees
     * with its equality.
     */
    public String getKey() {
        return uri;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getImage_uri() {
        return image_uri;
    }

    public void setImage_uri(String image_uri) {
        this.image_uri = image_uri;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Writes the same field as setUrl, so either setter changes the item's equality, hash and key
     * together.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getRouterUrl() {
        return routerUrl;
    }

    public void setRouterUrl(String routerUrl) {
        this.routerUrl = routerUrl;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicImageUrl() {
        return topicImageUrl;
    }

    public void setTopicImageUrl(String topicImageUrl) {
        this.topicImageUrl = topicImageUrl;
    }

    public long getEndTimeStamp() {
        return endTimeStamp;
    }

    public void setEndTimeStamp(long endTimeStamp) {
        this.endTimeStamp = endTimeStamp;
    }

    public long getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(long display_time) {
        this.display_time = display_time;
    }

    /**
     * Concatenates title and display_time, so title "Brief" with display_time 1500 gives
     * "Brief1500". The id ignores uri, so two items that are equal under equals can still have
     * different unique ids.
     */
    @Override
    public String getUniqueId() {
        return title + display_time;
    }

    public String getTopicExtra() {
        return topicExtra;
    }

    public void setTopicExtra(String topicExtra) {
        this.topicExtra = topicExtra;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    private String audioSize;
    private String topicExtra;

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

    private String share_url;

    /**
     * Picks the first non-empty candidate in a fixed priority. For example, imageUri "" with
     * image_uri "a.jpg" returns "a.jpg", and topicImageUrl is only consulted when both earlier
     * fields are null or empty.
     */
    public String getImageUri() {
        if (!TextUtils.isEmpty(imageUri)) {
            return imageUri;
        }

        if (!TextUtils.isEmpty(image_uri)) {
            return image_uri;
        }

        if (!TextUtils.isEmpty(topicImageUrl)) {
            return topicImageUrl;
        }

        // Reached only when all three candidates are null or empty, so the result is the raw
        // imageUri and may itself be null or empty.
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUrl() {
        return uri;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setUrl(String uri) {
        this.uri = uri;
    }

    // title 属性展示用
    public String title;
    // 介绍
    private String introduce;
    private String fromUrl;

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

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }

    public AudioEntity() {
    }

    @Override
    public boolean equals(Object object) {
        // Compares uri alone. hashCode is derived from uri as well, so equal items share a hash
        // bucket.
        if (object instanceof AudioEntity) {
            return TextUtils.equals(uri, ((AudioEntity) object).uri);
        }
        return false;
    }

    /**
     * A null uri maps to 0, which stays consistent with equals because TextUtils.equals treats two
     * null uris as equal.
     */
    @Override
    public int hashCode() {
        return uri == null ? 0 : uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is a contract with the parcel constructor: the first nine strings, then the
     * nine public string fields, then endTimeStamp and display_time as longs.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.subTitle);
        dest.writeString(this.imageUri);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.fromUrl);
        dest.writeString(this.share_url);
        dest.writeString(this.audioSize);
        dest.writeString(this.topicExtra);

        dest.writeString(this.article_title);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeString(this.topic_title);
        dest.writeString(this.text);
        dest.writeString(this.article_id);
        dest.writeString(this.routerUrl);
        dest.writeString(this.topicId);
        dest.writeString(this.topicImageUrl);
        dest.writeLong(this.endTimeStamp);
        dest.writeLong(this.display_time);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method but
     * not the other, or at a different position, shifts every later read onto the wrong value.
     */
    protected AudioEntity(Parcel in) {
        this.id = in.readString();
        this.subTitle = in.readString();
        this.imageUri = in.readString();
        this.title = in.readString();
        this.introduce = in.readString();
        this.fromUrl = in.readString();
        this.share_url = in.readString();
        this.audioSize = in.readString();
        this.topicExtra = in.readString();

        this.article_title = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.topic_title = in.readString();
        this.text = in.readString();
        this.article_id = in.readString();
        this.routerUrl = in.readString();
        this.topicId = in.readString();
        this.topicImageUrl = in.readString();
        this.endTimeStamp = in.readLong();
        this.display_time = in.readLong();
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate typed arrays when
     * unparcelling lists of this type.
     */
    public static final Creator<AudioEntity> CREATOR = new Creator<AudioEntity>() {
        @Override
        public AudioEntity createFromParcel(Parcel source) {
            return new AudioEntity(source);
        }

        @Override
        public AudioEntity[] newArray(int size) {
            return new AudioEntity[size];
        }
    };

    /**
     * Public fields like this one bypass the setters, so direct assignment also changes equality,
     * because equals and hashCode read uri.
     */
    public String uri;
    public String article_id;
    public String image_uri;
    public String article_title;
    public String topic_title;
    public String routerUrl;
    public String topicId;
    public String topicImageUrl;
    public String text;
    public long endTimeStamp;
    public long display_time;
}
