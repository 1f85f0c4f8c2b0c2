package com.qualeno.fund2.decorator;

import android.view.View;

import com.qualeno.baseui.base.ListDataView;

import java.util.List;

/**
 * The fund holdings page: one tab per report period, and the holdings of the chosen period.
 */
public interface FundHoldView extends ListDataView<Object> {

    void doInitSubViews(View view);

    void doInitData();

    void showTabTitles(List<String> titles);
}
