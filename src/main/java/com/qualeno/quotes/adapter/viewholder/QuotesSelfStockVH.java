/*
 * Renders one watchlist stock row: name, code, last price, absolute and percentage change, update
 * time, and for US stocks an extra quote block labelled by ex_type. bind first settles
 * market-specific visibility in bindMarketState. It then fills prices with the entity's price
 * precision, styles the change views from their values through QuotesColorUtils and overrides the
 * percentage for halted stocks. Last, it hands the entity's item resource to the cover view.
 * Before real data arrives, onSkeletonBind fills the same texts with placeholders. Holders are
 * recycled, so a visibility set in one bind carries over unless a later market branch resets it.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.widget.QuotesItemCoverView;

public class QuotesSelfStockVH extends QuotesBaseListVH<QuotesStockEntity> {


    public QuotesItemCoverView itemCoverView;
    public TextView leftText;//名称
    public TextView middleText;//最新
    public TextView rightText;//涨跌%
    public TextView symbolText;//代码
    public TextView rangeText;//涨跌


    private TextView updateTimeText;

    /**
     * Container for the US extra quote. It is shown only for US rows with a non-empty ex_type.
     */
    private RelativeLayout usExLayout;

    private TextView usExNameText;

    private TextView usExChangeRateText;

    private TextView usExPxText;

    public QuotesSelfStockVH(Context context) {
        super(context);
        itemCoverView = (QuotesItemCoverView) itemView.findViewById(R.id.rl_item);
        leftText = (TextView) itemView.findViewById(R.id.item_left);
        middleText = (TextView) itemView.findViewById(R.id.item_middle);
        rightText = (TextView) itemView.findViewById(R.id.item_right);
        symbolText = (TextView) itemView.findViewById(R.id.item_symbol);
        rangeText = (TextView) itemView.findViewById(R.id.item_range);
        updateTimeText = (TextView) itemView.findViewById(R.id.tv_quotes_normal_item_updateTime);
        usExLayout = (RelativeLayout)itemView.findViewById(R.id.rl_us_ex);
        usExNameText = (TextView)itemView.findViewById(R.id.tv_us_ex_name);
        usExChangeRateText = (TextView)itemView.findViewById(R.id.tv_us_ex_change_rate);
        usExPxText  = (TextView)itemView.findViewById(R.id.tv_us_ex_px);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_sub_item;
    }


    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        // Placeholder spans from the skeleton entity. The name gets the largest fraction (0.3),
        // and the time and change get the smallest (0.1).
        leftText.setText(skeletonEntity.getSpannableString(0, 0.3f));
        symbolText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        middleText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        updateTimeText.setText(skeletonEntity.getSpannableString(0, 0.1f));
        rightText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        rangeText.setText(skeletonEntity.getSpannableString(0, 0.1f));
    }

    @Override
    public void bind(QuotesStockEntity object) {
        // Runs first so the visibility of the time and change views is settled before their texts
        // are set.
        bindMarketState(object);
        leftText.setText(object.prodName);
        // Falls back to prodCode when no display symbol is present.
        symbolText.setText(object.symbol == null ? object.prodCode : object.symbol);
        // A precision of 0 is treated as unset and replaced by 2. For example, pricePrecision 3
        // formats lastPx and pxChange with 3 decimals, while 0 gives 2. The percentage below
        // always uses 2.
        int precision = object.pricePrecision == 0 ? 2 : object.pricePrecision;
        middleText.setText(QuotesColorUtils.formatNumber(object.lastPx, precision));

        rangeText.setText(QuotesColorUtils.formatSignedNumber(object.pxChange, precision, true));
        // The formatted signed rate gets a literal percent sign appended; "%%" is the escaped form
        // for String.format.
        rightText.setText(String.format("%s%%",QuotesColorUtils.formatSignedNumber(object.pxChangeRate, 2, true)));

        // The rounded background is set again on every bind, before setBackgroundByChange styles
        // it from the rate.
        rightText.setBackground(context.getResources().getDrawable
                (R.drawable.quotes_item_round_rec_bg));
        QuotesColorUtils.setBackgroundByChange(rightText, object.pxChangeRate);
        QuotesColorUtils.setTextColorByChange(context, rangeText, object.pxChange);

        // Only "HALT" is handled. Its percentage text becomes 停牌 (halted) with the background used
        // for a zero change, replacing the values set above.
        if (!TextUtils.isEmpty(object.tradeStatus)) {
            switch (object.tradeStatus) {
                case "HALT":
                    rightText.setText("停牌");
                    QuotesColorUtils.setBackgroundByChange(rightText, 0.0);
                    break;
            }
        }

        // Runs last, after all texts are set.
        startItemAlpha(object);
    }

    private void startItemAlpha(QuotesStockEntity object) {
        int itemBackgroundRes = object.getItemResId();
        itemCoverView.startAlpha(itemBackgroundRes);
    }

    private void bindMarketState(QuotesStockEntity object) {
        // Set for every market before the switch. A null marketType therefore returns with the
        // time filled but every visibility left as an earlier bind of this holder set it.
        updateTimeText.setText(TimeFormatter.formatTime(object.updateTime));

        if(object.marketType == null){
            return;
        }
        switch (object.marketType){
            // These markets hide the update time, the change and the US extra block; rightText
            // keeps its current visibility.
            case "mdc":
            case "HK":
            case "discrete":
                updateTimeText.setVisibility(View.GONE);
                rangeText.setVisibility(View.GONE);
                setUsExVisibility(View.GONE);
                break;
            case "US":
                updateTimeText.setVisibility(View.GONE);
                rangeText.setVisibility(View.GONE);
                // An empty ex_type hides the block. "before" picks the before label and any other
                // value picks the after label.
                if(TextUtils.isEmpty(object.ex_type)){
                    setUsExVisibility(View.GONE);
                }else {
                    usExNameText.setText(ResourceUtils.getString(TextUtils.equals("before", object.ex_type) ?
                            R.string.info_us_ex_before : R.string.info_us_ex_after));
                    usExChangeRateText.setText(String.format("%s%%",
                            QuotesColorUtils.formatSignedNumber(object.ex_px_change_rate, 2, true)));
                    usExPxText.setText(QuotesColorUtils.formatNumber(object.ex_last_px,2));
                    setUsExVisibility(View.VISIBLE);
                }
                break;
            // Unknown market types make visible again everything the other branches may have
            // hidden on a recycled holder. The time text is set a second time here.
            default:
                rightText.setVisibility(View.VISIBLE);
                updateTimeText.setVisibility(View.VISIBLE);
                rangeText.setVisibility(View.VISIBLE);
                setUsExVisibility(View.GONE);
                updateTimeText.setText(TimeFormatter.formatTime(object.updateTime));
                break;
        }
    }


    /**
     * Sets both the container and its price text, so the two stay in step.
     */
    private void setUsExVisibility(int visibility){
        usExLayout.setVisibility(visibility);
        usExPxText.setVisibility(visibility);
    }


    /**
     * Pairs with startAlpha in bind: the cover view is detached when the holder is recycled.
     */
    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        itemCoverView.detach();
    }

}
