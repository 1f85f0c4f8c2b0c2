/*
 * Paged view of ThemeEntity items with no methods beyond those it inherits.
 */
package com.qualeno.theme.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.theme.entity.ThemeEntity;

public interface ThemeEntityPageView extends ListDataView<ThemeEntity> {
}
