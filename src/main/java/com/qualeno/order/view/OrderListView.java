/*
 * List view of history orders, adding nothing to ListDataView.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.HistoryOrderEntity;

public interface OrderListView extends ListDataView<HistoryOrderEntity> {

}
