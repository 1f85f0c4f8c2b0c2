/*
 * Channel list for BaseListEntity. getResults hands out the items field itself, so callers that
 * mutate it change this entity.
 */
package com.qualeno.newsmain.Sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class AStockChannelListEntity extends BaseListEntity<AStockChannelEntity> {
   public List<AStockChannelEntity> items;

   @Override
   public List<AStockChannelEntity> getResults() {
      return this.items;
   }

   @Override
   public void setResults(List<AStockChannelEntity> items) {
      this.items = items;
   }
}
