/*
 * Static helpers that turn a price change into text and colours: number formatting, rise, fall and
 * unchanged colours, instant text and drawable colouring, and short animations that flash a text
 * or background colour. The rise and fall colours swap between red and green according to the
 * boolean "isGreenColor" under the "config" preference key, so every caller of getRiseColor or
 * getFallColor follows that setting. The animate methods only start animators and return at once.
 */
package com.qualeno.quotes.fund2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.quotes.R;

import java.util.Locale;

public class QuotesColorUtils {

    private QuotesColorUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String formatNumber(double number, int length) {
        return formatSignedNumber(number, length, false);
    }

    /**
     * The format string is built from length, e.g. length 2 with hasSign gives "%+.2f", so 1.5
     * becomes "+1.50" and -1.5 becomes "-1.50"; the decimal separator follows the default locale.
     */
    public static String formatSignedNumber(double number, int length, boolean hasSign) {
        if (hasSign) {
            return "" + String.format(Locale.getDefault(), "%+." + length + "f", number);
        } else {
            return "" + String.format(Locale.getDefault(), "%." + length + "f", number);
        }
    }

    /**
     * Compares the two values in the given order: 10 against 8 gives the rise colour, 8 against 10
     * the fall colour, and equal values the unchanged colour.
     */
    public static int getChangeColor(Context context, double downTimeValue, double endTimeValue) {
        int color;
        if (downTimeValue > endTimeValue) {
            color = getRiseColor(context);
        } else if (downTimeValue < endTimeValue) {
            color = getFallColor(context);
        } else {
            color = getUnchangedColor(context);
        }
        // A zero first value overrides the comparison, so 0 against 5 still yields the unchanged
        // colour.
        if (downTimeValue == 0) {
            color = getUnchangedColor(context);
        }
        return color;
    }

    /**
     * 获取上升颜色值
     *
     * @param context
     * @return
     */
    public static int getRiseColor(Context context) {
        String preKey = "config";
        boolean defaultChecked = false;
        // With the preference unset or false, rises are red; when it is true they are green.
        int riseResId = !PreferenceUtils.getBoolean(preKey, "isGreenColor", defaultChecked) ? R.color.market_red : R.color.market_green;
        return ContextCompat.getColor(context, riseResId);
    }

    /**
     * 获取下降颜色值
     *
     * @param context
     * @return
     */
    public static int getFallColor(Context context) {
        String preKey = "config";
        boolean defaultChecked = false;
        // Mirror of getRiseColor, so rise and fall get opposite colours for the same preference
        // value.
        int riseResId = !PreferenceUtils.getBoolean(preKey, "isGreenColor", defaultChecked) ? R.color.market_green : R.color.market_red;
        return ContextCompat.getColor(context, riseResId);
    }

    /**
     * 获取相等颜色值
     *
     * @param context
     * @return
     */
    public static int getUnchangedColor(Context context) {
        int unchangedResId = R.color.day_no_change_color;
        return ContextCompat.getColor(context, unchangedResId);
    }

    /**
     * 文本颜色渐变动画
     *
     * @param context
     * @param textView
     * @param change
     */
    public static void animateTextColor(final Context context, final TextView textView, final int upColor, final int downColor, double change) {
        // upColor and downColor are colour resource ids here, resolved with ContextCompat, unlike
        // animateBackgroundColor, which takes colour ints.
        if (change > 0) {
            // Alpha animates from 1 to 1, so nothing visibly fades; the 500 ms animator acts as a
            // timer whose start listener applies the highlight colour and whose end listener
            // restores the normal text colour.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1f, 1f)
                    .setDuration(500);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    textView.setTextColor(ContextCompat.getColor(context, upColor));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_dark_light_color));
                }
            });
            alpha.start();
        } else if (change < 0) {
            ObjectAnimator alpha = ObjectAnimator.ofFloat(textView, "alpha", 1f, 1f)
                    .setDuration(500);
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    textView.setTextColor(ContextCompat.getColor(context, downColor));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_dark_light_color));
                }
            });
            alpha.start();
        } else {
            // A zero change skips the animation and sets the normal text colour at once.
            textView.setTextColor(ContextCompat.getColor(context, R.color.day_mode_text_dark_light_color));
        }
    }

    /**
     * 背景颜色渐变动画
     *
     * @param view
     * @param change
     */
    public static void animateBackgroundColor(View view, int upColor, int downColor, double change) {
        // For a rise the background goes from a transparent copy of upColor to upColor and back
        // over 1000 ms; ArgbEvaluator makes ofInt blend the colour channels rather than the packed
        // ints.
        if (change > 0) {
            ObjectAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", new int[]{Color.argb(0, Color.red(upColor), Color.green(upColor), Color.blue(upColor)), upColor, Color.argb(0, Color.red(upColor), Color.green(upColor), Color.blue(upColor))});
            colorAnimation.setDuration(1000);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            colorAnimation.start();
        } else if (change < 0) {
            // For a fall the background starts at downColor and fades to transparent, accelerating
            // toward the end; a zero change starts nothing.
            ObjectAnimator colorAnimation = ObjectAnimator.ofInt(view, "backgroundColor", new int[]{downColor, Color.argb(0, Color.red(downColor), Color.green(downColor), Color.blue(downColor))});
            colorAnimation.setDuration(1000);
            colorAnimation.setEvaluator(new ArgbEvaluator());
            colorAnimation.setInterpolator(new AccelerateInterpolator());
            colorAnimation.start();
        }
    }

    /**
     * Picks the colour by the sign of change alone, with no timed reset, unlike animateTextColor.
     */
    public static void setTextColorByChange(Context context, TextView textView, double change) {
        if (change == 0) {
            textView.setTextColor(getUnchangedColor(context));
        } else if (change > 0) {
            textView.setTextColor(getRiseColor(context));
        } else {
            textView.setTextColor(getFallColor(context));
        }
    }

    public static void setBackgroundByChange(View view, double change) {
        // The view's background must be a GradientDrawable, otherwise the cast throws
        // ClassCastException; its fill colour is replaced in place.
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(change == 0 ? getUnchangedColor(view.getContext()) : change > 0 ? getRiseColor(view.getContext()) : getFallColor(view.getContext()));
    }

    public static void setBackgroundColor(View view, int color) {
        GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
        gradientDrawable.setColor(color);
    }
}
