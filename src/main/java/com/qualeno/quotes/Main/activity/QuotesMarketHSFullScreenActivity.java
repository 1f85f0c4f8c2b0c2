/*
 * Shows a full-screen market view for one symbol. ButterKnife fills the view field after the
 * layout is inflated. Data setup then reads the symbol from the launching intent, loads it into
 * the view, and applies one of four market styles chosen from night mode and the stored colour
 * preference.
 */
package com.qualeno.quotes.Main.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.zaltenia.marketlibrary.ui.national.full.AFullView;

public class QuotesMarketHSFullScreenActivity extends BaseActivity {
    @BindView(R2.id.fullView)
    AFullView fullView;
    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_a_market_fullscreen;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // fullView stays null until this bind call has run.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Requires the intent to carry extras with a 'symbol' entry.
        Bundle extra = getIntent().getExtras();
        String symbol = extra.getString("symbol");
        fullView.loadData(symbol);
        // Night mode selects the Night styles. The config flag isGreenColor, which reads false
        // when unset, switches from the RedUp style to the RedDown style.
        if (!PreferenceUtils.isNightMode()) {
            if (!PreferenceUtils.getBoolean("config","isGreenColor",false)) {
                fullView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PreferenceUtils.getBoolean("config","isGreenColor",false)) {
                fullView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }
    }
}
