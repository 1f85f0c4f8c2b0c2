/*
 * Models one theme card that serves two roles. As a rich card item it supplies an image, a title,
 * a tag and a bottom line; as a feed resource it uses the theme's uri as its link. Its five fields
 * are copied through a Parcel in matching order.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.NewsType;

public class ResourceThemeEntity implements RichCardItem, BaseResourceEntity {
    public String id;
    public String image_uri;
    /**
     * Time of the theme's newest content; getBottomText turns it into text with TimeFormatter.
     */
    public long most_recent_content_time;

    public String title;
    public String uri;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public SpannableString getTitle() {
        // Wraps the plain title as a SpannableString, since the card interface returns styled
        // text.
        return SpannableString.valueOf(title);
    }

    @Override
    public String getTag() {
        // The tag is the same localized string for every theme, loaded from the module's string
        // resources.
        return ResourceUtils.getString(R.string.newsmain_theme_text);
    }

    @Override
    public SpannableString getBottomText() {
        // The bottom text holds only the formatted time, appended to a builder and then converted
        // to a SpannableString for the card.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TimeFormatter.format(most_recent_content_time));
        return SpannableString.valueOf(builder);
    }


    @Override
    public String getUrl() {
        return uri;
    }


    @Override
    public boolean isEmpty() {
        return false;
    }


    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_THEME;
    }

    public ResourceThemeEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeLong(this.most_recent_content_time);
        dest.writeString(this.title);
        dest.writeString(this.uri);
    }

    protected ResourceThemeEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.most_recent_content_time = in.readLong();
        this.title = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<ResourceThemeEntity> CREATOR = new Parcelable.Creator<ResourceThemeEntity>() {
        @Override
        public ResourceThemeEntity createFromParcel(Parcel source) {
            return new ResourceThemeEntity(source);
        }

        @Override
        public ResourceThemeEntity[] newArray(int size) {
            return new ResourceThemeEntity[size];
        }
    };
}
