/*
 * Paged view of ThemeTabEntity items with no methods of its own.
 */
package com.qualeno.theme.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.theme.entity.ThemeTabEntity;

public interface ThemeTabListView extends ListDataView<ThemeTabEntity> {

}
