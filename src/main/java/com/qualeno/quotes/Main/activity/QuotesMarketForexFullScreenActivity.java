/*
 * Shows a full-screen forex chart for the symbol passed under "symbol" in the intent extras.
 * ButterKnife binds fullView in doInitSubViews, and doInitData then picks the chart style from
 * night mode and the isGreenColor preference before loading the symbol, so binding must happen
 * first.
 */
package com.qualeno.quotes.Main.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

public class QuotesMarketForexFullScreenActivity extends BaseActivity {
    @BindView(R.id.fullView)
    ForexFullView fullView;

    @Override
    public void doInitData() {
        super.doInitData();
        // Four styles: day or night, each with red-up when isGreenColor is false (its default) and
        // red-down when true.
        if (!PreferenceUtils.isNightMode()) {
            if (!PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
                fullView.setMarketAppearance(R.style.RedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.RedDownMarketStyle);
            }
        } else {
            if (!PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
                fullView.setMarketAppearance(R.style.NightRedUpMarketStyle);
            } else {
                fullView.setMarketAppearance(R.style.NightRedDownMarketStyle);
            }
        }

        Bundle bundle = getIntent().getExtras();
        // Only "symbol" is read here, unlike the detail screen's "string" fallback.
        String symbol = bundle.getString("symbol");
        fullView.loadData(symbol);
    }

    @Override
    public void doInitSubViews(View savedInstanceState) {
        super.doInitSubViews(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_forex_fullscreen;
    }

}
