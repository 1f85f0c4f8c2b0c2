/*
 * Draws a bar chart of fund flows around a horizontal midline, in one of two modes picked by the
 * AHV_isRecentFiveDay attribute. In today mode it shows one bar per order-size class (net inflow
 * of the first item). In recent-days mode it shows one bar per item for main net inflow. setData
 * turns an HSFundFlowEntity into height, value and label lists, and onDraw reads those lists.
 * onDraw multiplies every height and value label by animatorValue, which the ValueAnimator started
 * through animatorStart moves from 0 to 1. onSizeChanged replays the last data so heights follow
 * the measured height.
 */
package com.qualeno.quotes.widget;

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

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.DateUtils;
import com.qualeno.quotes.fund2.DensityUtils;
import com.zaltenia.marketlibrary.model.hs.HSFundFlowEntity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistogramView extends View {
    /**
     * Read from AHV_histogramNum, default 4; it sets how many placeholder entries initData creates
     * and how many today bars onDraw lays out.
     */
    private int mHistogramNum;// 柱状图数量


    /**
     * Fixed at construction from AHV_isRecentFiveDay; onDraw branches on it every frame.
     */
    private boolean mIsFiveDay;// 最近五日，true为最近五日，否则为今日数据

    private Paint mPaint;
    private Paint mTextPaint;
    private List<String> mChartMark;// 柱状图的标记


    /**
     * Signed pixel heights: a positive value draws a bar upward from the midline, zero or negative
     * draws it downward.
     */
    private List<Float> mTodayValuesHeight;// 今日数据对应柱高度
    private List<Float> mTodayValues;// 今日数据对应实际值


    //----最近五日用到的参数
    private List<String> mDateLists ;
    /**
     * Signed main net inflow per item, after setData reverses the list; used only for the labels.
     */
    private List<Float> mFiveDayMainValues;// 最近五日主力净流入
    private List<Float> mFiveDayMainRealInHeights;// 最近五日数据对应柱高度

    /**
     * Item count from the last setData; it is 0 until then, so recent-days mode draws only the
     * midline.
     */
    private int mSize;

    /**
     * These starting values are replaced in init by the preference-aware colors.
     */
    private int colorRed=getResources().getColor(R.color.market_red);
    private int colorGreen=getResources().getColor( R.color.market_green);
    private int colorText=getResources().getColor( R.color.colorMoneyFlowDrawText);
    private ValueAnimator animator;
    /**
     * Starts at 0, so bars and labels draw with zero height and zero values until animatorStart
     * runs the animator.
     */
    private float animatorValue;
    private HSFundFlowEntity mData;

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
        // The attributes must be read before initData, because mHistogramNum sets the size of the
        // placeholder lists.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AHistogramView);
        mIsFiveDay = ta.getBoolean(R.styleable.AHistogramView_AHV_isRecentFiveDay, false);
        mHistogramNum = ta.getInteger(R.styleable.AHistogramView_AHV_histogramNum, 4);
        ta.recycle();
        // When the "isGreenColor" preference is true, colorRed holds market_green and colorGreen
        // holds market_red, so positive bars draw green.
        int redId = PreferenceUtils.getBoolean("config",
                "isGreenColor", false) ?
                R.color.market_green :
                R.color.market_red;
        int greenId = PreferenceUtils.getBoolean("config",
                "isGreenColor", false) ?
                R.color.market_red :
                R.color.market_green;
        colorRed=ContextCompat.getColor(getContext(),redId);
        colorGreen=ContextCompat.getColor(getContext(),greenId);

        // 实线画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(colorRed);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // mPaint draws both the bars and their value labels, so it needs a text size even though
        // it is the fill paint.
        mPaint.setTextSize(sp2px(12));
        mTextPaint= new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(colorText);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(sp2px(12));
        animator=ValueAnimator.ofFloat(0,1);
        animator.setDuration(1000);
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each animation frame stores the fraction and invalidates, which redraws the bars at that
        // fraction of their full height.
        animator.addUpdateListener(animation -> {
            animatorValue = (float)animation.getAnimatedValue();
            invalidate();
        });

        initData();
    }
    private float sp2px(float value) {
        return DensityUtils.sp2px(getContext(), value);
    }
    private void initData() {
        // Always exactly four labels, so today mode draws no bars if mHistogramNum is set above 4
        // (see the size guard in onDraw).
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
            // Placeholder date shown until setData supplies real dates.
            mDateLists.add("-/-");
            mFiveDayMainValues.add(0.0f);
            mFiveDayMainRealInHeights.add(0.0f);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mesureHeight is used as the width of each bar, not as a height.
        float mesureHeight = dp2px(65);
        float dpTen = dp2px(8);
        float dpTwelve = dp2px(14);
        float padding = dp2px(10);
        // The midline color depends on night mode; mPaint's color is then set again for each bar.
        if (!StatusBarUtils.isNightMode()) {
            mPaint.setColor(Color.parseColor("#cccccc"));
        } else {
            mPaint.setColor(Color.parseColor("#2d2d2d"));
        }
        mPaint.setStrokeWidth(dp2px(1));
        canvas.drawLine(padding, getMeasuredHeight() / 2, getMeasuredWidth() - padding, getMeasuredHeight() / 2, mPaint);
        if (mIsFiveDay) {
            // The width left after padding and bars is split into mSize+1 equal gaps. For example,
            // at density 1 with a width of 400, padding 10, bar 65 and five items: protect = 380 -
            // 325 = 55, fDelt ≈ 9.17, sPadding = (400 - 361.67)/2 + 10 ≈ 29.17.
            float protect = (getMeasuredWidth() - 2 * padding) - (mSize) * mesureHeight;
            float fDelt = protect / (mSize+1);
            float sPadding = (getMeasuredWidth() - (mSize*mesureHeight+(mSize-1)* fDelt))/2 + padding;
            for (int i = 0; i < mSize; i++) {
                float left = sPadding + i * fDelt + i*mesureHeight;
                float right = (i+1)*(mesureHeight + fDelt);
                float top;

                // A height of exactly zero takes the green, downward branch, which draws an empty
                // bar with its label below the midline.
                if (mFiveDayMainRealInHeights.get(i) > 0) {
                    mPaint.setColor(colorRed);
                    top = getMeasuredHeight() / 2 - mFiveDayMainRealInHeights.get(i)*animatorValue;
                    // The label counts up with the animation and is rounded to one decimal place
                    // by transformValue, e.g. 2.25 shows as 2.3.
                    canvas.drawText(""+transformValue(mFiveDayMainValues.get(i)*animatorValue, 1), left + (right-left)/2, top - dpTen ,mPaint);
                    canvas.drawRect(new RectF(left, top, right, getMeasuredHeight() / 2), mPaint);

                } else {
                    mPaint.setColor(colorGreen );
                    top = getMeasuredHeight() / 2 + Math.abs(mFiveDayMainRealInHeights.get(i))*animatorValue;
                    canvas.drawRect(new RectF(left, getMeasuredHeight() / 2, right, top), mPaint);
                    // Downward bars put their value 16 dp below the bar's lower end, so the label
                    // does not overlap the bar.
                    canvas.drawText(""+transformValue(mFiveDayMainValues.get(i)*animatorValue, 1), left + (right-left)/2, top + dpTen + dp2px(8) ,mPaint);
                    mPaint.setColor(colorRed);
                }
                // Dates use mTextPaint and sit on a fixed row 20 dp above the bottom edge,
                // whatever the bar's sign.
                canvas.drawText(mDateLists.get(i), left+dp2px(20), getMeasuredHeight() - dp2px(20) ,mTextPaint);
            }
        } else {
            float protect = (getMeasuredWidth() - 2 * padding) - (mHistogramNum) * mesureHeight;
            float mDelt = protect / (mHistogramNum+1);
            float mPadding = (getMeasuredWidth() - (mHistogramNum*mesureHeight+(mHistogramNum-1)* mDelt))/2  + padding;

            for (int i = 0; i < mHistogramNum; i++) {

                float left = mPadding + i * mDelt + i*(mesureHeight);
                float right = (i+1)*(mesureHeight + mDelt);
                float top;
                // Until setData runs, the lists hold mHistogramNum zeros; if mHistogramNum exceeds
                // 4 this guard fails and no today bars are drawn.
                if (mTodayValuesHeight.size() >= mHistogramNum && mChartMark.size() >= mHistogramNum) {
                    if (mTodayValuesHeight.get(i) > 0) {
                        mPaint.setColor(colorRed);
                        top = getMeasuredHeight() / 2 - mTodayValuesHeight.get(i)*animatorValue ;
                        // For an upward bar, the class label and value are placed below the
                        // midline. For a downward bar (the else branch), they go above it. Either
                        // way they sit on the side opposite the bar.
                        canvas.drawText(mChartMark.get(i), left + (right-left)/2 , getMeasuredHeight() / 2 + dpTen + dpTwelve + dp2px(8) , mTextPaint);
                        // Today values are shown as whole numbers through Math.round of the
                        // animated value.
                        canvas.drawText(""+ Math.round(mTodayValues.get(i)*animatorValue), left + (right-left)/2 , getMeasuredHeight()/ 2 + dpTen + dp2px(8) , mPaint);
                        canvas.drawRect(new RectF(left, top, right, getMeasuredHeight() / 2), mPaint);
                    } else {
                        mPaint.setColor(colorGreen );
                        top = getMeasuredHeight() / 2 + Math.abs(mTodayValuesHeight.get(i))*animatorValue;
                        canvas.drawRect(new RectF(left, getMeasuredHeight() / 2, right, top), mPaint);
                        canvas.drawText(mChartMark.get(i), left + (right-left)/2 , getMeasuredHeight() / 2 - dpTen - dpTwelve , mTextPaint);
                        canvas.drawText(""+ Math.round(mTodayValues.get(i)*animatorValue), left + (right-left)/2 , getMeasuredHeight()/ 2 - dpTen  , mPaint);

                        mPaint.setColor(colorRed);
                    }
                }

            }
        }
    }

    private float dp2px(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    /**
     * new BigDecimal(double) takes the exact binary value before rounding. HALF_UP moves ties away
     * from zero, so at scale 0, 2.5 gives 3 and -2.5 gives -3. NaN or an infinite value makes the
     * BigDecimal constructor throw NumberFormatException.
     */
    private double transformValue(double oldValue, int newScale) {
        BigDecimal decimal = new BigDecimal(oldValue);
        return decimal.setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private float px2dp(float px) {
        return DensityUtils.px2dp(getContext(), px);
    }

    /**
     * Only the first item feeds today's four bars; all items feed the recent-days bars. Scales use
     * the current measured height; onSizeChanged recomputes them once the size is known.
     */
    public void setData(HSFundFlowEntity rsp) {
        // A null item list counts as zero items.
        List<HSFundFlowEntity.AFundFlowItems.FundFlowItem> items = rsp.getData().getItems();
        // mSize is updated even for an empty list. The bar lists keep their old contents then, and
        // no redraw is requested.
        mSize = items != null ? items.size() : 0;
        if (items != null && !items.isEmpty()) {
            HSFundFlowEntity.AFundFlowItems.FundFlowItem item = items.get(0);
            double superBigIn = item.getSuper_big_in();
            double superBigOut = item.getSuper_big_out();
            double bigIn = item.getBig_in();
            double bigOut = item.getBig_out();
            double midIn = item.getMedium_in();
            double midOut = item.getMedium_out();
            double smallIn = item.getSmall_in();
            double smallOut = item.getSmall_out();

            // Net flow for each order-size class is its inflow minus its outflow; the sign decides
            // the bar's direction.
            double superBig = superBigIn - superBigOut;
            double big = bigIn - bigOut;
            double mid = midIn - midOut;
            double small = smallIn - smallOut;

            List<Double> allSize = new ArrayList<>();
            allSize.add(Math.abs(superBig));
            allSize.add(Math.abs(big));
            allSize.add(Math.abs(mid));
            allSize.add(Math.abs(small));

            // If every net flow is zero, max is 0 and the scale is 0, so every height is 0.
            Double max = Collections.max(allSize);
            // The largest absolute flow fills half the height minus 5 dp, divided by 1.2 for label
            // room. For example, with a measured height of 200 px at density 1 and a max of 1000,
            // scale = (100 - 5)/1000/1.2 ≈ 0.0792. The tallest bar is then about 79 px.
            double scale = max > 0 ? (float) ((getMeasuredHeight()/2-dp2px(5))/max)/1.2f : 0;
            mTodayValuesHeight.clear();
            mTodayValuesHeight.add((float)(superBig*scale));
            mTodayValuesHeight.add((float)(big*scale));
            mTodayValuesHeight.add((float)(mid*scale));
            mTodayValuesHeight.add((float)(small*scale));

            mTodayValues.clear();
            // Values are rounded to whole numbers here as well as in onDraw.
            mTodayValues.add((float) transformValue(superBig,0));
            mTodayValues.add((float) transformValue(big,0));
            mTodayValues.add((float) transformValue(mid,0));
            mTodayValues.add((float) transformValue(small,0));

            //-----------------------最近五日
            List<Double> mainIn = new ArrayList<>();
            mDateLists.clear();
            mFiveDayMainValues.clear();
            mFiveDayMainRealInHeights.clear();

            for (HSFundFlowEntity.AFundFlowItems.FundFlowItem item2 : rsp.getData().getItems()) {
                mainIn.add( Math.abs(item2.getMain_in()-item2.getMain_out()));
            }

            Double m = Collections.max(mainIn);
            // Same scaling as today mode, but it keeps 40 dp free instead of 5 dp, leaving room
            // for the value and date rows.
            float fivedayScale = m > 0 ? (float) ((getMeasuredHeight()/2 - dp2px(40))/ m)/1.2f : 0f;

            for (HSFundFlowEntity.AFundFlowItems.FundFlowItem item2 : rsp.getData().getItems()) {
                mDateLists.add(DateUtils.formatDate("MM/dd", item2.getTimestamp()));
                mFiveDayMainValues.add((float)(item2.getMain_in()-item2.getMain_out()));
                mFiveDayMainRealInHeights.add( (float)((item2.getMain_in()-item2.getMain_out())*fivedayScale));
                mainIn.add(item2.getMain_in()-item2.getMain_out());
            }
            // All three lists are reversed together so that each index still matches across them;
            // the first item ends up as the last bar on the right.
            Collections.reverse(mDateLists);
            Collections.reverse(mFiveDayMainValues);
            Collections.reverse(mFiveDayMainRealInHeights);
            invalidate();
        }
        // Stored whether or not there were items, so onSizeChanged can run the same conversion
        // again.
        mData = rsp;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mData != null) {
            setData(mData);
        }
    }


    /**
     * The call is ignored while the animator is running. After it ends, a new call restarts from 0
     * and the bars grow again.
     */
    public void animatorStart(){
        if(!animator.isRunning()){
            animator.start();
        }
    }

}
