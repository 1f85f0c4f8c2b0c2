/*
 * Declares a ListDataView specialised to NewsRoomEntity rows, adding no methods of its own.
 */
package com.qualeno.messagecenter.sub.list;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.messagecenter.sub.model.collection.newsroom.NewsRoomEntity;

public interface NewsRoomListView extends ListDataView<NewsRoomEntity> {
}
