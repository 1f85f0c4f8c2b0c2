package com.qualeno.newsmain.Sub.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.e;
import com.timehop.stickyheadersrecyclerview.f;
import com.timehop.stickyheadersrecyclerview.g;

/**
 * Hands back the adapter given to the constructor; the parent constructor receives only the
 * RecyclerView and the other object.
 */
public class StickyHeaderDecoration extends g {
   private e headerAdapter;

   public StickyHeaderDecoration(e adapter, RecyclerView recyclerView, f decoration) {
      super(recyclerView, decoration);
      this.headerAdapter = adapter;
   }

   @Override
   public e a() {
      // Returns the same instance stored at construction and never replaces it.
      return this.headerAdapter;
   }
}
