/*
 * Ties the generic list view to CompanyTrendEntity items and adds no methods.
 */
package com.qualeno.it.view;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.it.model.CompanyTrendEntity;

public interface CompanyTrendView extends ListDataView<CompanyTrendEntity> {
}
