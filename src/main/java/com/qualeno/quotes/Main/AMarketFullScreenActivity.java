/*
 * Shows a full-screen chart for the symbol passed in the "symbol" extra. This activity has no
 * presenter. doInitSubViews binds the AFullView, and initData loads it and applies the colour
 * style chosen by the shared preference.
 */
package com.qualeno.quotes.Main;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;

import com.zaltenia.marketlibrary.ui.national.full.AFullView;

public class AMarketFullScreenActivity extends BaseActivity {


    @BindView(R2.id.fullview)
    AFullView fullView;

    @Override
    public int getLayoutId() {
        return R.layout.quotes_activity_a_market_fullscreen;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        // Binding has to happen here, before initData uses fullView.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // Reads only "symbol", with no "string" fallback, and passes it to the view without
        // conversion.
        String code = bundle.getString("symbol");

        fullView.loadData(code);

        // Uses the same preference as the detail screen: false or unset selects RedUpMarketStyle,
        // and true selects RedDownMarketStyle.
        boolean isGreen = PrefsUtils.getBoolean("config", "isGreenColor", false);
        if (!isGreen) {
            fullView.setMarketAppearance(R.style.RedUpMarketStyle);
        } else {
            fullView.setMarketAppearance(R.style.RedDownMarketStyle);
        }
    }

}
