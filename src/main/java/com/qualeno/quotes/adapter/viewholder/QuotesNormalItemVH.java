/*
 * Binds one stock quote row with the name, the symbol or a code fallback, and the last price. The
 * change percent sits on a badge tinted by the sign of the change. The row background then briefly
 * flashes when its highlight resource changes. onContentViewCreated does the view lookups and the
 * up/down color choice, so bind and onSkeletonBind rely on it having run. The flash uses shared
 * state: lastProdCode spots recycling for another stock, currentBgRes holds the last highlight,
 * and one AlphaAnimation started by a delayed Runnable fades the row before its listener resets
 * the background.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesNormalItemVH extends QuotesBaseListVH<QuotesStockEntity> {
    public View rowView;
    public TextView leftText;
    public TextView middleText;
    public TextView rightText;
    public TextView symbolText;
    public TextView rangeText;
    /**
     * Highlight resource currently on the row; transparent means no flash is pending or the last
     * one has finished.
     */
    private int currentBgRes = android.R.color.transparent;
    private AlphaAnimation blinkAnimation;

    private TextView updateTimeText;
    private RelativeLayout usExRow;
    private TextView usExPxText;
    /**
     * Color resource ids rather than resolved colors; bind resolves them through
     * ContextCompat.getColor.
     */
    private int upColor;
    private int downColor;

    public QuotesNormalItemVH(Context context) {
        super(context);
    }

    @Override
    protected void onSkeletonBind(SkeletonEntity skeletonEntity) {
        super.onSkeletonBind(skeletonEntity);
        leftText.setText(skeletonEntity.getSpannableString(0, 0.3f));
        symbolText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        middleText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        updateTimeText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        rightText.setText(skeletonEntity.getSpannableString(0, 0.2f));
        rangeText.setText(skeletonEntity.getSpannableString(0, 0.2f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_sub_item;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        rowView = contentView.findViewById(R.id.rl_item);
        leftText = (TextView) contentView.findViewById(R.id.item_left);
        middleText = (TextView) contentView.findViewById(R.id.item_middle);
        rightText = (TextView) contentView.findViewById(R.id.item_right);
        symbolText = (TextView) contentView.findViewById(R.id.item_symbol);
        rangeText = (TextView) contentView.findViewById(R.id.item_range);

        updateTimeText = (TextView) contentView.findViewById(R.id.tv_quotes_normal_item_updateTime);
        usExRow = (RelativeLayout) contentView.findViewById(R.id.rl_us_ex);
        usExPxText = (TextView) contentView.findViewById(R.id.tv_us_ex_px);

        // The "isGreenColor" preference swaps the palette: false gives red for up and green for
        // down, true the reverse. It is read only here, so a change reaches only holders whose
        // content view is created afterwards.
        upColor = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_green : R.color.market_red;
        downColor = PreferenceUtils.getBoolean("config", "isGreenColor", false) ? R.color.market_red : R.color.market_green;
    }

    @Override
    public void bind(QuotesStockEntity data) {
        // These views are hidden at the start of every bind, so a recycled row does not keep them
        // visible; rangeText is still filled below while hidden.
        updateTimeText.setVisibility(View.GONE);
        rangeText.setVisibility(View.GONE);
        usExRow.setVisibility(View.GONE);
        usExPxText.setVisibility(View.GONE);
        //名称
        leftText.setText(data.prodName);
        //最新价
        middleText.setText(QuotesColorUtils.formatNumber(data.lastPx, data.pricePrecision));
        // Falls back to prodCode when symbol is null or empty.
        symbolText.setText(data.symbol != null && !data.symbol.isEmpty() ? data.symbol : data.prodCode);
        rangeText.setText(QuotesColorUtils.formatNumber(data.pxChange, data.pricePrecision));
        //涨跌幅
        rightText.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(data.pxChangeRate, 2, true)));
        rightText.setBackground(context.getResources().getDrawable(R.drawable.quotes_item_round_rec_bg));

        try {
            // The badge tint follows the sign of pxChange, while the badge text shows
            // pxChangeRate.
            if (data.pxChange == 0D) {
                QuotesColorUtils.setBackgroundColor(rightText, ContextCompat.getColor(context, R.color.day_no_change_color));
            } else if (data.pxChange > 0) {
                QuotesColorUtils.setBackgroundColor(rightText, ContextCompat.getColor(context, upColor));
            } else {
                QuotesColorUtils.setBackgroundColor(rightText, ContextCompat.getColor(context, downColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyHighlight(data);
    }




    /**
     * prodCode from the previous bind; a different code means the holder now shows another stock.
     */
    private String lastProdCode;

    private Runnable blinkRunnable = new Runnable() {
        @Override
        public void run() {
            // currentBgRes is checked again at run time, so if the fade already finished or a
            // later bind set transparent within the 100 ms delay, no flash starts.
            if (rowView != null && blinkAnimation != null && currentBgRes != android.R.color.transparent) {
                rowView.startAnimation(blinkAnimation);
            }
        }
    };

    private void applyHighlight(QuotesStockEntity data) {
        // On a switch to another stock, any pending or running flash for the old one is cancelled
        // so it cannot fade the new row.
        if (lastProdCode == null || !lastProdCode.equals(data.prodCode)) {
            rowView.removeCallbacks(blinkRunnable);
            rowView.clearAnimation();
            if (blinkAnimation != null) {
                blinkAnimation.cancel();
            }
        }
        lastProdCode = data.prodCode;
        int bgRes = data.getItemResId();
        rowView.setBackgroundResource(bgRes);
        // A flash starts only when the new resource is non-transparent and differs from the last
        // one; a repeated highlight does not re-flash, but a change from one highlight to another
        // does.
        if (bgRes != android.R.color.transparent && bgRes != currentBgRes) {
            if (blinkAnimation == null) {
                // Fades the row once from fully opaque to fully transparent over 2000 ms at
                // constant speed; it is created on first need and reused for later flashes.
                blinkAnimation = new AlphaAnimation(1f, 0f);
                blinkAnimation.setRepeatCount(0);
                blinkAnimation.setDuration(2000);
                blinkAnimation.setInterpolator(new LinearInterpolator());
            }
            blinkAnimation.setAnimationListener(animationListener);
            // Posting only when no fade is in progress avoids restarting one midway; the
            // Runnable's own check then decides after the 100 ms delay.
            if (blinkAnimation.hasEnded() || (!blinkAnimation.hasStarted())) {
                rowView.postDelayed(blinkRunnable, 100);
            }
        }
        // Recorded even when transparent, so the next non-transparent highlight counts as a change
        // and flashes.
        currentBgRes = bgRes;
    }

    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // After the fade the highlight is removed and currentBgRes is reset, so the same
            // highlight arriving again flashes again.
            if (rowView != null) {
                rowView.setBackgroundResource(android.R.color.transparent);
            }
            currentBgRes = android.R.color.transparent;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
}
