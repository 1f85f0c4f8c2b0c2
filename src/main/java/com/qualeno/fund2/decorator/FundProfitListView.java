package com.qualeno.fund2.decorator;

import com.qualeno.baseui.base.ListDataView;

/**
 * A fund's dividends, paged.
 */
public interface FundProfitListView extends ListDataView<Object> {
}
