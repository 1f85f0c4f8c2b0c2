/*
 * Paged view of ThemeEntity items that can also be told to redraw its list.
 */
package com.qualeno.theme.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.theme.entity.ThemeEntity;

public interface ThemeEntityListView extends ListDataView<ThemeEntity> {
    void refreshList();
}
