/*
 * Holds recommended columns and recommended themes from a response, plus the user's followed
 * themes, which are set separately, and flattens them into one mixed list for display.
 * getThemeList emits section headers as MiddleEntity items, each followed by its tagged entries.
 * hasHeadView tells whether the followed themes fill a header instead of the placeholder entry.
 * Only the two recommendation lists go through a parcel; userFollow is set by the caller after
 * creation.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.MiddleEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendThemeListEntity implements Parcelable {
    public List<ThemeEntity> recommend_columns;
    public List<ThemeEntity> recommend_themes;
    private ThemeListEntity userFollow;

    public RecommendThemeListEntity() {
    }

    public void setUserFollow(ThemeListEntity userFollow) {
        this.userFollow = userFollow;
    }


    /**
     * True exactly when getThemeList skips its leading placeholder, since both test the same
     * followed-items condition.
     */
    public boolean hasHeadView() {
        return userFollow != null && userFollow.items != null && !userFollow.items.isEmpty();
    }

    public ThemeListEntity getUserFollow() {
        return userFollow;
    }

    public List<Parcelable> getThemeList() {
        List<Parcelable> list = new ArrayList<>();
        // With no followed themes, a MiddleEntity without title or url is put first. For example,
        // no follows with 2 columns and 3 themes give 1 + 1 + 2 + 1 + 3 = 8 entries. With follows,
        // the same data gives 7.
        if (userFollow == null || userFollow.items == null || userFollow.items.isEmpty()) {
            list.add(new MiddleEntity());
        }
        MiddleEntity subColumn = new MiddleEntity();
        subColumn.title = "热门专栏";
        subColumn.url = "finapp://news.example/column/list";
        list.add(subColumn);
        // Both recommendation lists must be non-null here. Each entry is tagged in place, 1 for
        // columns and 2 for themes, so calling this again just sets the same tags.
        for (ThemeEntity themeEntity : recommend_columns) {
            themeEntity.setType(1);
            list.add(themeEntity);
        }
        MiddleEntity subTheme = new MiddleEntity();
        subTheme.title = "热门主题";
        subTheme.url = "finapp://news.example/themes/list";
        list.add(subTheme);

        for (ThemeEntity themeEntity : recommend_themes) {
            themeEntity.setType(2);
            list.add(themeEntity);
        }

        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Columns are written before themes, and the parcel constructor reads them back in that
        // order.
        dest.writeTypedList(this.recommend_columns);
        dest.writeTypedList(this.recommend_themes);
    }

    protected RecommendThemeListEntity(Parcel in) {
        this.recommend_columns = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.recommend_themes = in.createTypedArrayList(ThemeEntity.CREATOR);
    }

    public static final Creator<RecommendThemeListEntity> CREATOR = new Creator<RecommendThemeListEntity>() {
        @Override
        public RecommendThemeListEntity createFromParcel(Parcel source) {
            return new RecommendThemeListEntity(source);
        }

        @Override
        public RecommendThemeListEntity[] newArray(int size) {
            return new RecommendThemeListEntity[size];
        }
    };
}
