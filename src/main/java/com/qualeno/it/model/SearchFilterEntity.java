/*
 * Represents one selectable option in a search filter, with a label, a tag that ends up in the
 * company request, and a selection flag. parserData builds the options from a JSON array with a
 * leading "all" option. The entries are Parcelable, expose their tag through getUniqueId and
 * compare by selection in equals.
 */
package com.qualeno.it.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.it.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFilterEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String display_name;
    public String tag;
    public boolean isSelect;

    /**
     * Builds a list one longer than the array: first the "all" option, then one entry per JSON
     * object, with "label" as display name and "value" as tag. optString turns a missing key into
     * an empty string. An array of two objects yields three entries.
     */
    public static List<SearchFilterEntity> parserData(JSONArray array) {
        List<SearchFilterEntity> list = new ArrayList<>();
        // leading "all" option, carries no tag
        SearchFilterEntity all = new SearchFilterEntity();
        // The label comes from string resources, and since tag stays null,
        // SearchFilterListEntity.getFilterString never adds this option.
        all.display_name = ResourceUtils.getString(R.string.it_text_all);
        list.add(all);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.optJSONObject(i);
            SearchFilterEntity entity = new SearchFilterEntity();
            entity.display_name = jsonObject.optString("label");
            entity.tag = jsonObject.optString("value");
            list.add(entity);
        }
        return list;
    }

    public SearchFilterEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // filter entries compare by selection state only
    @Override
    public boolean equals(Object o) {
        // Two options with the same isSelect are equal whatever their labels or tags; any other
        // object falls back to Object identity.
        if(o instanceof SearchFilterEntity){
            return ((SearchFilterEntity)o).isSelect == isSelect;
        }
        return super.equals(o);
    }

    @Override
    public String getUniqueId() {
        return tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.display_name);
        dest.writeString(this.tag);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    protected SearchFilterEntity(Parcel in) {
        this.display_name = in.readString();
        this.tag = in.readString();
        this.isSelect = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SearchFilterEntity> CREATOR = new Parcelable.Creator<SearchFilterEntity>() {
        @Override
        public SearchFilterEntity createFromParcel(Parcel source) {
            return new SearchFilterEntity(source);
        }

        @Override
        public SearchFilterEntity[] newArray(int size) {
            return new SearchFilterEntity[size];
        }
    };
}
