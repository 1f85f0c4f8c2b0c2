/*
 * Animated money-flow bar chart drawn around a horizontal baseline at half the view height.
 * Positive values rise above the baseline in colorRed and the rest fall below it in colorGreen;
 * the two hues swap when the isGreenColor preference is set. By default it shows four order-size
 * buckets taken from the first data entry. With the five-day attribute it instead shows one
 * main-flow bar and date per data entry. setData turns raw numbers into pixel heights from the
 * measured height, onSizeChanged repeats that once the size is known, and onDraw scales bars and
 * labels by animatorValue, which animatorStart drives from 0 to 1.
 */
package com.qualeno.quotes.Sub.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.PrefUtils;
import com.qualeno.helper.utils.ThemeUtils;
import com.qualeno.quotes.Sub.utils.DateUtils;
import com.qualeno.quotes.Sub.utils.DensityUtil;
import com.qualeno.quotes.Sub.model.AMoneyFlowEntity;
import com.qualeno.quotes.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistogramView extends View {

    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Bar count for the default mode, read from the histogramNum attribute with 4 when absent;
     * bars draw only when it is at most 4, since setData stores four heights and mChartMark holds
     * four marks.
     */
    private int mHistogramNum;
    private int type;

    private List<Float> mFiveDayMainRealInHeights;  // 近五日主力的真实高度
    private List<Float> mFiveDayMainValues;  // 五日的主力流入或者流出值

    private List<String> mDateLists;

    private boolean mIsFiveDay;
    /**
     * Entry count of the last data set, which is the bar count in five-day mode; it stays 0 until
     * setData, so only the baseline is drawn before data arrives.
     */
    private int mSize;

    /**
     * Animation fraction in 0..1; it starts at 0, so bars and printed values stay at zero until
     * animatorStart runs.
     */
    private float animatorValue;

    private List<String> mChartMark;

    /**
     * 存储真实的数值，用于绘制数据显示
     */
    private List<Float> mTodayValues;

    /**
     * 存储控件高度，用于显示图形
     */
    private List<Float> mTodayValuesHeight;
    /**
     * These initialisers run before init, which then overwrites colorRed and colorGreen from the
     * colour preference; colorText keeps this value.
     */
    private int colorRed = getResources().getColor(R.color.colorMoneyFlowRed);
    private int colorGreen = getResources().getColor(R.color.colorMoneyFlowGreen);
    private int colorText = getResources().getColor(R.color.colorMoneyFlowDrawText);


    private ValueAnimator animator;

    private AMoneyFlowEntity mAMoneyFlowEntity;

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AHistogramView);

        mIsFiveDay = a.getBoolean(R.styleable.AHistogramView_AHV_isRecentFiveDay, false);

        mHistogramNum = a.getInteger(R.styleable.AHistogramView_AHV_histogramNum, 4);
        a.recycle();

        int red;
        int green;
        // With isGreenColor set the two resources swap, so colorRed is the colour for positive
        // bars and colorGreen for the rest, whatever hue each holds.
        if (!PrefUtils.getBoolean("config", "isGreenColor", false)) {
            red = R.color.colorMoneyFlowRed;
            green = R.color.colorMoneyFlowGreen;
        } else {
            red = R.color.colorMoneyFlowGreen;
            green = R.color.colorMoneyFlowRed;
        }
        colorRed = ContextCompat.getColor(getContext(), red);
        colorGreen = ContextCompat.getColor(getContext(), green);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorRed);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(sp2px(12));

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(colorText);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp2px(12));

        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame stores the fraction and redraws; this listener is the only place
        // animatorValue is written.
        animator.addUpdateListener(animation -> {
            animatorValue = (float) animation.getAnimatedValue();
            invalidate();
        });
        initData();
    }

    private void initData() {
        // Placeholders: four chart marks, plus mHistogramNum zeros or "-/-" dates in each list, so
        // the lists are sized before setData fills them.
        mChartMark = new ArrayList<>();
        mChartMark.add(ResourceUtils.getString(R.string.quotes_a_jing_chao_da));
        mChartMark.add(ResourceUtils.getString(R.string.quotes_a_jing_da_dan));
        mChartMark.add(ResourceUtils.getString(R.string.quotes_a_jing_zhong_dan));
        mChartMark.add(ResourceUtils.getString(R.string.quotes_a_jing_xiao_dan));
        mTodayValuesHeight = new ArrayList<>();
        mTodayValues = new ArrayList<>();
        mDateLists = new ArrayList<>();
        mFiveDayMainValues = new ArrayList<>();
        mFiveDayMainRealInHeights = new ArrayList<>();
        for (int i = 0; i < mHistogramNum; i++) {
            mTodayValuesHeight.add(0.0f);
            mTodayValues.add(0.0f);
            mDateLists.add("-/-");
            mFiveDayMainValues.add(0.0f);
            mFiveDayMainRealInHeights.add(0.0f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float columnWith = dp2px(65);
        float h1 = dp2px(8);
        float h2 = dp2px(14);

        float startXValue = dp2px(10);

        if (!ThemeUtils.isNightMode()) {
            // Baseline colour follows night mode and is re-read on every draw.
            mPaint.setColor(Color.parseColor("#cccccc"));
        } else {
            mPaint.setColor(Color.parseColor("#2d2d2d"));
        }
        mPaint.setStrokeWidth(dp2px(1));
        canvas.drawLine(startXValue, getMeasuredHeight() / 2, getMeasuredWidth() - startXValue, getMeasuredHeight() / 2, mPaint);

        if (mIsFiveDay) {
            // Columns are 65dp wide with equal gaps. Example at density 3 on a 1080px view with
            // five entries: column 195px, inset 30px, gap (1080 - 60 - 975) / 6 = 7.5px, startX =
            // (1080 - (975 + 4 × 7.5)) / 2 + 30 = 67.5px.
            float rectTwoMargin = (getMeasuredWidth() - startXValue * 2 - mSize * columnWith) / (mSize + 1);
            float startX = (getMeasuredWidth() - (mSize * columnWith + (mSize - 1) * rectTwoMargin)) / 2 + startXValue;
            for (int i = 0; i < mSize; i++) {

                float left = columnWith * i + (rectTwoMargin * i + startX); //左边的位置+要画的条形的左边位置

                float right = (columnWith + rectTwoMargin) * (i + 1);  // 条形的右边位置

                float bottom = getMeasuredHeight() / 2;

                // A height of exactly 0 takes the else branch and draws a zero-height bar in
                // colorGreen with its label below the baseline.
                if (mFiveDayMainRealInHeights.get(i) > 0) {  // 主力流入
                    mPaint.setColor(colorRed); // 改变画笔颜色

                    float top = getMeasuredHeight() / 2 - mFiveDayMainRealInHeights.get(i) * animatorValue;

                    // Label is the main net flow times animatorValue, rounded half-up to one
                    // decimal, drawn 8dp above the bar top.
                    canvas.drawText(transformValue(mFiveDayMainValues.get(i) * animatorValue, 1) + "", left + (right - left) / 2, top - h1, mPaint);
                    canvas.drawRect(new RectF(left, top, right, bottom), mPaint);

                } else {
                    mPaint.setColor(colorGreen);
                    float top = getMeasuredHeight() / 2 + Math.abs(mFiveDayMainRealInHeights.get(i)) * animatorValue;

                    float bottom2 = getMeasuredHeight() / 2;

                    canvas.drawRect(new RectF(left, bottom2, right, top), mPaint);
                    canvas.drawText(transformValue(mFiveDayMainValues.get(i) * animatorValue, 1) + "", left + (right - left) / 2, top + h1 + dp2px(8), mPaint);
                    // Paint goes back to colorRed so the next column starts from the same paint
                    // state.
                    mPaint.setColor(colorRed); // 改变画笔颜色
                }
                // Dates use the separate text paint, 20dp above the bottom edge, so their colour
                // never follows bar direction.
                canvas.drawText(mDateLists.get(i), dp2px(20) + startX + rectTwoMargin * i + columnWith * i, getMeasuredHeight() - dp2px(20), mTextPaint);

            }
        } else {
            float rectTwoMargin = (getMeasuredWidth() - startXValue * 2 - mHistogramNum * columnWith) / (mHistogramNum + 1);
            float startX = (getMeasuredWidth() - (mHistogramNum * columnWith + (mHistogramNum - 1) * rectTwoMargin)) / 2 + startXValue;
            for (int i = 0; i < mHistogramNum; i++) {

                float left = columnWith * i + (rectTwoMargin * i + startX);

                float right = (columnWith + rectTwoMargin) * (i + 1);

                float bottom = getMeasuredHeight() / 2;

                // After setData mTodayValuesHeight holds four entries, so with histogramNum above
                // 4 this check skips every bar.
                if (mTodayValuesHeight.size() >= mHistogramNum && mChartMark.size() >= mHistogramNum) {
                    // Labels sit on the side opposite the bar: an inflow bar gets its value and
                    // mark below the baseline, and an outflow bar gets them above it.
                    if (mTodayValuesHeight.get(i) > 0) {  // 净流入
                        mPaint.setColor(colorRed); // 改变画笔颜色

                        float top = getMeasuredHeight() / 2 - mTodayValuesHeight.get(i) * animatorValue;

                        canvas.drawText(mChartMark.get(i), left + (right - left) / 2, getMeasuredHeight() / 2 + h1 + h2 + dp2px(8), mTextPaint);
                        // Value is scaled by animatorValue and then rounded to a whole number.
                        canvas.drawText(Math.round(mTodayValues.get(i) * animatorValue) + "", left + (right - left) / 2, getMeasuredHeight() / 2 + h1 + dp2px(8), mPaint);
                        canvas.drawRect(new RectF(left, top, right, bottom), mPaint);

                    } else {
                        mPaint.setColor(colorGreen);
                        bottom = getMeasuredHeight() / 2 + Math.abs(mTodayValuesHeight.get(i)) * animatorValue;
                        float bottom2 = getMeasuredHeight() / 2;
                        canvas.drawRect(new RectF(left, bottom2, right, bottom), mPaint);
                        canvas.drawText(mChartMark.get(i), left + (right - left) / 2, getMeasuredHeight() / 2 - h1 - h2, mTextPaint);
                        canvas.drawText(Math.round(mTodayValues.get(i) * animatorValue) + "", left + (right - left) / 2, getMeasuredHeight() / 2 - h1, mPaint);
                        mPaint.setColor(colorRed); // 改变画笔颜色
                    }
                }

            }
        }


    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setData derives heights from getMeasuredHeight, so rerunning it with the stored entity
        // rescales the bars to the new size.
        if (mAMoneyFlowEntity != null) {
            setData(mAMoneyFlowEntity);
        }
    }

    private float dp2px(float dp) {
        float v = DensityUtil.dp2px(getContext(), dp);
        return v;
    }

    private float sp2px(float sp) {
        return DensityUtil.sp2px(getContext(), sp);
    }

    private float px2dp(float px) {
        return DensityUtil.px2dp(getContext(), px);
    }


    public void setData(AMoneyFlowEntity aMoneyFlowEntity) {
        mAMoneyFlowEntity = aMoneyFlowEntity;
        // A null or empty list gives mSize 0 and skips the rest, leaving the previous values and
        // heights in place.
        mSize = aMoneyFlowEntity.getData() == null ? 0 : aMoneyFlowEntity.getData().size();
        List<AMoneyFlowEntity.AMoneyFlowInfo> _aMoneyFlowInfos = aMoneyFlowEntity.getData();
        if (_aMoneyFlowInfos != null && !_aMoneyFlowInfos.isEmpty()) {
            // Only the first entry feeds the four bucket bars; each bar is that bucket's inflow
            // minus its outflow.
            AMoneyFlowEntity.AMoneyFlowInfo first = _aMoneyFlowInfos.get(0);

            // 四个数据
            double superBigIn = first.getSuper_big_in();
            double superBigOut = first.getSuper_big_out();
            double bigIn = first.getBig_in();
            double bigOut = first.getBig_out();
            double midenIn = first.getMedium_in();
            double midenOut = first.getMedium_out();
            double smallIn = first.getSmall_in();
            double smallOut = first.getSmall_out();

            double superBigNum = superBigIn - superBigOut;
            double bigNum = bigIn - bigOut;
            double midenNum = midenIn - midenOut;
            double smallNum = smallIn - smallOut;

            List<Double> _values = new ArrayList<>();  // 只是用来计算最大的值

            _values.add(Math.abs(superBigNum));
            _values.add(Math.abs(bigNum));
            _values.add(Math.abs(midenNum));
            _values.add(Math.abs(smallNum));

            Double maxV = Collections.max(_values);
            // The scale maps the largest absolute net to (half height − 5dp) / 1.2 pixels.
            // Example: half height 300px and 5dp = 15px give 285; with maxV 1,000,000 the scale is
            // 0.0002375, so a net of −400,000 becomes −95px, a bar 95px below the baseline.
            float v1 = getMeasuredHeight() / 2 - dp2px(5);
            // If all four net values are zero, maxV is 0 and the scale is 0, so every height is 0.
            float v = maxV == 0 ? 0f : (float) (v1 / maxV) / 1.2f;

            mTodayValuesHeight.clear();
            mTodayValuesHeight.add((float) (v * superBigNum));
            mTodayValuesHeight.add((float) (v * bigNum));
            mTodayValuesHeight.add((float) (v * midenNum));
            mTodayValuesHeight.add((float) (v * smallNum));

            mTodayValues.clear();

            // Printed values are the raw nets rounded half-up to integers, kept separate from the
            // pixel heights.
            mTodayValues.add((float) transformValue(superBigNum, 0));
            mTodayValues.add((float) transformValue(bigNum, 0));
            mTodayValues.add((float) transformValue(midenNum, 0));
            mTodayValues.add((float) transformValue(smallNum, 0));


            List<Double> values = new ArrayList<>();  // 只是用来计算最大的值

            mDateLists.clear();
            mFiveDayMainValues.clear();
            mFiveDayMainRealInHeights.clear();

            for (AMoneyFlowEntity.AMoneyFlowInfo info : aMoneyFlowEntity.getData()) {
                // The five-day scale uses the largest absolute main net across all entries, with a
                // 40dp margin instead of 5dp.
                values.add(Math.abs(info.getMain_in() - info.getMain_out()));
            }

            Double maxValue = Collections.max(values);
            float v2 = getMeasuredHeight() / 2 - dp2px(40);
            float v3 = maxValue == 0 ? 0f : (float) (v2 / maxValue) / 1.2f;

            for (AMoneyFlowEntity.AMoneyFlowInfo info : aMoneyFlowEntity.getData()) {
                mDateLists.add(DateUtils.formatDate(info.getTimestamp()));
                float mainInOut = (float) (info.getMain_in() - info.getMain_out());
                mFiveDayMainValues.add(mainInOut);  //主力流入或流出
                // Height keeps the sign of the net, and onDraw uses that sign to choose direction
                // and colour.
                float realHeight = (float) ((info.getMain_in() - info.getMain_out()) * v3);
                mFiveDayMainRealInHeights.add(realHeight);
                values.add(info.getMain_in() - info.getMain_out());
            }

            // All three lists are reversed together so dates, values and heights stay aligned; the
            // last data entry is drawn leftmost.
            Collections.reverse(mDateLists);
            Collections.reverse(mFiveDayMainValues);
            Collections.reverse(mFiveDayMainRealInHeights);

            // setData uses getMeasuredHeight, so before layout the height is 0 and the scales come
            // out 0 or negative; onSizeChanged recomputes them once the size is known.
            invalidate();
        }
    }

    private double transformValue(double d, int i) {
        // new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds ties away from
        // zero; with scale 0, 2.5 gives 3 and −2.5 gives −3.
        BigDecimal b = new BigDecimal(d);
        double d1 = b.setScale(i, BigDecimal.ROUND_HALF_UP).doubleValue();
        return d1;
    }

    public void animatorStart() {
        // Calls made while the animation runs are ignored; after it finishes, a new call replays
        // it from 0, so the bars grow again.
        if (!animator.isRunning()) {
            animator.start();
        }
    }


}
