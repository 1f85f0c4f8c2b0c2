/*
 * Extends the company list view with a callback that receives the loaded filter groups.
 */
package com.qualeno.it.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.it.model.CompanyEntity;
import com.qualeno.it.model.SearchFilterListEntity;

import java.util.List;

public interface CompanyListView extends ListDataView<CompanyEntity> {
    void showFilters(List<SearchFilterListEntity> filters);
}
