/*
 * List view contract for SystemMsgsEntity items, adding no members of its own.
 */
package com.qualeno.find.Main.callbacks

import com.qualeno.baseui.base.ListDataView
import com.qualeno.find.Main.model.SystemMsgsEntity

interface SystemMsgsView : ListDataView<SystemMsgsEntity> {

}
