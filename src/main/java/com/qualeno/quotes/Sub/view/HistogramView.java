/*
 * Draws a money-flow bar chart around a horizontal midline: a positive value gives a colorRed bar
 * rising above the line, and zero or negative gives a colorGreen bar below it. A styled attribute
 * picks the mode. The default shows four bars, the net super-large, large, medium and small flows
 * of the first data item. Five-day mode shows one bar per item for net main flow, with a date
 * label under each bar. setData turns a FlowData into bar heights and rounded labels, onDraw
 * scales both by animatorValue, and animatorStart animates that value from 0 to 1 over one second,
 * so bars stay flat until it is called.
 */
package com.qualeno.quotes.Sub.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.qualeno.quotes.R;
import com.qualeno.quotes.Sub.util.DateUtils;
import com.qualeno.quotes.Sub.util.DimenUtils;
import com.qualeno.quotes.Sub.model.FlowData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistogramView extends View {


    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Bar count for the default mode, read from AHV_histogramNum with 4 as the default. setData
     * always supplies four values, and mChartMark has four names.
     */
    private int mHistogramNum;
    private float mHistogramWidth =dp2px(50);

    private List<Float> mTodayValuesHeight;
    private List<Float> mTodayValues;
    private List<String> mDateLists;//最近五相的日期

    private int colorRed = getResources().getColor(com.qualeno.quotes.R.color.colorMoneyFlowRed);
    private int colorGreen = getResources().getColor(com.qualeno.quotes.R.color.colorMoneyFlowGreen);
    private int colorText = getResources().getColor(com.qualeno.quotes.R.color.colorMoneyFlowDrawText);

    private List<String> mChartMark;
    /**
     * Net main flow (main in minus main out) per item for five-day mode; the next list holds the
     * same values scaled to signed pixel heights.
     */
    private List<Float> mFiveDayMainValues;
    private List<Float> mFiveDayMainRealInHeights;
    private boolean mIsFiveDay;

    private ValueAnimator animator;
    /**
     * Animation progress from 0 to 1. It starts at 0, so bars have zero height and labels read 0
     * until animatorStart runs.
     */
    float animatorValue;
    /**
     * Item count of the last FlowData. Five-day mode draws this many bars, and none before
     * setData.
     */
    private int mSize;
    private int type;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }





    private void init(Context context, AttributeSet attrs) {
        // If the attributes are absent, the defaults give the four-bar mode with four bars.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AHistogramView);
        mIsFiveDay = typedArray.getBoolean(R.styleable.AHistogramView_AHV_isRecentFiveDay, false);
        mHistogramNum = typedArray.getInteger(R.styleable.AHistogramView_AHV_histogramNum, 4);


        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorRed);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp2px(12));//设置字体大小


        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(colorText);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp2px(12));//设置字体大小


        animator = ValueAnimator.ofFloat(0, 1f);
        animator.setDuration(1000L);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame stores the progress and forces a redraw, and this is how the bars grow.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();//动画进行的百分比
                animatorValue = fraction;
                invalidate();
            }
        });

        initData();
    }

    private void initData() {
        mChartMark = new ArrayList<>();
        mChartMark.add("净超大");
        mChartMark.add("净大单");
        mChartMark.add("净中单");
        mChartMark.add("净小单");

        mTodayValuesHeight = new ArrayList<>();
        mTodayValues = new ArrayList<>();
        mDateLists = new ArrayList<>();
        mFiveDayMainValues = new ArrayList<>();
        mFiveDayMainRealInHeights = new ArrayList<>();

        // Placeholders keep the lists as long as mHistogramNum, so the default mode can draw
        // zero-height bars before setData, with dates shown as "-/-".
        for (int i = 0; i < mHistogramNum; i++) {
            mTodayValuesHeight.add(0f);
            mTodayValues.add(0f);
            mDateLists.add("-/-");
            mFiveDayMainValues.add(0f);
            mFiveDayMainRealInHeights.add(0f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float HistogramWidth = dp2px(65);//柱条宽度
        float valueTextMargin = dp2px(8);
        float textMargin = dp2px(14);
        float pasding = dp2px(10);

        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStrokeWidth(dp2px(1));
        canvas.drawLine(pasding, getMeasuredHeight() / 2, getMeasuredWidth() - pasding, getMeasuredHeight() / 2, mPaint);
        if (mIsFiveDay) {
            // Splits the width left after 10 dp padding on each side and the bar widths into mSize
            // + 1 equal gaps. With 1080 px width at density 3 and four bars: (1080 − 60 − 4 × 195)
            // / 5 = 48 px.
            float marginHorizontal = (getMeasuredWidth() - pasding * 2 - mSize * HistogramWidth) / (mSize + 1);
            // Left x of the first bar: half the width left after the bars and inner gaps, plus the
            // padding. With the numbers above: (1080 − (780 + 3 × 48)) / 2 + 30 = 108 px.
            float histogramWidth = (getMeasuredWidth() - ((mSize * HistogramWidth) + (mSize - 1) * marginHorizontal)) / 2 + pasding;

            for (int i = 0; i < mSize; i++) {
                // Bar i starts i bar widths and i gaps to the right of the first bar. Its labels
                // are centred on the midpoint of startX and endX.
                float startX = histogramWidth + i * HistogramWidth + i * marginHorizontal;
                float endX = HistogramWidth * (i + 1) + (i * marginHorizontal + marginHorizontal);
                float startY = getMeasuredHeight() / 2;
                // A positive bar goes up with its value drawn below the line, and any other bar
                // goes down with its value above, so a label never overlaps its own bar.
                if (mFiveDayMainRealInHeights.get(i) > 0) {
                    mPaint.setColor(colorRed);
                    float endY = getMeasuredHeight() / 2 - (mFiveDayMainRealInHeights.get(i)) * animatorValue;
                    // The label shows the animated value rounded half up to one decimal; at full
                    // progress, 617.25 prints as 617.3.
                    canvas.drawText(transformValue(mFiveDayMainValues.get(i) * animatorValue, 1) + "", (endX - startX) / 2 + startX, getMeasuredHeight() / 2 + valueTextMargin + dp2px(8), mPaint);
                    canvas.drawRect(new RectF(startX, endY, endX, startY), mPaint);
                } else {
                    mPaint.setColor(colorGreen);
                    float endY = getMeasuredHeight() / 2 + (Math.abs(mFiveDayMainRealInHeights.get(i))) * animatorValue;
                    float startY2 = getMeasuredHeight() / 2;
                    canvas.drawRect(new RectF(startX, startY2, endX, endY), mPaint);
                    canvas.drawText(transformValue(mFiveDayMainValues.get(i) * animatorValue, 1) + "", (endX - startX) / 2 + startX, getMeasuredHeight() / 2 - valueTextMargin, mPaint);
                    mPaint.setColor(colorRed);
                }

                // The date sits 20 dp right of the bar's startX and 20 dp above the bottom edge.
                canvas.drawText(mDateLists.get(i), dp2px(20) + histogramWidth + i * marginHorizontal + i * HistogramWidth, getMeasuredHeight() - dp2px(20), mTextPaint);

            }
        } else {
            float marginHorizontal = (getMeasuredWidth() - pasding * 2 - mHistogramNum * HistogramWidth) / (mHistogramNum + 1);
            float histogramWidth = (getMeasuredWidth() - ((mHistogramNum * HistogramWidth) + (mHistogramNum - 1) * marginHorizontal)) / 2 + pasding;
            for (int i = 0; i < mHistogramNum; i++) {
                float startX = histogramWidth + i * HistogramWidth + i * marginHorizontal;
                float endX = HistogramWidth * (i + 1) + (i * marginHorizontal + marginHorizontal);
                float startY = getMeasuredHeight() / 2;
                // setData leaves exactly four heights and mChartMark has four names. With
                // mHistogramNum above four this check fails for every bar and nothing is drawn;
                // otherwise it keeps get(i) in range.
                if (mTodayValuesHeight.size() >= mHistogramNum && mChartMark.size() >= mHistogramNum) {
                    if (mTodayValuesHeight.get(i) > 0) {
                        mPaint.setColor(colorRed);
                        float endY = getMeasuredHeight() / 2 - (mTodayValuesHeight.get(i)) * animatorValue;
                        // The category name goes 14 dp further from the line than the value, on
                        // the side away from the bar.
                        canvas.drawText(mChartMark.get(i), (endX - startX) / 2 + startX, getMeasuredHeight() / 2 + valueTextMargin + textMargin + dp2px(8), mTextPaint);
                        // The value was already rounded to a whole number in setData. Math.round
                        // rounds its animated share here, so 250 at progress 0.5 shows 125.
                        canvas.drawText(Math.round(mTodayValues.get(i) * animatorValue) + "", (endX - startX) / 2 + startX, getMeasuredHeight() / 2 + valueTextMargin + dp2px(8), mPaint);
                        canvas.drawRect(new RectF(startX, endY, endX, startY), mPaint);
                    } else {
                        mPaint.setColor(colorGreen);
                        float endY = getMeasuredHeight() / 2 + (Math.abs(mTodayValuesHeight.get(i))) * animatorValue;
                        float startY2 = getMeasuredHeight() / 2;
                        canvas.drawRect(new RectF(startX, startY2, endX, endY), mPaint);
                        canvas.drawText(mChartMark.get(i), (endX - startX) / 2 + startX, getMeasuredHeight() / 2 - valueTextMargin - textMargin, mTextPaint);
                        canvas.drawText(Math.round(mTodayValues.get(i) * animatorValue) + "", (endX - startX) / 2 + startX, getMeasuredHeight() / 2 - valueTextMargin, mPaint);
                        mPaint.setColor(colorRed);
                    }
                }
            }
        }


    }


    private float dp2px(float dpVal) {
        return DimenUtils.dp2px(getContext(), dpVal);
    }

    private float sp2px(float spVal) {
        return DimenUtils.sp2px(getContext(), spVal);
    }

    /**
     * Needs at least one item and a measured view: get(0) and Collections.max throw on an empty
     * list, and the heights use getMeasuredHeight. The four-bar values come from the first item
     * only, while five-day values use every item.
     */
    public void setData(FlowData flowData) {

        mSize = flowData.getItems().size();
        FlowData.FlowItem flowItem = flowData.getItems().get(0);
        flowItem.getNetInflowRatio();
        flowItem.getMainIn();
        flowItem.getMainOut();
        flowItem.getRetailIn();
        flowItem.getRetailOut();
        flowItem.getInstitutionIn();

        // Each net value is inflow minus outflow for one order size, and its sign sets the bar
        // direction.
        double disp1 = flowItem.getSuperLargeIn() - flowItem.getSuperLargeOut();//超大
        double dispLarge = flowItem.getLargeIn() - flowItem.getLargeOut();//大单
        double dispMid = flowItem.getMediumIn() - flowItem.getMediumOut();//中单
        double dispSmall = flowItem.getSmallIn() - flowItem.getSmallOut();//小单
        flowItem.getTime();
        List<Double> dispListsAbs = new ArrayList<>();
        dispListsAbs.add(Math.abs(disp1));
        dispListsAbs.add(Math.abs(dispLarge));
        dispListsAbs.add(Math.abs(dispMid));
        dispListsAbs.add(Math.abs(dispSmall));
        // If all four net values are zero, max is 0. The ratio is then 0, so every height stays 0.
        Double max = Collections.max(dispListsAbs);
        // Pixels per unit, chosen so the largest absolute value reaches (half height − 40 dp) /
        // 1.2. Example: a 600 px height at density 3 gives (300 − 120) / max / 1.2 = 150 / max.
        // With max 3000, a net of −3000 becomes a 150 px bar below the line.
        float ratioHeight = max == 0 ? 0f : (float) ((getMeasuredHeight() / 2 - dp2px(40)) / max) / 1.2f;
        mTodayValuesHeight.clear();
        mTodayValuesHeight.add((float) (ratioHeight * disp1));
        mTodayValuesHeight.add((float) (ratioHeight * dispLarge));
        mTodayValuesHeight.add((float) (ratioHeight * dispMid));
        mTodayValuesHeight.add((float) (ratioHeight * dispSmall));
        mTodayValues.clear();
        mTodayValues.add((float) transformValue(disp1, 0));
        mTodayValues.add((float) transformValue(dispLarge, 0));
        mTodayValues.add((float) transformValue(dispMid, 0));
        mTodayValues.add((float) transformValue(dispSmall, 0));


        List<Double> dispFiveDayListsAbs = new ArrayList<>();
        mDateLists.clear();
        mFiveDayMainValues.clear();
        mFiveDayMainRealInHeights.clear();
        for (FlowData.FlowItem FiveDayItem : flowData.getItems()) {
            dispFiveDayListsAbs.add(Math.abs(FiveDayItem.getMainIn() - FiveDayItem.getMainOut()));
        }
        Double maxX = Collections.max(dispFiveDayListsAbs);


        // Uses the same scaling as the four-bar mode, but one scale serves all items, so their
        // bars stay comparable.
        float ratioFiveDayHeight = maxX == 0 ? 0f : (float) ((getMeasuredHeight() / 2 - dp2px(40)) / maxX) / 1.2f;
        for (FlowData.FlowItem FiveDayItem : flowData.getItems()) {
            mDateLists.add(DateUtils.formatDate(FiveDayItem.getTime()));
            mFiveDayMainValues.add((float) (FiveDayItem.getMainIn() - FiveDayItem.getMainOut()));
            mFiveDayMainRealInHeights.add((float) ((FiveDayItem.getMainIn() - FiveDayItem.getMainOut()) * ratioFiveDayHeight));
            dispFiveDayListsAbs.add(FiveDayItem.getMainIn() - FiveDayItem.getMainOut());
        }
        // The three lists are reversed together so that index i stays aligned; the last item is
        // drawn leftmost.
        Collections.reverse(mDateLists);
        Collections.reverse(mFiveDayMainValues);
        Collections.reverse(mFiveDayMainRealInHeights);
        invalidate();
    }


    /**
     * Rounds half up to digit decimals through a BigDecimal built from the exact binary value of
     * the double. So 0.25 to one decimal gives 0.3, while 2.675 to two decimals gives 2.67,
     * because its stored value is just below 2.675.
     */
    private double transformValue(double originPrice, int digit) {
        BigDecimal bdTran = new BigDecimal(originPrice);
        return bdTran.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public void animatorStart() {
        // Calls are ignored while the animation runs, so repeated calls do not restart the growth.
        // A call after it ends replays it from 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }
}
