/*
 * Wraps one entry of the follow feed: type names the kind of content, resource holds the matching
 * Parcelable payload, and resourceType is an integer row kind derived from type or set directly
 * for header and load-more rows. getMiddleEntity builds header data from resourceType, getUniqueId
 * combines type with the payload's id, and equals compares by theme when one is set.
 */
package com.qualeno.follow.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.follow.R;
import com.qualeno.global.model.MiddleEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.screen.DensityUtils;

public class ColumnEntity implements UniqueItem, Parcelable, ValueEquatable {
    /**
     * Values 10 to 16 are the row kinds; 0 in resourceType means it has not yet been derived from
     * type.
     */
    public static final int ARTICLE = 10;
    public static final int LIVE = 11;
    public static final int HOT_THEME = 12;
    public static final int FOLLOW_HEADER = 13;
    public static final int UNFOLLOW_HEADER = 14;
    public static final int FOLLOW_LOAD_MORE = 15;
    public static final int HOT_THEME_HEADER = 16;
    public int resourceType;//自定义Type
    public String type;
    public String slot_title;
    private Parcelable resource;
    private ThemeEntity theme;

    public ThemeEntity getTheme() {
        return theme;
    }

    public void setTheme(ThemeEntity theme) {
        this.theme = theme;
    }

    public void setResource(Parcelable resource) {
        this.resource = resource;
    }

    /**
     * The caller picks T; if it does not match the stored payload class, the cast fails at the
     * caller's assignment with ClassCastException.
     */
    public <T extends Parcelable> T getResource() {
        return (T) resource;
    }

    public ColumnEntity() {
    }

    /**
     * While resourceType is 0 it is derived from type, which must then be non-null, and cached.
     * Any string other than live or hotthemes, such as video, falls through to ARTICLE (10).
     */
    public int getResourceType() {
        if (resourceType == 0) {
            switch (type) {
                case "live":
                    resourceType = LIVE;
                    break;
                case "hotthemes":
                    resourceType = HOT_THEME;
                    break;
                default:
                case "article":
                    resourceType = ARTICLE;
                    break;
            }
        }
        return resourceType;
    }

    /**
     * With a theme set, two entries are equal when the themes are equal; otherwise Object's
     * identity comparison applies.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (obj instanceof ColumnEntity) {
                if (theme != null) {
                    return theme.equals(((ColumnEntity) obj).getTheme());
                }
            }
        }
        return super.equals(obj);
    }

    @Override
    public String getUniqueId() {
        // Example: type article with a payload whose unique id is 42 gives article42; a payload
        // that is not a UniqueItem, or none, leaves just type.
        if (resource instanceof UniqueItem) {
            return type + ((UniqueItem) resource).getUniqueId();
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resourceType);
        dest.writeString(this.type);
        dest.writeString(this.slot_title);
        dest.writeParcelable(this.resource, flags);
        dest.writeParcelable(this.theme, flags);
    }

    protected ColumnEntity(Parcel in) {
        this.resourceType = in.readInt();
        this.type = in.readString();
        this.slot_title = in.readString();
        // the resource's class depends on the column type
        this.resource = in.readParcelable(ColumnEntityParser.entityClassForType(type).getClassLoader());
        this.theme = in.readParcelable(ThemeEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ColumnEntity> CREATOR = new Parcelable.Creator() {
        public ColumnEntity readFromParcel(Parcel source) {
            return new ColumnEntity(source);
        }

        public ColumnEntity[] newArrayOf(int size) {
            return new ColumnEntity[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }
    };

    /**
     * Reads the field rather than getResourceType(), so a resourceType still 0 takes the default
     * branch and yields an empty MiddleEntity; only UNFOLLOW_HEADER and HOT_THEME_HEADER fill in
     * text.
     */
    public MiddleEntity getMiddleEntity() {
        MiddleEntity middleEntity = new MiddleEntity();
        switch (resourceType) {
            case ColumnEntity.FOLLOW_HEADER:
                break;
            case ColumnEntity.UNFOLLOW_HEADER:
                middleEntity.title = ResourceUtils.getString(R.string.follow_recommend_column);
                middleEntity.iconResource = 0;
                break;
            case ColumnEntity.HOT_THEME_HEADER:
                middleEntity.iconText = ResourceUtils.getString(R.string.icon_hot_column_head);
                middleEntity.title = ResourceUtils.getString(R.string.follow_popular_column);
                middleEntity.subTitle = ResourceUtils.getString(R.string.follow_all_column);
                // Height given as 50 dp, converted to pixels for the current screen density.
                middleEntity.llHeight = DensityUtils.dp2px(50.0F);
                break;
            case ColumnEntity.HOT_THEME:
                break;
            default:
                break;
        }
        return middleEntity;
    }
}
