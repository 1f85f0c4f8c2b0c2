/*
 * Full-screen SingleFullView for one symbol. doInitSubViews finds the view through the base
 * class's mViewQuery. doInitData applies a day or night, red-up or red-down style and then loads
 * the symbol from the "symbol" extra. onResume and onPause subscribe and unsubscribe live data for
 * that symbol.
 */
package com.qualeno.quotes.activity.market;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.single.full.SingleFullView;

public class QuotesMarketSingleFullActivity extends BaseActivity {

    private SingleFullView fullView;

    /**
     * Starts null, so with no intent extras both loadData and the websocket calls receive null.
     */
    private String symbol;

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_single_full;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullView.subscribeWsReal(symbol);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fullView.unSubscribeWsReal(symbol);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // fullView stays null until this runs, and every other method here dereferences it.
        fullView = (SingleFullView) mViewQuery.findView(R.id.fullView);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The style is set before loadData here; the choice is night mode crossed with the
        // "isGreenColor" preference, whose default false selects the red-up variants.
        if (!StatusBarUtils.isNightMode()) {
            boolean isGreenType = PreferenceUtils.getBoolean("config", "isGreenColor", false);
            if (!isGreenType) {
                fullView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            boolean isGreenType = PreferenceUtils.getBoolean("config", "isGreenColor", false);
            if (!isGreenType) {
                fullView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            symbol = bundle.getString("symbol");
        }

        fullView.loadData(symbol);
    }
}
