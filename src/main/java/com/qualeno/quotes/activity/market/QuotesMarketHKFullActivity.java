/*
 * Shows a full-screen chart for one symbol in an HKFullView. doInitSubViews finds the view through
 * mViewQuery, and doInitData picks one of four market styles from night mode and the isGreenColor
 * preference, then loads the symbol from the intent extras. Live updates are subscribed on resume
 * and released on pause for the same symbol field.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.hk.HKFullView;

public class QuotesMarketHKFullActivity extends BaseActivity {
    /**
     * Found in doInitSubViews. doInitData and both lifecycle methods dereference it, so that
     * lookup has to happen before them.
     */
    private HKFullView fullView;
    /**
     * Stays empty if the intent has no extras; if extras exist without a "symbol" key,
     * Bundle.getString makes it null.
     */
    private String symbol = "";

    @Override protected void onResume() {
        super.onResume();
        fullView.subscribeWsReal(symbol);
    }


    @Override protected void onPause() {
        super.onPause();
        fullView.unSubscribeWsReal(symbol);
    }

    @Override public int doGetContentViewId() {
        return R.layout.quotes_activity_hk_full;
    }

    @Override public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        fullView = (HKFullView) mViewQuery.findView(R.id.fullView);
    }

    @Override public void doInitData() {
        super.doInitData();
        // In day mode, isGreenColor false (the default) gives RedUpMarketStyle and true gives
        // RedDownMarketStyle; night mode chooses the Night variants by the same test.
        if (!StatusBarUtils.isNightMode()) {
            if (!PreferenceUtils.getBoolean("config",
                    "isGreenColor",
                    false)) {
                fullView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PreferenceUtils.getBoolean("config",
                    "isGreenColor",
                    false)) {
                fullView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            symbol = bundle.getString("symbol");
        }
        // Loads whatever symbol now holds, including the empty default.
        fullView.loadData(symbol);
    }
}
