/*
 * Base frame layout that stores a chart theme (up/down colors, indicator line colors, text, tab
 * and background colors, two icons) and a click listener, and can push those values into other
 * views. BaseMarketView's applyAttributes fills the fields through the setters. The protected
 * set...Attrs helpers, called from subclasses, copy them into child chart views, a TabLayout or a
 * FiveGrpView. Each helper posts its work to the view's message queue, so the copy runs after the
 * current UI work and reads the fields as they stand at that moment. The setters only store
 * values; nothing here redraws.
 */
package wangyuwei.me.marketlibrary.ui.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import wangyuwei.me.marketlibrary.callback.OnMarketClickListener;
import wangyuwei.me.marketlibrary.ui.national.FiveGrpView;

public class BaseChartView extends FrameLayout {
    /**
     * Null until setOnMarketClickListener is called; setChartViewAttrs passes it on as is, so a
     * null here clears each child's listener.
     */
    protected OnMarketClickListener clickListener;
    /**
     * Color fields are ARGB ints and read 0, fully transparent, until a setter runs.
     */
    protected int positiveColor;
    protected int negativeColor;
    protected int trendAreaColor;
    protected int trendAverageLineColor;
    protected int primaryTextColor;
    protected int secondaryTextColor;
    /**
     * lineColor, chartTextColor and the tab background and unselected colors are public, so other
     * classes can read or write them without going through the setters.
     */
    public int lineColor;
    protected int lineKColor;
    protected int lineDColor;
    protected int lineJColor;
    protected int lineRsi6Color;
    protected int lineRsi12Color;
    protected int lineRsi24Color;
    protected int lineObvColor;
    protected int lineBollMidColor;
    protected int lineBollUpperColor;
    protected int lineBollLowerColor;
    protected int lineMacdDiffColor;
    protected int lineMacdDeaColor;
    protected int crossLineColor;
    public int chartTextColor;
    protected int chartInfoBackgroundColor;
    protected Drawable refreshImg;
    protected Drawable closeImg;

    public int tabLayoutBackgroundColor;
    public int tabLayoutUnselectedColor;
    protected int tabLayoutSelectedColor;

    /**
     * Both shorter constructors chain to the three-argument one with a null AttributeSet and
     * defStyle 0.
     */
    public BaseChartView(Context context) {
        this(context,null);
    }

    public BaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Posting delays the copy until the queued message runs, so setter calls made on this view in
     * the same pass are seen by the children, for example those from
     * BaseMarketView.applyAttributes. Only the listener, the unselected tab color and the chart
     * colors below are copied. Trend average line, primary and secondary text, tab background and
     * selected colors and the icons keep each child's own values.
     */
    protected void setChartViewAttrs(final BaseChartView... views) {
        post(new Runnable() {
            @Override
            public void run() {
                // Views are handled in argument order; an empty varargs call does nothing, and a
                // null entry throws when dereferenced.
                for (BaseChartView view : views) {
                    view.setOnMarketClickListener(clickListener);

                    view.setTabLayoutUnselectedColor(tabLayoutUnselectedColor);
                    view.setPositiveColor(positiveColor);
                    view.setNegativeColor(negativeColor);

                    view.setTrendAreaColor(trendAreaColor);

                    view.setLineColor(lineColor);

                    view.setLineKColor(lineKColor);
                    view.setLineDColor(lineDColor);
                    view.setLineJColor(lineJColor);

                    view.setLineRsi6Color(lineRsi6Color);
                    view.setLineRsi12Color(lineRsi12Color);
                    view.setLineRsi24Color(lineRsi24Color);

                    view.setLineObvColor(lineObvColor);

                    view.setLineBollMidColor(lineBollMidColor);
                    view.setLineBollUpperColor(lineBollUpperColor);
                    view.setLineBollLowerColor(lineBollLowerColor);

                    view.setLineMacdDiffColor(lineMacdDiffColor);
                    view.setLineMacdDeaColor(lineMacdDeaColor);

                    view.setCrossLineColor(crossLineColor);

                    view.setChartTextColor(chartTextColor);
                    view.setChartInfoBackgroundColor(chartInfoBackgroundColor);
                }
            }
        });
    }

    /**
     * The unselected color feeds the tab text only, while the selected color drives both the
     * selected text and the indicator; all three fields are read when the posted runnable runs.
     */
    protected void setTabLayoutAttrs(final TabLayout tabLayout) {
        post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setBackgroundColor(tabLayoutBackgroundColor);
                tabLayout.setTabTextColors(tabLayoutUnselectedColor, tabLayoutSelectedColor);
                tabLayout.setSelectedTabIndicatorColor(tabLayoutSelectedColor);
            }
        });
    }

    /**
     * The FiveGrpView gets only these four colors, and the rest of its appearance is left as it
     * was; as with the other helpers, values are read when the runnable runs, not when this is
     * called.
     */
    protected void setFiveGrpAttrs(final FiveGrpView view) {
        post(new Runnable() {
            @Override
            public void run() {
                view.setPositiveColor(positiveColor);
                view.setNegativeColor(negativeColor);
                view.setLineColor(lineColor);
                view.setChartTextColor(chartTextColor);
            }
        });
    }

    /**
     * The setters in this class only assign the field and do not invalidate, so a view already
     * drawn shows the change only after its next redraw.
     */
    public  void setPositiveColor(int color){
        positiveColor=color;
    }
    public  void setNegativeColor(int color) {
        negativeColor=color;
    }

    public void setTrendAreaColor(int trendAreaColor) {
        this.trendAreaColor = trendAreaColor;
    }

    public void setTrendAverageLineColor(int trendAverageLineColor) {
        this.trendAverageLineColor = trendAverageLineColor;
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public void setSecondaryTextColor(int secondaryTextColor) {
        this.secondaryTextColor = secondaryTextColor;
    }

    public void setLineColor(int mLineColor) {
        this.lineColor = mLineColor;
    }

    public void setLineKColor(int lineKColor) {
        this.lineKColor = lineKColor;
    }

    public void setLineDColor(int lineDColor) {
        this.lineDColor = lineDColor;
    }

    public void setLineJColor(int lineJColor) {
        this.lineJColor = lineJColor;
    }

    public void setLineRsi6Color(int lineRsi6Color) {
        this.lineRsi6Color = lineRsi6Color;
    }

    public void setLineRsi12Color(int lineRsi12Color) {
        this.lineRsi12Color = lineRsi12Color;
    }

    public void setLineRsi24Color(int lineRsi24Color) {
        this.lineRsi24Color = lineRsi24Color;
    }

    public void setLineObvColor(int lineObvColor) {
        this.lineObvColor = lineObvColor;
    }

    public void setLineBollMidColor(int lineBollMidColor) {
        this.lineBollMidColor = lineBollMidColor;
    }

    public void setLineBollUpperColor(int lineBollUpperColor) {
        this.lineBollUpperColor = lineBollUpperColor;
    }

    public void setLineBollLowerColor(int lineBollLowerColor) {
        this.lineBollLowerColor = lineBollLowerColor;
    }

    public void setLineMacdDiffColor(int lineMacdDiffColor) {
        this.lineMacdDiffColor = lineMacdDiffColor;
    }

    public void setLineMacdDeaColor(int lineMacdDeaColor) {
        this.lineMacdDeaColor = lineMacdDeaColor;
    }

    public void setCrossLineColor(int crossLineColor) {
        this.crossLineColor = crossLineColor;
    }

    public void setChartTextColor(int chartTextColor) {
        this.chartTextColor = chartTextColor;
    }

    public void setChartInfoBackgroundColor(int chartInfoBackgroundColor) {
        this.chartInfoBackgroundColor = chartInfoBackgroundColor;
    }

    public void setTabLayoutBackgroundColor(int tabLayoutBackgroundColor) {
        this.tabLayoutBackgroundColor = tabLayoutBackgroundColor;
    }

    public void setTabLayoutUnselectedColor(int tabLayoutUnselectedColor) {
        this.tabLayoutUnselectedColor = tabLayoutUnselectedColor;
    }

    public void setTabLayoutSelectedColor(int tabLayoutSelectedColor) {
        this.tabLayoutSelectedColor = tabLayoutSelectedColor;
    }

    public void setRefreshImg(Drawable refreshImg) {
        this.refreshImg = refreshImg;
    }

    public void setCloseImg(Drawable closeImg) {
        this.closeImg = closeImg;
    }

    /**
     * Stored for later; setChartViewAttrs forwards it to child chart views, and BaseMarketView
     * calls this on its chart view.
     */
    public void setOnMarketClickListener(OnMarketClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
