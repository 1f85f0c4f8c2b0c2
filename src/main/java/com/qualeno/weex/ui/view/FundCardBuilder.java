package com.qualeno.weex.ui.view;

import android.content.Context;
import android.view.View;

import com.qualeno.weex.Analytics;
import com.qualeno.weex.entity.FundEntity;

/**
 * The card of a fund a post relates to (its grid cell); each card shown is counted for the post's fund code.
 */
public class FundCardBuilder {
    private final Context context;
    private final String currentCode;
    private FundEntity fund;

    public FundCardBuilder(Context context, String currentCode) {
        this.context = context;
        this.currentCode = currentCode;
    }

    public FundCardBuilder setFund(FundEntity fund) {
        this.fund = fund;
        return this;
    }

    public View build() {
        Analytics.trackEvent("fund_relatedarticle_fund", currentCode);
        return new FundView(context).bind(fund).getView();
    }
}
