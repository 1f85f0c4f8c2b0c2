/*
 * Shows a full-screen HK market view for the symbol passed in the "symbol" extra. It applies the
 * same day/night and colour-preference style choice as the detail screen before loading data.
 */
package com.qualeno.quotes.Main.activity;

import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ThemeHelper;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.hk.HKFullView;

public class QuotesMarketHKFullActivity extends BaseActivity {
    private HKFullView fullView;

    @Override
    public int doGetContentViewId() {
        return R.Layouts.quotes_activity_hk_full;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        fullView = (HKFullView) mViewQuery.findView(R.Ids.fullView);

    }

    @Override
    public void doInitData() {
        super.doInitData();

        // Night mode and the "isGreenColor" preference pick one of four styles, as on the detail
        // screen.
        if (!ThemeHelper.isNightMode()) {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                fullView.setMarketAppearance(R.Styles.RedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.Styles.RedDownMarketStyle);
            }
        } else {
            if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
                fullView.setMarketAppearance(R.Styles.NightRedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.Styles.NightRedDownMarketStyle);
            }
        }
        // The symbol is read only from the "symbol" key, which the detail screen's market click
        // supplies.
        String symbol=getIntent().getExtras().getString("symbol");
        fullView.loadData(symbol);

    }

}
