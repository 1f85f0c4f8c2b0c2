/*
 * Shows up to two action buttons under a fund's detail page and sends a tap to the matching web
 * page. setData picks the buttons from the fund's enable flags, its status and its offer dates,
 * and it stores the product id and fund code that onClick uses later. onClick does nothing until
 * the user is logged in and setData has given a positive product id. Button 1 opens the buy page,
 * with a purchase or subscribe label, and button 2 opens the regular-investment page.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeno.weex.R;
import com.qualeno.weex.Analytics;
import com.qualeno.weex.UserManager;
import com.qualeno.weex.constant.WebUrlType;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.utils.UrlRouter;
import com.qualeno.weex.utils.WeexUtil;

public class FundsDetailFooterView extends FrameLayout implements View.OnClickListener {
    private TextView mTvFooter1;
    private TextView mTvFooter2;
    private LinearLayout mFooter;

    private int mProductId;
    private String mFundCode;

    public FundsDetailFooterView(Context context) {
        super(context);
        initView();
    }

    public FundsDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FundsDetailFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_funds_detail_footer, this);
        mTvFooter1 = (TextView) findViewById(R.id.tv_footer_1);
        mTvFooter2 = (TextView) findViewById(R.id.tv_footer_2);
        mFooter = (LinearLayout) findViewById(R.id.footer);

        mTvFooter1.setOnClickListener(this);
        mTvFooter2.setOnClickListener(this);
    }

    public void setData(FundDetailEntity entity, int productId, String fundCode) {
        mProductId = productId;
        this.mFundCode = fundCode;

        // Purchase needs buyEnable "Y", status "active" and an offer start already past. For
        // example, an active fund that started yesterday shows the purchase label, whatever its
        // end date.
        if ("Y".equals(entity.getBuyEnable()) && "active".equals(entity.getStatus())
                && entity.getIpoStartDate() < System.currentTimeMillis()) {
            //交易
            setFooter1Info(getContext().getString(R.string.weex_detail_purchase), View.VISIBLE);
            // The container is shown whenever a button is. The else branches below leave the
            // container's visibility as it was.
            setFooterVisibility(View.VISIBLE);

        } else if ("Y".equals(entity.getIpoEnable()) && "ipo".equals(entity.getStatus())
                && entity.getIpoStartDate() < System.currentTimeMillis() && entity.getIpoEndDate() > System.currentTimeMillis()) {
            //认购
            setFooter1Info(getContext().getString(R.string.weex_detail_subscribe), View.VISIBLE);
            setFooterVisibility(View.VISIBLE);

        } else {
            // Clearing the text also matters to onClick, because an empty label matches neither
            // analytics branch there.
            setFooter1Info("", GONE);

        }

        // Button 2 is decided apart from button 1, so both can show. An active fund with buy and
        // regular investment enabled and its offer ended shows purchase plus the
        // regular-investment button.
        if ("Y".equals(entity.getRspEnable()) && "active".equals(entity.getStatus())
                && entity.getIpoEndDate() < System.currentTimeMillis()) {
            setFooter2Info(getContext().getString(R.string.weex_detail_aip), View.VISIBLE);
            setFooterVisibility(View.VISIBLE);

        } else {
            setFooter2Info("", GONE);
        }

    }

    private void setFooter1Info(String name, int visibility) {
        mTvFooter1.setText(name);
        mTvFooter1.setVisibility(visibility);

    }

    private void setFooter2Info(String name, int visibility) {
        mTvFooter2.setText(name);
        mTvFooter2.setVisibility(visibility);

    }

    private void setFooterVisibility(int visibility) {
        mFooter.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Returns quietly with no prompt when the token does not count as logged in.
        if(!WeexUtil.isLoggedIn(UserManager.getInstance().getToken())) return;
        // mProductId stays 0 until setData runs, so taps before then are ignored.
        if(mProductId <= 0) return;

        if (v.getId() == R.id.tv_footer_1) {
            //交易或认购
            if(getContext().getString(R.string.weex_detail_purchase).equals(mTvFooter1.getText().toString())) {
                // The event is chosen by comparing the visible label with the string resources, so
                // the label set in setData decides which event is logged.
                Analytics.trackEvent("fund_detail_purchase", mFundCode);

            } else if (getContext().getString(R.string.weex_detail_subscribe).equals(mTvFooter1.getText().toString())) {
                Analytics.trackEvent("fund_detail_subscribe", mFundCode);
            }

            // Purchase and subscribe both open the same buy page. Only the product id is passed.
            Bundle bundle = new Bundle();
            bundle.putInt("product_id", mProductId);
            UrlRouter.open(getContext(), WebUrlType.URL_INVESTOR_BUY, bundle);

        } else if (v.getId() == R.id.tv_footer_2) {
            //定投
            Analytics.trackEvent("fund_detail_aip", mFundCode);

            Bundle bundle = new Bundle();
            bundle.putInt("product_id", mProductId);
            UrlRouter.open(getContext(), WebUrlType.URL_INVESTOR_RSP, bundle);
        }
    }
}
