/*
 * Shows a full-screen chart for one forex symbol. It picks a market colour style from night mode
 * and the isGreenColor preference, reads the symbol from the launching intent and loads it into
 * the bound ForexFullView. Live updates are subscribed on resume and released on pause for that
 * symbol.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

public class QuotesMarketForexFullScreenActivity extends BaseActivity {
    /**
     * Assigned by ButterKnife.bind in doInitSubViews and null until then.
     */
    @BindView(R.id.fullView) ForexFullView fullView;
    /**
     * Starts empty. doInitData replaces it with the "symbol" extra, which Bundle.getString returns
     * as null when the key is missing.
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

    @Override public void doInitData() {
        super.doInitData();
        // Four styles come from two flags. In day mode, isGreenColor false (its default) gives
        // RedUpMarketStyle and true gives RedDownMarketStyle; night mode picks the Night variants
        // the same way.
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
        // Loads whatever symbol holds, including the empty default when the intent carried no
        // extras.
        fullView.loadData(symbol);
    }

    @Override public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
    }

    @Override public int doGetContentViewId() {
        return R.layout.quotes_activity_forex_fullscreen;
    }
}
