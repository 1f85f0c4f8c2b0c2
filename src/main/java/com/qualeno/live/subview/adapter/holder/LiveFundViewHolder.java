/*
 * Shows one fund as a single line of icon-font text: a direction icon, the fund name and the daily
 * change, coloured by rise or fall, and a tap opens the fund's detail page. bind casts the data to
 * FundDetailTopEntity and keeps it in the inherited data field. It takes the daily figure from
 * either the monetary or the other-fund block and then hands off to the up, down or no-change
 * formatter. The colours for rises and falls come from a stored preference that is read on every
 * bind.
 */
package com.qualeno.live.subview.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.fund2.model.FundDetailTopEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.live.R;
import com.qualeno.live.R2;

public class LiveFundViewHolder extends BaseRecycleViewHolder<Object> {

    /**
     * One IconView carries the glyph and the text together, so the icon and the numbers are set in
     * a single setText call.
     */
    @BindView(R2.id.auto_fit_view)
    IconView autoFitIconView;


    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_quote;
    }

    public LiveFundViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        // contentLayout is inherited from the base holder and is made transparent once, when the
        // holder is created.
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void bind(Object data) {
        FundDetailTopEntity fundDetailTopEntity = (FundDetailTopEntity) data;
        this.data = fundDetailTopEntity;
        bindDailyChange(fundDetailTopEntity);
        // The lambda captures the data passed to this call, and each bind replaces the listener,
        // so a recycled row always opens the fund it shows now.
        itemView.setOnClickListener(view -> openDetail(data, view));
    }

    private void openDetail(Object dataParams, View parentView) {

        if (null != dataParams) {
            FundDetailTopEntity fundDetailTopEntity = (FundDetailTopEntity) dataParams;
            String code = fundDetailTopEntity.code;
            // code must be non-null. replace removes every ".FD", not only the suffix: "ABC.FD"
            // becomes "ABC", and "A.FDB.FD" becomes "AB".
            if (code.endsWith(".FD"))
                code = code.replace(".FD", "");
            UrlRouter.open("wscn://qualeno.com/fund/detail/" + code, context);
            EventTracker.onEvent(context, "live_fund");
        }
    }

    private void bindDailyChange(FundDetailTopEntity fundDetailTopEntity) {
        // The block chosen by is_monetary_fund must be non-null; the other block is not read.
        double changePercent = fundDetailTopEntity.is_monetary_fund ?
                fundDetailTopEntity.monetary_fund.daily : fundDetailTopEntity.other_fund.daily;

        // Exactly zero, and also NaN (both comparisons are false), fall through to bindNoChange.
        if (changePercent > 0) {
            bindUpChange(fundDetailTopEntity, changePercent);
        } else if (changePercent < 0) {
            // The negative value is passed as it is; no sign is added here, unlike the "+" written
            // in bindUpChange.
            bindDownChange(fundDetailTopEntity, (changePercent));
        } else {
            bindNoChange(fundDetailTopEntity);
        }
    }

    private void bindNoChange(FundDetailTopEntity fundDetailTopEntity) {
        // The no-change case always uses the fixed grey resource and ignores the colour
        // preference; it shows the up icon and "0.00" with no "%".
        int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_666666);
        autoFitIconView.setTextColor(color);
        String leftIcon = ResourceUtils.getString(R.string.icon_fund_up);
        autoFitIconView.setText(leftIcon + " " + fundDetailTopEntity.name + "  " + "0.00");
    }

    private void bindDownChange(FundDetailTopEntity fundDetailTopEntity, double changePercent) {
        setChangeColor(false, autoFitIconView);
        String s = ResourceUtils.getString(R.string.icon_fund_down) + " "
                + fundDetailTopEntity.name
                + "  " + PriceFormatter.format(
                changePercent)
                + "%";
        autoFitIconView.setText(s);
    }

    private void bindUpChange(FundDetailTopEntity fundDetailTopEntity, double changePercent) {

        setChangeColor(true, autoFitIconView);
        // The layout is icon, space, name, two spaces, then "+", the formatter's output and "%".
        String s = ResourceUtils.getString(R.string.icon_fund_up) + " "
                + fundDetailTopEntity.name
                + "  +" + PriceFormatter.format(
                changePercent)
                + "%";
        autoFitIconView.setText(s);
    }

    private void setChangeColor(boolean flag, IconView iconView) {
        // With the default false, rises use #FF5959 and falls use #3CBC98; setting isGreenColor in
        // "config" swaps the two.
        if (PreferenceUtils.getBoolean("config", "isGreenColor", false)) {
            if (flag) {
                iconView.setTextColor(Color.parseColor("#3CBC98"));
            } else {
                iconView.setTextColor(Color.parseColor("#FF5959"));
            }
        } else {
            if (flag) {
                iconView.setTextColor(Color.parseColor("#FF5959"));
            } else {
                iconView.setTextColor(Color.parseColor("#3CBC98"));
            }
        }
    }
}
