/*
 * Shows a single forex symbol in a full-screen ForexFullView. doInitSubViews binds fullView
 * through ButterKnife, and initData then picks a colour style from a saved preference and loads
 * the symbol passed in the intent extras.
 */
package com.qualeno.quotes.Main;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import com.zaltenia.marketlibrary.ui.foreign.full.ForexFullView;

public class ForexMarketFullScreenActivity extends BaseActivity {
    @BindView(R2.id.full_view)
    ForexFullView fullView;

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_forex_fullscreen;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The "isGreenColor" flag under "config" defaults to false, so with no saved preference
        // RedUpForexStyle is applied.
        if (!PrefsUtils.getBoolean("config", "isGreenColor", false)) {
            fullView.setMarketAppearance(R.style.RedUpForexStyle);
        } else {
            fullView.setMarketAppearance(R.style.RedDownForexStyle);
        }
        // getExtras() is null when the intent carries no extras, so the launcher must supply a
        // bundle. A missing "symbol" key yields null.
        String symbol = getIntent().getExtras().getString("symbol");
        fullView.loadData(symbol);
    }
}
