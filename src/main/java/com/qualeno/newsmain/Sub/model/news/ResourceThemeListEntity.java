/*
 * Models a list of themes as a feed block and as a list entity. Each call to getResults first
 * prepends a shortcut entry to the list: a subscriptions shortcut by default, or an all-themes
 * shortcut once setAddAll(true) has been called. The flag must therefore be set before the results
 * are read. The block links to the theme list, and its items, title and flag are copied through a
 * Parcel.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

import java.util.List;

public class ResourceThemeListEntity extends BaseListEntity<ThemeEntity> implements BaseResourceEntity {
    public List<ThemeEntity> items;
    public String slot_title;

    /**
     * Chooses which shortcut getResults adds; false means the subscriptions shortcut.
     */
    private boolean addAll = false;

    public ResourceThemeListEntity() {

    }

    public void setAddAll(boolean addAll) {
        this.addAll = addAll;
    }

    @Override
    public String getId() {
        return TextUtils.isEmpty(slot_title)?"ResourceThemeListEntity":slot_title;
    }

    @Override
    public boolean isEmpty() {
        return items==null || items.isEmpty();
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_HOT_THEME;
    }

    @Override
    public String getUrl() {
        return "newsapp://newsapp.example/themes/list";
    }

    /**
     * Changes items in place before returning it, so callers get the list with the shortcut at
     * index 0.
     */
    @Override
    public List<ThemeEntity> getResults() {
        if (!addAll) {
            addMoreItem();
        } else {
            addAllItem();
        }

        return items;
    }

    @Override
    public void setResults(List<ThemeEntity> data) {
        items = data;
    }

    /**
     * Does nothing for a null or empty list, or when the first item already points at the
     * subscriptions link, so repeated calls add only one shortcut. For example, [A, B] becomes
     * [shortcut, A, B] on the first call and stays that way after. items must allow an add at
     * index 0.
     */
    private void addMoreItem() {
        if (items == null || items.isEmpty()) {
            return;
        }

        String target = "newsapp://newsapp.example/user/themes";
        if (TextUtils.equals(items.get(0).url, target)) return;

        ThemeEntity themeEntity = new ThemeEntity();
        themeEntity.title = ResourceUtils.getString(R.string.theme_my_subscribe);
        themeEntity.image_uri = "https://img.newsapp.example/ac6e418e-8dc2-48db-849f-9533e65832f6.png";
        themeEntity.url = target;

        items.add(0, themeEntity);

    }

    private void addAllItem() {
        if (items == null || items.isEmpty()) {
            return;
        }

        String target = "newsapp://newsapp.example/themes/list";
        // Same guard as addMoreItem, keyed on the theme list link that getUrl also returns.
        if (TextUtils.equals(items.get(0).url, target)) return;

        ThemeEntity themeEntity = new ThemeEntity();
        themeEntity.title = "全部主题";
        themeEntity.image_uri = "https://img.newsapp.example/ac6e418e-8dc2-48db-849f-9533e65832f6.png";
        themeEntity.url = target;
        items.add(0, themeEntity);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.slot_title);
        dest.writeByte(this.addAll ? (byte) 1 : (byte) 0);
    }

    protected ResourceThemeListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.slot_title = in.readString();
        this.addAll = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ResourceThemeListEntity> CREATOR = new Parcelable.Creator<ResourceThemeListEntity>() {
        @Override
        public ResourceThemeListEntity createFromParcel(Parcel source) {
            return new ResourceThemeListEntity(source);
        }

        @Override
        public ResourceThemeListEntity[] newArray(int size) {
            return new ResourceThemeListEntity[size];
        }
    };
}
