package com.qualeno.newsmain.Sub.helper;

import android.util.Log;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.model.news.NewsListEntity;

import java.util.List;

/**
 * Merges a fetched page into the list data: a refresh prepends it and a load-more appends it.
 */
public class NewsListMerger extends ListResponseCallback<NewsListEntity> {
   public NewsListMerger(NewsListEntity entity, ListDataView view) {
      super(entity, view);
   }

   @Override
   public void onSuccess(NewsListEntity entity, boolean fromCache) {
      // The end state is read from this response before it is merged.
      updateEndState(entity);
      if (isFirstPage) {
         // a refresh puts the new items in front of the ones already loaded
         List<NewsEntity> results = ((NewsListEntity)list).getResults();
         boolean wasEmpty;
         // A null list means nothing has been loaded yet, so the page is adopted as-is rather than
         // merged.
         if (results == null) {
            wasEmpty = true;
         } else {
            wasEmpty = false;
         }

         if (results == null) {
            ((NewsListEntity)list).setResults(entity.getResults());
         } else {
            // New items go in at index 0, keeping their own order ahead of everything loaded
            // before.
            list.setEmptyEntity();
            ((NewsListEntity)list).getResults().addAll(0, entity.getResults());
         }

         if (listener != null && wasEmpty) {
            listener.setData(((NewsListEntity)list).getResults(), false);
         } else if (listener != null) {
            listener.setData(((NewsListEntity)list).getResults(), false);
         }
      } else {
         ((NewsListEntity)list).addList(entity.getResults());
         // After an append, the view is only told the data range changed; it gets no new list.
         if (listener != null) {
            listener.notifyDataRangeChange();
         }
      }

      ((NewsListEntity)list).next_cursor = entity.next_cursor;
      Log.i(logTag, "next_cursor:" + this.list.getNextCursor());
      list.updateCounter();
   }
}
