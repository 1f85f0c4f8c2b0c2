/*
 * Touch listener for sticky RecyclerView headers that answers getAdapter with the adapter passed
 * to its constructor. The timehop listener's header lookups therefore use that adapter, not
 * whatever the base class would resolve.
 */
package com.qualeno.newsmain.Sub.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

public class StickyHeaderDecoration extends StickyRecyclerHeadersTouchListener {
   private StickyRecyclerHeadersAdapter headerAdapter;

   public StickyHeaderDecoration(StickyRecyclerHeadersAdapter adapter, RecyclerView recyclerView, StickyRecyclerHeadersDecoration decoration) {
      super(recyclerView, decoration);
      this.headerAdapter = adapter;
   }

   @Override
   public StickyRecyclerHeadersAdapter getAdapter() {
      return this.headerAdapter;
   }
}
