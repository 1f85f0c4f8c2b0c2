/*
 * Describes one filter tag: identifiers, a path, a banner key, a selection flag and a map of
 * filter values. It builds trace tag strings and a unique id that includes the selection flag. It
 * parcels the map as a count followed by key and value pairs.
 */
package com.qualeno.member.model.xgb;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

import java.util.HashMap;
import java.util.Map;

public class XgbTagEntity implements Parcelable,UniqueItem,ValueEquatable {
    public boolean is_underlying;
    public String key;
    public String path;
    public String banner_key;//标签banner key
    public String id;//标签ID
    public String name;//标签名字
    /**
     * Starts as an empty map; writeToParcel calls size() on it, so it must not be null when the
     * tag is parcelled.
     */
    public Map<String, String> filter = new HashMap<>();
    public boolean select;

    public XgbTagEntity() {
    }

    protected XgbTagEntity(Parcel in) {
        this.is_underlying = in.readByte() != 0;
        this.key = in.readString();
        this.path = in.readString();
        this.banner_key = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.select = in.readByte() != 0;
        // The count comes first so the loop knows how many key and value pairs to read, and the
        // map is sized to it.
        int size = in.readInt();
        filter = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            String key = in.readString();
            String value = in.readString();
            filter.put(key, value);
        }
    }

    public String getTraceTag(String prefix){
        StringBuilder builder = new StringBuilder("tag_").append(prefix).append("_");
        if (!TextUtils.isEmpty(id)){
            builder.append(id);
        }else if (filter != null && filter.entrySet().iterator().hasNext()){
            builder.append(filter.entrySet().iterator().next().getValue());
        }else {
            builder.append("all");
        }
        return builder.toString();
    }

    @Override
    public String getUniqueId() {
        // Selecting or clearing a tag changes its id, for example "true12" versus "false12".
        return String.valueOf(select)+id;
    }

    @Override
    public boolean equals(Object obj) {
        // Returns true only for this same object, so no tag ever equals another.
        return this == obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_underlying ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.path);
        dest.writeString(this.banner_key);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.select ? (byte) 1 : (byte) 0);
        dest.writeInt(this.filter.size());
        for (Map.Entry<String, String> entry : this.filter.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public static final Creator<XgbTagEntity> CREATOR = new Creator<XgbTagEntity>() {
        @Override
        public XgbTagEntity createFromParcel(Parcel source) {
            return new XgbTagEntity(source);
        }

        @Override
        public XgbTagEntity[] newArray(int size) {
            return new XgbTagEntity[size];
        }
    };
}
