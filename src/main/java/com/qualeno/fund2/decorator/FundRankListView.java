package com.qualeno.fund2.decorator;

import com.qualeno.baseui.base.ListDataView;

/**
 * A fund ranking, paged.
 */
public interface FundRankListView extends ListDataView<Object> {
}
