/*
 * Response callback for paged news lists that merges each successful page into the listData
 * accumulated by the ListResponseCallback base, then updates the cursor and counter. A refresh
 * rebuilds the shown list through setData; a later page is appended, and the view is only told
 * that a range changed.
 */
package com.qualeno.newsmain.Sub.helper;

import android.util.Log;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;

import java.util.List;

public class NewsListMerger extends ListResponseCallback<NewsListEntity> {
   public NewsListMerger(NewsListEntity entity, ListDataView view) {
      super(entity, view);
   }

   @Override
   public void onSuccess(NewsListEntity entity, boolean fromCache) {
      this.onResponse(entity);
      if (isRefresh) {
         // a refresh puts the new items in front of the ones already loaded
         listData.setupDataMap();
         // When nothing is held yet (null), the response's list itself becomes the results instead
         // of being inserted.
         List<NewsEntity> results = ((NewsListEntity)listData).getResults();
         boolean wasEmpty;
         if (results == null) {
            wasEmpty = true;
         } else {
            wasEmpty = false;
         }

         if (results == null) {
            ((NewsListEntity)listData).setResults(entity.getResults());
         } else {
            // The new page then goes in at index 0: held [A, B] plus page [C, D] gives [C, D, A,
            // B].
            listData.setEmptyEntity();
            ((NewsListEntity)listData).getResults().addAll(0, entity.getResults());
         }

         if (listView != null && wasEmpty) {
            listView.setData(((NewsListEntity)listData).getResults(), false);
         } else if (listView != null) {
            listView.setData(((NewsListEntity)listData).getResults(), false);
         }
      } else {
         ((NewsListEntity)listData).addList(entity.getResults());
         if (listView != null) {
            listView.notifyDataRangeChange();
         }
      }

      ((NewsListEntity)listData).next_cursor = entity.next_cursor;
      // The cursor logged here was just copied from this response, so it is the latest response's
      // cursor whether refreshing or paging.
      Log.i(tag, "next_cursor:" + this.listData.getNextCursor());
      listData.updateCounter();
   }
}
