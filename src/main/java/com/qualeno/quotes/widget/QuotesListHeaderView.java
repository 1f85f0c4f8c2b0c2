/*
 * Renders a header card for one stock: name, last price, absolute change and percentage change,
 * with the card background and a bottom shadow chosen from the sign of the price change. Child
 * views are bound through ButterKnife during construction, and the up and down colors are resolved
 * once from the "isGreenColor" preference, which swaps whether rises show green or red. Callers
 * fill the card with setHsHeaderData, which uses a fixed two decimals, or setAllHeaderData, which
 * uses each stock's own precision; bindSkeletonUI instead tints the card background to a fixed
 * placeholder color.
 */
package com.qualeno.quotes.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesListHeaderView extends RelativeLayout {
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_change_rate)
    TextView mTvChangeRate;
    @BindView(R2.id.tv_change)
    TextView mTvChange;
    @BindView(R2.id.ll_item)
    LinearLayout itemLayout;

    @BindView(R2.id.view_bottom_shadow)
    View viewBottomShadow;

    private int mNoChangeColor;
    /**
     * With isGreenColor true, up resolves to market_green and down to market_red; otherwise the
     * reverse.
     */
    private int mUpColor;
    private int mDownColor;
    private int mPrecision;//精度，小数位数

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
        // Binding must follow the inflate so the annotated children exist when ButterKnife looks
        // them up.
        ButterKnife.bind(this);
        mNoChangeColor = ContextCompat.getColor(getContext(), R.color.day_no_change_color);
        // These fields first hold color resource IDs picked by the preference; the next two lines
        // overwrite them with resolved color values.
        mUpColor = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_green : R.color.market_red;
        mDownColor = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_red : R.color.market_green;
        mUpColor = ContextCompat.getColor(getContext(), mUpColor);
        mDownColor = ContextCompat.getColor(getContext(), mDownColor);
    }

    /**
     * Uses two decimals for price and change whatever the entity's precision is; the rate gets a
     * literal percent sign through the %% escape.
     */
    public void setHsHeaderData(QuotesStockEntity stockEntity) {
        mTvName.setText(stockEntity.prodName);
        mTvPrice.setText(QuotesColorUtils.formatNumber(stockEntity.lastPx, 2));
        mTvChange.setText(QuotesColorUtils.formatSignedNumber(stockEntity.pxChange, 2, true));
        mTvChangeRate.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(stockEntity.pxChangeRate, 2, true)));
        configNormalItemColors(stockEntity);
    }


    /**
     * Unlike setHsHeaderData, this first forces the rate view visible and the change text to
     * normal weight, then formats price and change with the stock's own precision while the rate
     * stays at two decimals.
     */
    public void setAllHeaderData(QuotesStockEntity stockEntity) {
        doItemTextDiffShow(stockEntity);
        mTvName.setText(stockEntity.prodName);
        // Example: pricePrecision 3 gives three decimals; 0 or a negative value falls back to 2.
        mPrecision = stockEntity.pricePrecision > 0 ? stockEntity.pricePrecision : 2;
        mTvPrice.setText(QuotesColorUtils.formatNumber(stockEntity.lastPx, mPrecision));
        mTvChange.setText(QuotesColorUtils.formatSignedNumber(stockEntity.pxChange, mPrecision, true));
        mTvChangeRate.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(stockEntity.pxChangeRate, 2, true)));
        configNormalItemColors(stockEntity);
    }

    private void doItemTextDiffShow(QuotesStockEntity stockEntity) {

        mTvChangeRate.setVisibility(View.VISIBLE);
        mTvChange.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

    }

    /**
     * 正常状态下设置颜色
     *
     * @param stockEntity
     */
    private void configNormalItemColors(QuotesStockEntity stockEntity) {
        int drawableResEnd = 0;
        int drawableResStart = 0;

        // A positive change picks the up drawables, a negative one the down drawables, and exactly
        // zero the neutral pair; isGreenColor swaps which of red and green means up, matching the
        // colors resolved in initView.
        if (stockEntity.pxChange > 0) {
            drawableResEnd = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_green : R.drawable.header_shadow_red;
            drawableResStart = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.quotes_list_header_green_bg : R.drawable.quotes_list_header_red_bg;
        } else if (stockEntity.pxChange < 0) {
            drawableResEnd = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.header_shadow_red : R.drawable.header_shadow_green;
            drawableResStart = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.drawable.quotes_list_header_red_bg : R.drawable.quotes_list_header_green_bg;
        } else {
            drawableResEnd = R.drawable.header_shadow_gray;
            drawableResStart = R.drawable.quotes_list_header_no_bg;
        }
        // Only the backgrounds of the item layout and shadow change here; text colors are left as
        // they were.
        itemLayout.setBackground(getResources().getDrawable(drawableResStart));
        viewBottomShadow.setBackground(getResources().getDrawable(drawableResEnd));
        // In night mode the shadow is hidden outright, even though its background was just set.
        viewBottomShadow.setVisibility(StatusBarUtils.isNightMode() ? View.GONE : VISIBLE);
    }


    /**
     * Gives the card a loading placeholder look by recoloring its background shape in place.
     */
    public void bindSkeletonUI() {
        setXmlDrawableColor(itemLayout, ContextCompat.getColor(getContext(), R.color.day_mode_color_e6e6e6));
    }

    private void setXmlDrawableColor(View view, int color) {
        // The background must be a GradientDrawable for this cast to hold; mutate keeps the
        // recolor from reaching other views that share the same drawable state.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();
        drawable.setColor(color);
    }
}
