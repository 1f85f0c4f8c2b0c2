package com.qualeno.fund2.decorator;

import android.view.View;

import com.qualeno.baseui.base.ListDataView;

/**
 * The fund summary page: the overview rows, paged.
 */
public interface FundBriefView extends ListDataView<Object> {

    void doInitSubViews(View view);

    void doInitData();
}
