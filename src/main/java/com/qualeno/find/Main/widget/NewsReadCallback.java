/*
 * List-view callback for NewsReadEntity items that also receives a draft count and a today count.
 */
package com.qualeno.find.Main.widget;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.data.entity.NewsReadEntity;

public interface NewsReadCallback extends ListDataView<NewsReadEntity> {
    void onCountsUpdated(int draftCount,int todayCount);
}
