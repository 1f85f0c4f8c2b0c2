/*
 * A header view for a calendar chart, built by inflating a layout into itself and keeping
 * references to its child views. It shows two dates with an arrow between them, plus two legend
 * labels, each with its own marker: a circle for the "real" series and a rectangle for the "pre"
 * series. Every constructor chains into the three-argument one, which looks up the children once,
 * so the setters can be called on any constructed instance.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarArrowView;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarCircleView;
import com.zaltenia.marketlibrary.ui.calendar.widget.CalendarRecView;

public class CalendarTopInofView extends RelativeLayout{

    private TextView date1, date2;
    private CalendarArrowView arrowView;
    private TextView signRealText, signPreText;
    private CalendarCircleView circleRealView;
    private CalendarRecView recPreView;
    public CalendarTopInofView(Context context) {
        this(context, null);
    }

    public CalendarTopInofView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarTopInofView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById lookups below can find them; the lookups only work after this line runs.
        LayoutInflater.from(getContext()).inflate(R.layout.view_calendar_chart_top_info, this);
        date1 = (TextView) findViewById(R.id.tv_cc_date1);
        date2 = (TextView) findViewById(R.id.tv_cc_date2);
        arrowView = (CalendarArrowView) findViewById(R.id.cc_arrow);
        signRealText = (TextView) findViewById(R.id.tv_cc_sign_real);
        signPreText = (TextView) findViewById(R.id.tv_cc_sign_pre);
        circleRealView = (CalendarCircleView) findViewById(R.id.cc_circle_real);
        recPreView = (CalendarRecView) findViewById(R.id.cc_rec_pre);
    }

    /**
     * Arguments map in order: the first two go to the date labels, the third to the real legend
     * label and the fourth to the pre legend label.
     */
    public void setTexts(String str1, String str2, String str3, String str4) {
        date1.setText(str1);
        date2.setText(str2);
        signRealText.setText(str3);
        signPreText.setText(str4);
    }

    public void setSignTextColor(int color) {
        signRealText.setTextColor(color);
        signPreText.setTextColor(color);
    }

    /**
     * The arrow gets the same color as the dates, so the arrow and the dates are always recolored
     * together.
     */
    public void setDateTextColor(int color) {
        date1.setTextColor(color);
        date2.setTextColor(color);
        arrowView.setArrowColor(color);
    }

    /**
     * Colors only the circle marker, not its legend label.
     */
    public void setSignRealChartColror(int color) {
        circleRealView.setCircleColor(color);
    }

    public void setSignPreChartColror(int color) {
        recPreView.setRecColor(color);
    }

    /**
     * 同 setTexts：起止日期与两条线的图例
     */
    public void setTopInfo(String date1, String date2, String signReal, String signPre) {
        // The parameters date1 and date2 shadow the fields of the same name, but here they are
        // only passed through.
        setTexts(date1, date2, signReal, signPre);
    }
}
