/*
 * List view of balance detail entries, adding nothing to ListDataView.
 */
package com.qualeno.order.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.order.model.BalanceDetailEntity;

public interface BalanceDetailView extends ListDataView<BalanceDetailEntity> {

}
