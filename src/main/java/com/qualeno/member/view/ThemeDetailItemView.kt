/*
 * Names the list-data view type for theme detail entities and adds no members.
 */
package com.qualeno.member.view

import com.qualeno.baseui.base.ListDataView
import com.qualeno.member.model.detail.ThemeDetailEntity

interface ThemeDetailItemView: ListDataView<ThemeDetailEntity>
