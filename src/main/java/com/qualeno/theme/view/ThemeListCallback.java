/*
 * Receives the results of loading the theme list screen: channels, the content of one category,
 * the mixed list of headers and themes, and changes in loading and error state.
 */
package com.qualeno.theme.view;

import android.os.Parcelable;

import com.qualeno.theme.entity.ThemeChannelOuterEntity;
import com.qualeno.theme.entity.ThemeContentListEntity;

import java.util.List;

public interface ThemeListCallback {

    void showContentList(ThemeContentListEntity themeGroupListEntity);

    void showChannels(List<ThemeChannelOuterEntity> themeChannelEntities);

    void showError();

    /**
     * Elements are Parcelable so headers and themes can share one list, such as the one
     * RecommendThemeListEntity.getThemeList builds.
     */
    void showThemeList(List<Parcelable> themeEntityList);

    void showLoading();

    void hideLoading();
}
