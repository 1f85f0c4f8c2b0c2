/*
 * Carousel list for BaseListEntity. getResults returns the items field itself without copying, and
 * setResults swaps in a new list.
 */
package com.qualeno.newsmain.Sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ITCarouselListEntity extends BaseListEntity<ITCarouseEntity> {
   public List<ITCarouseEntity> items;

   @Override
   public List<ITCarouseEntity> getResults() {
      return this.items;
   }

   @Override
   public void setResults(List<ITCarouseEntity> items) {
      this.items = items;
   }
}
