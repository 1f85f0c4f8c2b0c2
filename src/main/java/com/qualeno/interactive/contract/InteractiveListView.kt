/*
 * Narrows the shared list view contract to interactive entities and adds no members.
 */
package com.qualeno.interactive.contract

import com.qualeno.baseui.base.ListDataView
import com.qualeno.interactive.model.InteractiveEntity

interface InteractiveListView : ListDataView<InteractiveEntity>
