/*
 * Vertical LinearLayout that pairs an info view on top with a chart view below, both supplied by
 * subclasses through getInfoView and getChartView. During construction it reads MarketView styled
 * attributes, falling back to built-in colors and drawables. It hands the resulting theme to both
 * children through their BaseChartView setters: the chart gets the full set and the info view a
 * subset. setMarketAppearance reapplies a style resource the same way, loadData records a market
 * code, and the click listener goes to the chart view.
 */
package wangyuwei.me.marketlibrary.ui.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import wangyuwei.me.marketlibrary.R;
import wangyuwei.me.marketlibrary.callback.OnMarketClickListener;

/**
 * T is the chart child and E the info child; both must be BaseChartView subclasses so the shared
 * color setters apply to them.
 */
public abstract class BaseMarketView
        <T extends BaseChartView, E extends BaseChartView>
        extends LinearLayout {
    private int backgroundColor;
    protected T chartView;
    protected E infoView;
    /**
     * Public, and null until loadData sets it.
     */
    public String marketCode;

    public BaseMarketView(Context context) {
        this(context, null);
    }

    public BaseMarketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initViews calls the abstract getters from the constructor, before subclass field
     * initializers have run, so getChartView and getInfoView cannot rely on such fields.
     */
    public BaseMarketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    protected void initViews(AttributeSet attrs) {
        // When attrs is null, as when the view is built from code, values come only from the theme
        // or from the defaults below.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MarketView);
        setOrientation(VERTICAL);

        // Both children must exist before applyAttributes, which calls setters on them.
        chartView = getChartView();
        infoView = getInfoView();

        // infoView is added first so it sits above the chart in the vertical stack; chartView gets
        // MATCH_PARENT in both directions to take the space below it.
        addView(infoView);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(chartView, lp);
        applyAttributes(a);
    }

    protected abstract T getChartView();

    protected abstract E getInfoView();

    /**
     * Each value is the styled attribute if present, else a default: either an opaque ARGB literal
     * or a library color resource. For example, with no mv_positive_color set, positiveColor
     * becomes R.color.positive_night and is passed to both children.
     */
    private void applyAttributes(TypedArray a) {
        backgroundColor = a.getColor(
                R.styleable.MarketView_mv_background_color,
                0xff1a1a1a);

        int positiveColor = a.getColor(
                R.styleable.MarketView_mv_positive_color,
                ContextCompat.getColor(getContext(), R.color.positive_night));
        int negativeColor = a.getColor(
                R.styleable.MarketView_mv_negative_color,
                ContextCompat.getColor(getContext(), R.color.negative_night));

        int trendAreaColor = a.getColor(
                R.styleable.MarketView_mv_trend_area_color,
                ContextCompat.getColor(getContext(), R.color.trend_area));
        int trendAverageLineColor = a.getColor(
                R.styleable.MarketView_mv_trend_average_line_color,
                0xffffd124);

        int primaryTextColor = a.getColor(
                R.styleable.MarketView_mv_primary_text_color,
                0xff8b8b8e);
        int secondaryTextColor = a.getColor(
                R.styleable.MarketView_mv_secondary_text_color,
                0xffcdcdcd);

        int lineColor = a.getColor(R.styleable.MarketView_mv_line_color,
                ContextCompat.getColor(getContext(), R.color.line_night));

        int lineKColor = a.getColor(R.styleable.MarketView_mv_line_k_color,
                ContextCompat.getColor(getContext(), R.color.line_k));
        int lineDColor = a.getColor(R.styleable.MarketView_mv_line_d_color,
                ContextCompat.getColor(getContext(), R.color.line_d));
        int lineJColor = a.getColor(R.styleable.MarketView_mv_line_j_color,
                ContextCompat.getColor(getContext(), R.color.line_j));

        int lineRsi6Color = a.getColor(R.styleable.MarketView_mv_line_rsi6_color,
                ContextCompat.getColor(getContext(), R.color.line_rsi6));
        int lineRsi12Color = a.getColor(R.styleable.MarketView_mv_line_rsi12_color,
                ContextCompat.getColor(getContext(), R.color.line_rsi12));
        int lineRsi24Color = a.getColor(R.styleable.MarketView_mv_line_rsi24_color,
                ContextCompat.getColor(getContext(), R.color.line_rsi24));

        int lineObvColor = a.getColor(R.styleable.MarketView_mv_line_obv_color,
                ContextCompat.getColor(getContext(), R.color.line_obv));

        int lineBollMidColor = a.getColor(R.styleable.MarketView_mv_line_boll_mid_color,
                ContextCompat.getColor(getContext(), R.color.line_boll_mid));
        int lineBollUpperColor = a.getColor(R.styleable.MarketView_mv_line_boll_upper_color,
                ContextCompat.getColor(getContext(), R.color.line_boll_upper));
        int lineBollLowerColor = a.getColor(R.styleable.MarketView_mv_line_boll_lower_color,
                ContextCompat.getColor(getContext(), R.color.line_boll_lower));

        int lineMacdDiffColor = a.getColor(R.styleable.MarketView_mv_line_macd_diff_color,
                ContextCompat.getColor(getContext(), R.color.line_macd_diff));
        int lineMacdDeaColor = a.getColor(R.styleable.MarketView_mv_line_macd_dea_color,
                ContextCompat.getColor(getContext(), R.color.line_macd_dea));

        int crossLineColor = a.getColor(R.styleable.MarketView_mv_cross_line_color,
                ContextCompat.getColor(getContext(), R.color.chart_cross_line));
        int chartTextColor = a.getColor(R.styleable.MarketView_mv_chart_text_color,
                ContextCompat.getColor(getContext(), R.color.text_night));

        int chartInfoBackgroundColor = a.getColor(R.styleable.MarketView_mv_chart_info_background_color,
                ContextCompat.getColor(getContext(), R.color.chart_info_background));

        // The tab background defaults to fully transparent.
        int tabLayoutBackgroundColor = a.getColor(R.styleable.MarketView_mv_tab_layout_background_color,
                Color.TRANSPARENT);
        int tabLayoutUnselectedColor = a.getColor(R.styleable.MarketView_mv_tab_layout_unselected_color,
                0xffdcdcdc);
        int tabLayoutSelectedColor = a.getColor(R.styleable.MarketView_mv_tab_layout_selected_color,
                0xff688fdb);

        Drawable refreshImgDefault = ContextCompat.getDrawable(getContext(), R.drawable.stock_refresh);
        // The styled drawable is used when set; otherwise the bundled stock_refresh image is used,
        // and the close icon below follows the same rule.
        Drawable refreshImg = a.getDrawable(R.styleable.MarketView_mv_refresh_src)
                == null ? refreshImgDefault : a.getDrawable(R.styleable.MarketView_mv_refresh_src);
        Drawable closeImgDefault = ContextCompat.getDrawable(getContext(), R.drawable.stock_close);
        Drawable closeImg = a.getDrawable(R.styleable.MarketView_mv_close_src)
                == null ? closeImgDefault : a.getDrawable(R.styleable.MarketView_mv_close_src);
        // Recycled before the setters because every value has already been copied into locals; a
        // must not be read after this.
        a.recycle();
        // The chart view receives every color plus the tab colors; BaseChartView's setters only
        // store them, so pushing them on to its own children, as with setChartViewAttrs, is up to
        // the chart view.
        chartView.setPositiveColor(positiveColor);
        chartView.setNegativeColor(negativeColor);

        chartView.setTrendAreaColor(trendAreaColor);
        chartView.setTrendAverageLineColor(trendAverageLineColor);

        chartView.setPrimaryTextColor(primaryTextColor);
        chartView.setSecondaryTextColor(secondaryTextColor);

        chartView.setLineColor(lineColor);

        chartView.setLineKColor(lineKColor);
        chartView.setLineDColor(lineDColor);
        chartView.setLineJColor(lineJColor);

        chartView.setLineRsi6Color(lineRsi6Color);
        chartView.setLineRsi12Color(lineRsi12Color);
        chartView.setLineRsi24Color(lineRsi24Color);

        chartView.setLineObvColor(lineObvColor);

        chartView.setLineBollMidColor(lineBollMidColor);
        chartView.setLineBollUpperColor(lineBollUpperColor);
        chartView.setLineBollLowerColor(lineBollLowerColor);

        chartView.setLineMacdDiffColor(lineMacdDiffColor);
        chartView.setLineMacdDeaColor(lineMacdDeaColor);

        chartView.setCrossLineColor(crossLineColor);

        chartView.setChartTextColor(chartTextColor);

        chartView.setChartInfoBackgroundColor(chartInfoBackgroundColor);

        chartView.setTabLayoutBackgroundColor(tabLayoutBackgroundColor);
        chartView.setTabLayoutSelectedColor(tabLayoutSelectedColor);
        chartView.setTabLayoutUnselectedColor(tabLayoutUnselectedColor);

        // The info view gets only the up/down, primary and secondary text and line colors and the
        // two icons; trend, indicator, cross-line and tab colors are never set on it.
        infoView.setPositiveColor(positiveColor);
        infoView.setNegativeColor(negativeColor);
        infoView.setPrimaryTextColor(primaryTextColor);
        infoView.setLineColor(lineColor);

        infoView.setSecondaryTextColor(secondaryTextColor);
        infoView.setRefreshImg(refreshImg);
        infoView.setCloseImg(closeImg);

        // Applies this layout's own background last, from mv_background_color or its literal
        // default.
        setBackgroundColor(backgroundColor);
    }

    /**
     * Reapplies from a style resource: any attribute the style omits falls back to the built-in
     * default, not to the value applied before. Only setBackgroundColor here forces a redraw.
     */
    @Keep
    public void setMarketAppearance(@StyleRes int appearance) {
        TypedArray a = getContext().obtainStyledAttributes(appearance, R.styleable.MarketView);
        applyAttributes(a);
    }

    /**
     * In this base class it only records the code; no data is fetched here.
     */
    @Keep
    public void loadData(String code) {
        marketCode = code;
    }


    /**
     * Forwarded to the chart view only; the info view receives no listener from this method.
     */
    public void setOnMarketClickListener(OnMarketClickListener clickListener) {
        chartView.setOnMarketClickListener(clickListener);
    }
}
