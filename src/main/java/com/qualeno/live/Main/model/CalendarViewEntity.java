/*
 * Row model for the detail list, holding an icon string, a title and content text. changeData
 * builds the rows from a ChartDetailEntity and uses createEntity to skip any field whose text is
 * empty; the adapter's holder then shows each row. getUniqueId returns the title. The Parcelable
 * members carry the three fields in icon, content, title order.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarViewEntity implements Parcelable, UniqueItem {
    public String icon;
    public String content;
    public String title;

    /**
     * The parameter order is icon, content, title, which differs from createEntity's icon, title,
     * content.
     */
    public CalendarViewEntity(String icon, String content, String title) {
        this.icon = icon;
        this.content = content;
        this.title = title;
    }

    /**
     * Builds up to four rows in a fixed order: paraphrase, focus_reason, organization_name,
     * period. Each row is added only if its source field is non-empty. For example, a detail with
     * only paraphrase and period set yields two rows. detailEntity must not be null.
     */
    public static List<CalendarViewEntity> changeData(ChartDetailEntity detailEntity) {
        List<CalendarViewEntity> viewList = new ArrayList<>();
        CalendarViewEntity entity = createEntity(ResourceUtils.getString(R.string.icon_data_paraphrase), ResourceUtils.getString(R.string.live_data_interpretation), detailEntity.paraphrase);
        if (entity != null) {
            viewList.add(entity);
        }
        entity = createEntity(ResourceUtils.getString(R.string.icon_focus_reason), ResourceUtils.getString(R.string.live_attention_reasons), detailEntity.focus_reason);
        if (entity != null) {
            viewList.add(entity);
        }

        // The last three rows all use the icon_focus_reason icon string.
        entity = createEntity(ResourceUtils.getString(R.string.icon_focus_reason), ResourceUtils.getString(R.string.live_publish_agent), detailEntity.organization_name);
        if (entity != null) {
            viewList.add(entity);
        }

        entity = createEntity(ResourceUtils.getString(R.string.icon_focus_reason), ResourceUtils.getString(R.string.live_publish_frequency), detailEntity.period);
        if (entity != null) {
            viewList.add(entity);
        }


        return viewList;
    }

    /**
     * Returns null for null or empty content so callers can drop the row. The constructor call
     * passes content before title to match the constructor's parameter order.
     */
    public static CalendarViewEntity createEntity(String icon, String title, String content) {
        if (!TextUtils.isEmpty(content)) {
            return new CalendarViewEntity(icon, content, title);
        }
        return null;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.content);
        dest.writeString(this.title);
    }

    protected CalendarViewEntity(Parcel in) {
        this.icon = in.readString();
        this.content = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getUniqueId() {
        // The title serves as the unique id, so rows are told apart by their title.
        return title;
    }

    public static final Parcelable.Creator<CalendarViewEntity> CREATOR = new Parcelable.Creator<CalendarViewEntity>() {
        @Override
        public CalendarViewEntity createFromParcel(Parcel source) {
            return new CalendarViewEntity(source);
        }

        @Override
        public CalendarViewEntity[] newArray(int size) {
            return new CalendarViewEntity[size];
        }
    };
}
