/*
 * Vertical LinearLayout base for market charts: the constructor builds the info bar and chart
 * through the subclass factory methods, stacks them, then styles them from layout attributes.
 * Appearance flows from either layout attributes or a style resource into a ColorResConfigEntity,
 * which ViewStyler applies to both children before the background colour is set from the same
 * entity. The listener setters forward straight to the child views.
 */
package com.zaltenia.marketlibrary.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zaltenia.marketlibrary.callback.OnInfoClickListener;
import com.zaltenia.marketlibrary.callback.OnMarketClickListener;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.entity.ColorResConfigEntity;
import com.zaltenia.marketlibrary.util.MarketViewAttrs;
import com.zaltenia.marketlibrary.util.ViewStyler;

/**
 * 行情图表 基类
 *
 * @param <T> 图表对象
 * @param <E> 信息栏对象
 */
public abstract class BaseMarketView<T extends BaseChartView, E extends BaseChartView> extends LinearLayout {

    protected T chartView;
    public E infoView;
    public String data;
    /**
     * 当前代码，loadData 时与 data 一同写入
     */
    public String symbol;

    public BaseMarketView(Context context) {
        this(context, null);
    }

    public BaseMarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    // 初始化
    protected void initView(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // This runs from the base constructor, so subclass overrides of getChartView and
        // getInfoView execute before the subclass's own field initializers and constructor body
        // have run.
        chartView = getChartView();
        infoView = getInfoView();

        // The info bar is added first, so it sits above the chart in the vertical layout; either
        // view may be null and is then left out.
        if (infoView != null) {
            addView(infoView);
        }
        // The chart fills the space left below the info bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (chartView != null) {
            addView(chartView, layoutParams);
        }
        initAttributes(attrs);
    }

    /**
     * 读取布局中的外观属性；子视图都已创建
     */
    protected void initAttributes(AttributeSet attrs) {
        ColorResConfigEntity entity = MarketViewAttrs.fromAttributeSet(getContext(), attrs);
        applyAppearance(entity);
    }

    protected void applyAppearance(ColorResConfigEntity colorResConfigEntity) {
        ViewStyler.applyColorConfig(chartView, infoView, colorResConfigEntity);
        setBackgroundColor(colorResConfigEntity.getBackgroundColor());
    }

    protected abstract T getChartView();

    protected abstract E getInfoView();

    /**
     * 加载图表数据
     *
     * @param data 图表数据源
     */
    public void loadData(String data) {
        // Null is stored as an empty string, so after this call both data and symbol hold a
        // non-null value, and symbol takes the same value as data.
        this.data = data == null ? "" : data;
        this.symbol = this.data;
    }

    /**
     * 设置图表的手势监听
     *
     * @param onChartGestureListener 手势监听接口
     */
    public void setChartGestureListener(IGestureListener onChartGestureListener) {
        chartView.setOnChartGestureListener(onChartGestureListener);
    }

    /**
     * 设置图表的信息栏监听
     *
     * @param infoClickListener 信息栏监听接口
     */
    public void setOnInfoClickListener(OnInfoClickListener infoClickListener) {
        infoView.setOnInfoClickListener(infoClickListener);
    }

    /**
     * 设置全局点击监听
     *
     * @param onMarketClickListener 接口
     */
    public void setOnMarketClickListener(OnMarketClickListener onMarketClickListener) {
        chartView.setOnMarketClickListener(onMarketClickListener);
    }

    /**
     * 设置外观
     *
     * @param resId 样式id
     */
    public void setMarketAppearance(int resId) {
        // Re-applies the whole appearance from a style resource at runtime, through the same path
        // the layout attributes take.
        ColorResConfigEntity entity = MarketViewAttrs.fromStyleRes(getContext(), resId);
        applyAppearance(entity);
    }
}
