/*
 * Parcelable record of seven strings describing an item: id, link, title, subtitle, image,
 * rich-text summary and type. A Builder assembles it: it collects values through its set* methods,
 * and alias methods under other names forward to those setters. build() passes the Builder to a
 * private constructor that copies every collected value into a new entity.
 */
package com.qualeno.news.distribution.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class DistributionDetailEntity implements Parcelable {
    public String id;
    public String uri;
    public String title;
    public String sub_title;
    public String image_uri;
    public String summary_rich_text;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, uri, title, sub_title, image_uri, summary_rich_text, type must match
        // the reads in the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.uri);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeString(this.image_uri);
        dest.writeString(this.summary_rich_text);
        dest.writeString(this.type);
    }

    public DistributionDetailEntity() {
    }

    protected DistributionDetailEntity(Parcel in) {
        this.id = in.readString();
        this.uri = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.image_uri = in.readString();
        this.summary_rich_text = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<DistributionDetailEntity> CREATOR = new Parcelable.Creator<DistributionDetailEntity>() {
        @Override
        public DistributionDetailEntity createFromParcel(Parcel source) {
            return new DistributionDetailEntity(source);
        }

        @Override
        public DistributionDetailEntity[] newArray(int size) {
            return new DistributionDetailEntity[size];
        }
    };

    /**
     * build() does not reset the Builder, so one Builder can produce several entities that carry
     * over earlier values. Fields that are never set stay null.
     */
    public static final class Builder {
        private String id;
        private String uri;
        private String title;
        private String subTitle;
        private String imageUri;
        private String summaryRichText;
        private String type;


        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setImageUri(String imageUri) {
            // Both null and "" become "", so calling this setter guarantees a non-null image_uri.
            // If it is never called, image_uri stays null.
            this.imageUri = TextUtils.isEmpty(imageUri) ? "" : imageUri;
            return this;
        }

        public Builder setSummaryRichText(String summaryRichText) {
            this.summaryRichText = summaryRichText;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        // The setters under the names the article page's VIP offer builds with.

        public Builder id(String id) {
            // Forwards to setId and returns the same Builder, so alias calls and set* calls can be
            // mixed in one chain.
            return setId(id);
        }

        public Builder buyUrl(String uri) {
            return setUri(uri);
        }

        public Builder name(String title) {
            return setTitle(title);
        }

        public Builder description(String subTitle) {
            return setSubTitle(subTitle);
        }

        /**
         * Goes through setImageUri, so null or empty input becomes "" here as well.
         */
        public Builder listImageUri(String imageUri) {
            return setImageUri(imageUri);
        }

        public Builder promotionText(String summaryRichText) {
            return setSummaryRichText(summaryRichText);
        }

        public Builder type(String type) {
            return setType(type);
        }

        // and the names the member centre builds with

        public Builder setUrl(String uri) {
            // Fills the same uri field as buyUrl and setUri; whichever of them is called last in a
            // chain wins.
            return setUri(uri);
        }

        public Builder setDescription(String subTitle) {
            return setSubTitle(subTitle);
        }

        public Builder setImage(String imageUri) {
            // Like listImageUri, this delegates to setImageUri and gets the same empty-string
            // normalization.
            return setImageUri(imageUri);
        }

        public Builder setPromotion(String summaryRichText) {
            return setSummaryRichText(summaryRichText);
        }

        public DistributionDetailEntity build() {
            // Each call creates a new entity from the Builder's current values.
            return new DistributionDetailEntity(this);
        }

    }

    /**
     * Copies the Builder fields one to one, mapping subTitle, imageUri and summaryRichText onto
     * the underscore-named fields.
     */
    private DistributionDetailEntity(Builder builder) {
        id = builder.id;
        uri = builder.uri;
        title = builder.title;
        sub_title = builder.subTitle;
        image_uri = builder.imageUri;
        summary_rich_text = builder.summaryRichText;
        type = builder.type;
    }
}
