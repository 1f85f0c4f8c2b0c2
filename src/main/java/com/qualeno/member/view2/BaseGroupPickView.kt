/*
 * A list view contract for picking among BaseGroupEntity items.
 */
package com.qualeno.member.view2

import com.qualeno.baseui.base.ListDataView
import com.qualeno.member.model.shit.BaseGroupEntity

interface BaseGroupPickView : ListDataView<BaseGroupEntity>
