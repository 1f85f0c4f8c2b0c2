/*
 * Holds one calendar entry with a key, a type, a category, an id and its attached articles, and
 * can be sent across Android Parcels. Identity for list adapters comes from getUniqueId, which
 * uses the key or else the id. Equality and hashing use only the key, category and type.
 * writeToParcel and the Parcel constructor must keep the same field order, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.qualeno.newsmain.Sub.model.calendar;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;

import java.util.List;

public class CalendarEntity implements Parcelable, UniqueItem {
    public String calendar_key;
    public String calendar_type;
    public String category_id;
    public List<ArticleEntity> articles;
    public String id;
    public boolean is_has_history_data;
    /**
     * Private, and only read or written by the Parcel code shown here.
     */
    private boolean isBindData = false;

    public CalendarEntity() {
    }

    /**
     * Returns the first article, or null when articles is null or empty, so callers must check for
     * null.
     */
    public ArticleEntity getArticle() {
        if (articles == null || articles.isEmpty()) {
            return null;
        }
        return articles.get(0);
    }

    @Override
    public String getUniqueId() {
        // When calendar_key is null or empty, id is used instead. For example, a key of "" and an
        // id of "7" give "7".
        return TextUtils.isEmpty(calendar_key) ? id : calendar_key;
    }

    /**
     * Compares calendar_key, category_id and calendar_type only; id and articles are ignored. Any
     * object that is not a CalendarEntity yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalendarEntity) {
            if (!TextUtils.equals(calendar_key, ((CalendarEntity) obj).calendar_key)) {
                return false;
            }
            if (!TextUtils.equals(category_id, ((CalendarEntity) obj).category_id)) {
                return false;
            }
            if (!TextUtils.equals(calendar_type, ((CalendarEntity) obj).calendar_type)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with null counting as 0, so entries
        // that are equal also hash the same.
        int result = calendar_key != null ? calendar_key.hashCode() : 0;
        result = 31 * result + (category_id != null ? category_id.hashCode() : 0);
        result = 31 * result + (calendar_type != null ? calendar_type.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what the Parcel constructor reads back; adding or moving a field here
        // needs the same change there.
        dest.writeString(this.calendar_key);
        dest.writeString(this.calendar_type);
        dest.writeString(this.category_id);
        dest.writeTypedList(this.articles);
        dest.writeString(this.id);
        // Booleans are stored as bytes, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        dest.writeByte(this.is_has_history_data ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBindData ? (byte) 1 : (byte) 0);
    }

    protected CalendarEntity(Parcel in) {
        this.calendar_key = in.readString();
        this.calendar_type = in.readString();
        this.category_id = in.readString();
        this.articles = in.createTypedArrayList(ArticleEntity.CREATOR);
        this.id = in.readString();
        this.is_has_history_data = in.readByte() != 0;
        this.isBindData = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CalendarEntity> CREATOR = new Parcelable.Creator<CalendarEntity>() {
        @Override
        public CalendarEntity createFromParcel(Parcel source) {
            return new CalendarEntity(source);
        }

        @Override
        public CalendarEntity[] newArray(int size) {
            return new CalendarEntity[size];
        }
    };
}
