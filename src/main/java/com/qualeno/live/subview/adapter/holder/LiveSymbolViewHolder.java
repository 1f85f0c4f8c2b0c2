/*
 * Shows one market symbol as a single line of icon-font text: a direction icon, the name and the
 * change rate, coloured by rise or fall, and a tap opens its quote page. bind stores the
 * SymbolEntity in the inherited data field. The click handler reads that field when the tap
 * happens, so it always uses the most recent bind. The up, down and no-change formatters match the
 * fund row, except that the figure is changeRate and the no-change case uses the down icon.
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
import com.qualeno.global.model.SymbolEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.live.R;
import com.qualeno.live.R2;

public class LiveSymbolViewHolder extends BaseRecycleViewHolder<Object> {


    @BindView(R2.id.auto_fit_view)
    IconView autoFitIconView;


    @Override
    public int getLayoutId() {
        return R.layout.live_recycler_item_quote;
    }

    public LiveSymbolViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void bind(Object data) {
        // Any data that is not a SymbolEntity fails here with a ClassCastException.
        this.data = (SymbolEntity) data;
        bindDailyChange((SymbolEntity) this.data);
        itemView.setOnClickListener(view -> openQuote(view));
    }

    private void openQuote(View parentView) {
        SymbolEntity data = (SymbolEntity) this.data;
        // Nothing opens unless the symbol reports that it loaded successfully; data.key is
        // appended to the quote path as it is.
        if (null != data && data.isLoadSymbolSuccess()) {
            UrlRouter.open("wscn://qualeno.com/markets/stock/" + data.key, context);
            EventTracker.onEvent(context, "live_quotation");
        }
    }

    private void bindDailyChange(SymbolEntity symbolEntity) {
        // Exactly zero, and also NaN, fall through to bindNoChange.
        if (symbolEntity.changeRate > 0) {
            bindUpChange(symbolEntity);
        } else if (symbolEntity.changeRate < 0) {
            bindDownChange((symbolEntity));
        } else {
            bindNoChange(symbolEntity);
        }
    }

    private void bindNoChange(SymbolEntity symbolEntity) {
        // The fixed grey resource is used here, ignoring the colour preference; the text is "0.00"
        // with no "%".
        int color = ContextCompat.getColor(itemView.getContext(), R.color.day_mode_text_color_666666);
        autoFitIconView.setTextColor(color);
        String leftIcon = ResourceUtils.getString(R.string.icon_quote_down);
        autoFitIconView.setText(leftIcon + " " + symbolEntity.name + "  " + "0.00");
    }

    private void bindDownChange(SymbolEntity symbolEntity) {

        setChangeColor(false, autoFitIconView);
        String s = ResourceUtils.getString(R.string.icon_quote_down) + " "
                + symbolEntity.name
                + "  " + PriceFormatter.format(
                symbolEntity.changeRate)
                + "%";
        autoFitIconView.setText(s);
    }

    private void bindUpChange(SymbolEntity symbolEntity) {
        setChangeColor(true, autoFitIconView);
        // The layout is icon, space, name, two spaces, then "+", the formatted changeRate and "%";
        // the down case adds no sign of its own.
        String s = ResourceUtils.getString(R.string.icon_quote_up) + " "
                + symbolEntity.name
                + "  +" + PriceFormatter.format(
                symbolEntity.changeRate)
                + "%";
        autoFitIconView.setText(s);
    }

    private void setChangeColor(boolean flag, IconView iconView) {
        // With the default false, rises use #FF5959 and falls use #3CBC98; a true isGreenColor in
        // "config" swaps them.
        if (PreferenceUtils.getBoolean("config", "isGreenColor",
                false)) {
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
