/*
 * Shows a full-screen AFullView for one symbol read from the launching intent's "symbol" extra.
 * ButterKnife binds the view in doInitSubViews. doInitData then reads the symbol, loads it and
 * chooses a day or night, red-up or red-down market style. onResume and onPause subscribe and
 * unsubscribe the view's live websocket data for that symbol, so all of these rely on fullView
 * being bound first.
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
import com.zaltenia.marketlibrary.ui.national.full.AFullView;

public class QuotesMarketHSFullScreenActivity extends BaseActivity {

    @BindView(R.id.fullView)
    AFullView fullView;

    /**
     * Remains "" only if the intent has no extras; when extras exist but lack "symbol", getString
     * returns null and overwrites it.
     */
    private String symbol = "";

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_a_market_fullscreen;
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
        // Night mode selects the Night styles, and within each mode "isGreenColor" false (the
        // default) selects red-up and true selects red-down; for example, night mode with the
        // preference unset gives NightRedUpMarketStyle.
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
