/*
 * Marks a list view that shows ThemeEntity rows.
 */
package com.qualeno.theme.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.theme.entity.ThemeEntity

interface ThemeListView : ListDataView<ThemeEntity>
