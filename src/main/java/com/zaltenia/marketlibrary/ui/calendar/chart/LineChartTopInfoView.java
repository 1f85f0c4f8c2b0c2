/*
 * Header strip for a line chart that inflates a fixed layout into itself. It shows two date labels
 * joined by an arrow, plus two series labels, each with a marker: a filled circle for the "real"
 * series and a filled rectangle for the "pre" series. Every child view is looked up once during
 * construction, and the setters only push text or colors into those cached children. A layout
 * missing one of the listed ids leaves that field null, and the matching setter then fails.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarArrowView;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarCircleView;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarRecView;

public class LineChartTopInfoView extends RelativeLayout {
    private TextView dateText1;
    private TextView dateText2;
    private CalendarArrowView arrowView;
    private TextView signRealText;
    private TextView signPreText;
    private CalendarCircleView circleView;
    private CalendarRecView recView;

    public LineChartTopInfoView(Context context) {
        this(context, null);
    }

    public LineChartTopInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartTopInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this RelativeLayout,
        // so findViewById below searches them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_chart_top_info,this);
        dateText1 = (TextView) findViewById(R.id.tv_cc_date1);
        dateText2 = (TextView) findViewById(R.id.tv_cc_date2);
        arrowView = (CalendarArrowView) findViewById(R.id.cc_arrow);
        signRealText = (TextView) findViewById(R.id.tv_cc_sign_real);
        signPreText = (TextView) findViewById(R.id.tv_cc_sign_pre);
        circleView = (CalendarCircleView) findViewById(R.id.cc_circle_real);
        recView = (CalendarRecView) findViewById(R.id.cc_rec_pre);
    }

    /**
     * The arguments map in order onto the first date, the second date, the real-series label and
     * the pre-series label.
     */
    public void setInfoTexts(String date1, String date2, String signReal, String signPre) {
        dateText1.setText(date1);
        dateText2.setText(date2);
        signRealText.setText(signReal);
        signPreText.setText(signPre);
    }

    /**
     * The arrow between the dates takes the same color as the date text; it does not have its own
     * setter.
     */
    public void setDateTextColor(int color) {
        dateText1.setTextColor(color);
        dateText2.setTextColor(color);
        arrowView.setArrowColor(color);
    }

    /**
     * Recolors only the rectangle marker; the label next to it is colored by setSignTextColor.
     */
    public void setSignPreChartColror(int color) {
        recView.setRecColor(color);
    }

    /**
     * Recolors only the circle marker for the real series.
     */
    public void setSignRealChartColror (int color) {
        circleView.setCircleColor(color);
    }

    public void setSignTextColor(int color) {
        signRealText.setTextColor(color);
        signPreText.setTextColor(color);
    }
}
