/*
 * Declares no members of its own and only fixes ListDataView's element type to ColumnEntity.
 */
package com.qualeno.follow.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.follow.model.ColumnEntity;

public interface ColumnListView2 extends ListDataView<ColumnEntity> {
}
