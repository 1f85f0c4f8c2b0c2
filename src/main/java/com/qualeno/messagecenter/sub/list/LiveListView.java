/*
 * A ListDataView whose rows are LiveEntity items; no methods are added.
 */
package com.qualeno.messagecenter.sub.list;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.messagecenter.sub.model.collection.live.LiveEntity;

public interface LiveListView extends ListDataView<LiveEntity> {
}
