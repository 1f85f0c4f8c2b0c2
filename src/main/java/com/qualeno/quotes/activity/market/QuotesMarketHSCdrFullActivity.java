/*
 * Shows a full-screen ACdrFullView for one symbol taken from the launching intent's "symbol"
 * extra. doInitSubViews binds the view through ButterKnife. doInitData then reads the symbol,
 * starts loading and applies one of four market styles. onResume and onPause start and stop the
 * view's live websocket subscription for that same symbol, so every later method depends on
 * fullView already being bound.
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
import com.zaltenia.marketlibrary.ui.national.full.cdr.ACdrFullView;

public class QuotesMarketHSCdrFullActivity extends BaseActivity {

    @BindView(R.id.fullView)
    ACdrFullView fullView;

    /**
     * Stays "" only when the intent carries no extras; if extras exist without a "symbol" key,
     * Bundle.getString replaces it with null.
     */
    private String symbol = "";

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_a_cdr_full;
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
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            symbol = bundle.getString("symbol");
        }

        fullView.loadData(symbol);
        // The style comes from night mode crossed with the "isGreenColor" preference (default
        // false), giving four cases: for example, day mode with the preference unset gives
        // RedUpMarketStyle, and night mode with it true gives NightRedDownMarketStyle.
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
    }
}
