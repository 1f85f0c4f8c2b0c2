/*
 * Shows the full-screen single-product view. It finds the view in the inflated layout, applies one
 * of four market styles chosen from night mode and the isGreenColor preference, then loads the
 * symbol passed in the intent extras.
 */
package com.qualeno.quotes.Main.activity;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.single.full.SingleFullView;

public class QuotesMarketSingleFullActivity extends BaseActivity {
    private SingleFullView singleFullView;

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_single_full;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        singleFullView = (SingleFullView) mViewQuery.findView(R.id.fullView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The style is applied before the data load starts. The isGreenColor flag reads false when
        // unset.
        if (!PreferenceUtils.isNightMode()) {
            if (!PreferenceUtils.getBoolean("config","isGreenColor",false)) {
                singleFullView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                singleFullView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PreferenceUtils.getBoolean("config","isGreenColor",false)) {
                singleFullView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                singleFullView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }
        // Requires extras with a 'symbol' entry, and there is no 'string' fallback here.
        Bundle extra = getIntent().getExtras();
        String symbol = extra.getString("symbol");
        singleFullView.loadData(symbol);
    }
}
