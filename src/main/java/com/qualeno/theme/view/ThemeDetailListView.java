/*
 * View contract for a theme detail list that shows recommended themes and a list of themes,
 * besides the paged ThemeDetailEntity items it inherits.
 */
package com.qualeno.theme.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.theme.entity.RecommendThemeListEntity;
import com.qualeno.theme.entity.ThemeListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public interface ThemeDetailListView extends ListDataView<ThemeDetailEntity> {
    void showRecommendThemes(RecommendThemeListEntity recommendThemeListEntity);

    void showThemes(ThemeListEntity themeListEntity);
}
