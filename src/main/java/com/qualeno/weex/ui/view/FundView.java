package com.qualeno.weex.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.qualeno.weex.Analytics;
import com.qualeno.weex.R;
import com.qualeno.weex.entity.FundEntity;
import com.qualeno.weex.ui.funds.FundsDetailActivity;

/**
 * A fund's cell in a funds grid; a tap opens the fund. The source (e.g. the topic) shows above it.
 */
public class FundView {
    private final Context context;
    private final String source;
    private final View view;

    public FundView(Context context) {
        this(context, null);
    }

    public FundView(Context context, String source) {
        this.context = context;
        this.source = source;
        view = LayoutInflater.from(context).inflate(R.layout.view_fund_cell, null);
    }

    public FundView bind(final FundEntity fund) {
        TextView sourceView = (TextView) view.findViewById(R.id.tv_source);
        sourceView.setText(source);
        sourceView.setVisibility(source == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title)).setText(fund.getFundId());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("fund_card_click", fund.getFundId());
                Intent intent = new Intent(context, FundsDetailActivity.class);
                // The fund's id is the only key the card holds, so it stands for the code too.
                intent.putExtra(FundsDetailActivity.FUND_ID_EXTRA, fund.getFundId());
                intent.putExtra(FundsDetailActivity.FUND_CODE_EXTRA, fund.getFundId());
                context.startActivity(intent);
            }
        });
        return this;
    }

    public View getView() {
        return view;
    }
}
