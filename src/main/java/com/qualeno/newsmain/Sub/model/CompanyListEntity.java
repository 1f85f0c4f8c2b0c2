/*
 * Company list for BaseListEntity. getResults returns the items field itself without copying, and
 * setResults swaps in a new list.
 */
package com.qualeno.newsmain.Sub.model;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class CompanyListEntity extends BaseListEntity<CompanyEntity> {
   public List<CompanyEntity> items;

   @Override
   public List<CompanyEntity> getResults() {
      return this.items;
   }

   @Override
   public void setResults(List<CompanyEntity> items) {
      this.items = items;
   }
}
