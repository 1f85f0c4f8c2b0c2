package com.qualeno.fund2.decorator;

import com.qualeno.baseui.base.ListDataView;

/**
 * A fund's bulletins, paged.
 */
public interface FundNewsView extends ListDataView<Object> {
}
