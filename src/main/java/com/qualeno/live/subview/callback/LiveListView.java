/*
 * View contract for a list of live entries that is also told about single changes: add, update or
 * delete, and the index affected.
 */
package com.qualeno.live.subview.callback;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.live.subview.model.LiveEntity;

public interface LiveListView extends ListDataView<LiveEntity> {
    int TYPE_ADD = 2000;
    int TYPE_UPDATE = 3000;
    int TYPE_DELETE = 4000;

    void onLiveDataChange(int type, int indexOf);
}
