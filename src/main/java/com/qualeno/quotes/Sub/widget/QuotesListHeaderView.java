/*
 * Header row showing a quote's name, price, change and change rate, filled from either an
 * HSStockEntity or a ForexListEntity. Both setters format the numbers, then choose up, down or
 * flat colours from the sign of the price change. That colour tints the item layout's background,
 * and a matching shadow drawable is set below it but hidden in night mode. The up and down colours
 * follow the isGreenColor preference, which swaps red and green.
 */
package com.qualeno.quotes.Sub.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ThemeUtils;
import com.qualeno.quotes.Sub.utils.NumberFormatUtils;
import com.qualeno.quotes.R;
import com.zaltenia.marketlibrary.data.model.HSStockEntity;
import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;

public class QuotesListHeaderView extends RelativeLayout {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_change)
    TextView mTvChange;
    @BindView(R.id.tv_change_rate)
    TextView mTvChangeRate;
    @BindView(R.id.ll_item)
    LinearLayout itemLayout;
    @BindView(R.id.view_bottom_shadow)
    View viewBottomShadow;


    /**
     * These hold resolved colour ints once initView finishes; mPrecision holds the decimal places
     * last used for the forex price and change.
     */
    private int mNoChangeCFolor;
    private int mUpColor;
    private int mDownColor;
    private int mPrecision;

    public QuotesListHeaderView(Context context) {
        this(context, null);
    }

    public QuotesListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesListHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.quotes_list_header_item, this);
        ButterKnife.bind(this);
        mNoChangeCFolor = ContextCompat.getColor(getContext(), R.color.day_no_change_color);
        // mUpColor and mDownColor hold resource ids here and become colour ints on the next two
        // lines; reading them in between would treat an id as a colour.
        mUpColor = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_block_red : R.color.market_block_green;
        mDownColor = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_block_green : R.color.market_block_red;
        mUpColor = ContextCompat.getColor(getContext(), mUpColor);
        mDownColor = ContextCompat.getColor(getContext(), mDownColor);

    }


    public void setHsHeaderData(HSStockEntity entity) {
        mTvName.setText(entity.getProd_name());
        // Stock price and change always use two decimals; "%s%%" appends one literal percent sign
        // to the formatted rate.
        mTvPrice.setText(NumberFormatUtils.format(entity.getLast_px(), 2));
        mTvChange.setText(NumberFormatUtils.formatSigned(entity.getPx_change(), 2, true));
        mTvChangeRate.setText(String.format("%s%%", NumberFormatUtils.formatSigned(entity.getPx_change_rate(), 2, true)));
        configHSItemColors(entity);
    }


    public void setAllHeaderData(ForexListEntity model) {
        // Runs first so the rate's visibility and the change's weight match the securities type
        // before the texts are set.
        doItemTextDiffShow(model);
        mTvName.setText(model.getProdName());

        // A precision of 0 or below falls back to 2; precision 4, for example, formats price and
        // change to four places while the rate stays at two.
        mPrecision = model.getPricePrecision() > 0 ? model.getPricePrecision() : 2;
        mTvPrice.setText(NumberFormatUtils.format(model.getLastPx(), mPrecision));
        mTvChange.setText(NumberFormatUtils.formatSigned(model.getPxChange(), mPrecision, true));
        mTvChangeRate.setText(String.format("%s%%", NumberFormatUtils.formatSigned(model.getPxChangeRate(), 2, true)));

        configNormalItemColors(model);
    }

    private void configNormalItemColors(ForexListEntity model) {
        int color;
        int background;
        // A positive change picks the up colour, a negative one the down colour, and exactly 0 the
        // flat colour with the gray shadow; the red and green shadows swap with the preference
        // just like the colours.
        if (model.getPxChange() > 0) {
            color = mUpColor;
            background = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_red : R.drawable.header_shadow_green;
        } else if (model.getPxChange() < 0) {
            color = mDownColor;
            background = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_green : R.drawable.header_shadow_red;
        } else {
            color = mNoChangeCFolor;
            background = R.drawable.header_shadow_gray;
        }
        setXmlDrawableColor(itemLayout, color);
        viewBottomShadow.setBackground(getResources().getDrawable(background));
        // The shadow drawable is set even in night mode and only hidden, so showing it again after
        // a mode switch needs another call.
        viewBottomShadow.setVisibility(ThemeUtils.isNightMode() ? GONE : VISIBLE);
    }

    private void configHSItemColors(HSStockEntity model) {
        int color;
        int background;
        // Same sign rule as configNormalItemColors, applied to the stock's price change.
        if (model.getPx_change() > 0) {
            color = mUpColor;
            background = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_red : R.drawable.header_shadow_green;
        } else if (model.getPx_change() < 0) {
            color = mDownColor;
            background = !PrefUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_green : R.drawable.header_shadow_red;
        } else {
            color = mNoChangeCFolor;
            background = R.drawable.header_shadow_gray;
        }
        setXmlDrawableColor(itemLayout, color);
        viewBottomShadow.setBackground(getResources().getDrawable(background));

        viewBottomShadow.setVisibility(ThemeUtils.isNightMode() ? GONE : VISIBLE);
    }


    /**
     * shibor 类型隐藏涨跌幅，涨跌额加粗显示
     */
    private void doItemTextDiffShow(ForexListEntity entity) {
        // A null securities type changes nothing, so a reused view keeps the visibility and
        // typeface set for its previous model.
        if (entity.getSecuritiesType() != null) {
            if (entity.getSecuritiesType().equals("shibor")) {
                mTvChangeRate.setVisibility(GONE);
                // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL; the other branch resets both,
                // so a reused view does not stay bold or keep the rate hidden.
                mTvChange.setTypeface(Typeface.defaultFromStyle(1));
            } else {
                mTvChangeRate.setVisibility(VISIBLE);
                mTvChange.setTypeface(Typeface.defaultFromStyle(0));
            }
        }
    }


    /**
     * Requires the view's background to be a GradientDrawable, or the cast throws. The drawable is
     * mutated first, so setColor changes this view's copy, not the state shared by the resource.
     */
    private void setXmlDrawableColor(View view, int color) {
        ((GradientDrawable) view.getBackground().mutate()).setColor(color);
    }
}
