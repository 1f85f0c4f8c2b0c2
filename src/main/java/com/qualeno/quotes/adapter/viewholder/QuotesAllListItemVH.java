/*
 * Binds one stock quote row in a list. The market type first decides which time, change and
 * extra-market views are visible; then the name, code, price, change and change-rate texts are
 * filled and colored by sign. The row can also flash a highlight: updateItemBackground applies the
 * resource the entity returns, and when that resource turns to a new non-transparent value it
 * posts blinkRunnable, which fades the row out over two seconds. The animation listener then
 * clears the background and resets lastItemResId. lastProdCode tracks which stock the holder last
 * showed, so a pending blink from a recycled row can be cancelled.
 */
package com.qualeno.quotes.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseListVH;
import com.qualeno.quotes.fund2.QuotesColorUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;

public class QuotesAllListItemVH extends QuotesBaseListVH<QuotesStockEntity> {
    public TextView leftText;
    public TextView rightText;
    public TextView middleText;
    public TextView symbolText;
    public TextView rangeText;
    public View itemLayout;

    private TextView updateTimeText;
    private RelativeLayout usExLayout;
    private TextView usExPxText;
    private TextView usExNameText;
    private TextView usExChangeRateText;

    /**
     * prodCode of the entity bound last. It is null until the first bind, so the first bind counts
     * as a switch to another row.
     */
    private String lastProdCode;
    /**
     * Background resource applied at the last bind, or transparent once a blink has ended; a new
     * blink starts only when the next resource differs from it.
     */
    private int lastItemResId = android.R.color.transparent;

    /**
     * Created on the first highlight and reused for every later blink of this holder.
     */
    private AlphaAnimation blinkAnimation;

    public QuotesAllListItemVH(Context context) {
        super(context);

        itemLayout = itemView.findViewById(R.id.rl_item);

        leftText = itemView.findViewById(R.id.item_left);
        middleText = itemView.findViewById(R.id.item_middle);
        rightText = itemView.findViewById(R.id.item_right);
        symbolText = itemView.findViewById(R.id.item_symbol);
        rangeText = itemView.findViewById(R.id.item_range);

        updateTimeText = itemView.findViewById(R.id.tv_quotes_normal_item_updateTime);

        usExLayout = itemView.findViewById(R.id.rl_us_ex);
        usExPxText = itemView.findViewById(R.id.tv_us_ex_px);
        usExNameText = itemView.findViewById(R.id.tv_us_ex_name);
        usExChangeRateText = itemView.findViewById(R.id.tv_us_ex_change_rate);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quotes_sub_item;
    }

    /**
     * The base class runs first; then each text view gets a skeleton placeholder span instead of
     * quote data, with 0.3f for leftText and 0.2f for the rest.
     */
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

    /**
     * applyMarketLayout runs before any text is set so visibility is settled first;
     * updateItemBackground runs last and reads this entity's prodCode and highlight resource.
     */
    @Override
    public void bind(QuotesStockEntity data) {
        applyMarketLayout(data);

        final int accuracy = data.pricePrecision;

        leftText.setText(data.prodName);
        // Falls back to prodCode when the entity has no symbol.
        symbolText.setText(data.symbol == null ? data.prodCode : data.symbol);

        middleText.setText(QuotesColorUtils.formatNumber(data.lastPx, accuracy));
        rangeText.setText(QuotesColorUtils.formatSignedNumber(data.pxChange, accuracy, true));

        // The rate always uses two decimals, while price and change use pricePrecision; "%%" in
        // String.format appends a literal percent sign to the signed number.
        rightText.setText(String.format("%s%%", QuotesColorUtils.formatSignedNumber(data.pxChangeRate, 2, true)));
        // The rounded background is set again on every bind before setBackgroundByChange applies
        // the look that depends on the rate's sign.
        rightText.setBackground(context.getResources().getDrawable(R.drawable.quotes_item_round_rec_bg));
        QuotesColorUtils.setBackgroundByChange(rightText, data.pxChangeRate);
        QuotesColorUtils.setTextColorByChange(context, rangeText, data.pxChange);

        updateItemBackground(data);
    }

    /**
     * Runs 100 ms after being posted and re-checks lastItemResId at that moment, so a blink whose
     * highlight was reset to transparent in between does not start.
     */
    private Runnable blinkRunnable = new Runnable() {
        public void run() {
            if ((itemLayout != null) && (blinkAnimation != null)
                    && (lastItemResId != android.R.color.transparent)) {
                itemLayout.startAnimation(blinkAnimation);
            }
        }
    };

    /**
     * When the fade ends, the row's background is cleared and lastItemResId is reset, so the next
     * bind with any non-transparent resource blinks again.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (itemLayout != null) {
                itemLayout.setBackgroundResource(android.R.color.transparent);
            }
            lastItemResId = android.R.color.transparent;
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private void updateItemBackground(QuotesStockEntity data) {
        // True on the first bind or when the holder now shows a different stock; in that case any
        // queued blinkRunnable and running fade from the previous stock are stopped.
        final boolean wasReusedForAnotherRow = (lastProdCode == null)
                || (!lastProdCode.equals(data.prodCode));
        if (wasReusedForAnotherRow) {
            itemLayout.removeCallbacks(blinkRunnable);
            itemLayout.clearAnimation();
            if (blinkAnimation != null) {
                blinkAnimation.cancel();
            }
        }
        lastProdCode = data.prodCode;

        final int itemResId = data.getItemResId();
        itemLayout.setBackgroundResource(itemResId);

        // Animate only when the highlight state changed.
        if ((itemResId != android.R.color.transparent) && (itemResId != lastItemResId)) {
            if (blinkAnimation == null) {
                // Fades once from full to zero alpha over 2000 ms at a constant rate.
                blinkAnimation = new AlphaAnimation(1, 0);
                blinkAnimation.setRepeatCount(0);
                blinkAnimation.setDuration(2000);
                blinkAnimation.setInterpolator(new LinearInterpolator());
            }
            // The listener is attached before every post; it is what lets onAnimationEnd clear the
            // background.
            blinkAnimation.setAnimationListener(animationListener);

            // No new post is made while a fade is still running, so a quick second update does not
            // restart it part-way.
            if (blinkAnimation.hasEnded() || !blinkAnimation.hasStarted()) {
                itemLayout.postDelayed(blinkRunnable, 100);
            }
        }
        // Recorded even when transparent, so a later non-transparent resource counts as a change.
        // Example: transparent then X blinks; X again while the fade runs does not; after the fade
        // ends lastItemResId is transparent, so X blinks again.
        lastItemResId = itemResId;
    }

    /**
     * US, mdc, HK and discrete hide the update time, the change amount and the extra-market block.
     * Any other market shows all of them except the extra-market block and writes the formatted
     * update time. A null marketType shows time and change but leaves rightText and the
     * extra-market block as they were.
     */
    private void applyMarketLayout(QuotesStockEntity data) {
        if (data.marketType != null) {
            switch (data.marketType) {
                case "US":
                case "mdc":
                case "HK":
                case "discrete": {
                    updateTimeText.setVisibility(View.GONE);
                    rangeText.setVisibility(View.GONE);
                    setUsExVisibility(View.GONE);
                    break;
                }
                default:
                    rightText.setVisibility(View.VISIBLE);
                    updateTimeText.setVisibility(View.VISIBLE);
                    rangeText.setVisibility(View.VISIBLE);
                    setUsExVisibility(View.GONE);
                    updateTimeText.setText(TimeFormatter.formatTime(data.updateTime));
                    break;
            }
        } else {
            updateTimeText.setVisibility(View.VISIBLE);
            rangeText.setVisibility(View.VISIBLE);
            updateTimeText.setText(TimeFormatter.formatTime(data.updateTime));
        }
    }

    /**
     * Only the container and its price text are toggled; usExNameText and usExChangeRateText keep
     * their own visibility.
     */
    private void setUsExVisibility(int visibility) {
        usExLayout.setVisibility(visibility);
        usExPxText.setVisibility(visibility);
    }
}
