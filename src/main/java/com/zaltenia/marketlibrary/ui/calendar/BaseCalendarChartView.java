/*
 * Loads eighteen colour values for a calendar chart container from XML attributes or from a style
 * resource, and keeps them in protected fields for subclasses. Every constructor ends in the
 * three-argument one, which calls the layout's constructor and then reads the colours, so a
 * subclass constructor body already sees them filled. setMarketAppearance can be called later to
 * replace all of them from another style. readColors is the one routine both paths share, and any
 * attribute the source lacks falls back to its matching cc_ colour resource.
 */
package com.zaltenia.marketlibrary.ui.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.zaltenia.marketlibrary.R;

public class BaseCalendarChartView extends RelativeLayout {

    /**
     * The colour fields are plain ARGB ints that subclasses copy into their child views, so
     * changing one here has no visible effect until the subclass pushes it again.
     */
    protected int backgroundColor;
    protected int formLineColor;
    protected int firstLineColor;
    protected int secondLineColor;
    protected int shadowChange1Color;
    protected int shadowChange2Color;
    protected int imaginaryLineColor;
    protected int infoBackgroundColor;
    protected int infoSignColor;
    protected int infoDateColor;
    protected int verticalCircle1Color;
    protected int verticalCircle2Color;
    protected int verticalCircle3Color;
    protected int verticalLineAreaColor;
    protected int axisTextColor;
    protected int infoOutFrameColor;
    protected int topInfoDateColor;
    protected int topInfoSignColor;


    public BaseCalendarChartView(Context context) {
        // A null AttributeSet is passed on, so no value comes from XML and readColors depends on
        // its per-colour fallbacks.
        this(context, null);
    }


    private void loadAttributes(AttributeSet attrs) {
        // The TypedArray is read completely by readColors before it is recycled, because no value
        // may be taken from it after recycle.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CalendarChart);

        readColors(a);
        a.recycle();
    }

    /**
     * attrsId is a style resource whose items are looked up against the CalendarChart styleable.
     * It overwrites all eighteen fields but repaints nothing, so callers must push the new colours
     * to their views.
     */
    public void setMarketAppearance(int attrsId){
        TypedArray a = getContext().obtainStyledAttributes(attrsId, R.styleable.CalendarChart);
        readColors(a);
        a.recycle();
    }

    public BaseCalendarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCalendarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }
    /**
     * Each getColor returns the attribute value when the source defines it, and otherwise the cc_
     * resource of the same name. Every field is therefore assigned on every call, whatever the
     * source contains.
     */
    private void readColors(TypedArray ta) {
        // read colors from the attributes, falling back to the default colors
        backgroundColor = ta.getColor(R.styleable.CalendarChart_cc_bg_color, ContextCompat.getColor(getContext(), R.color.cc_bg_color));
        formLineColor = ta.getColor(R.styleable.CalendarChart_cc_form_line_color, ContextCompat.getColor(getContext(), R.color.cc_form_line_color));
        axisTextColor = ta.getColor(R.styleable.CalendarChart_cc_axis_text_color, ContextCompat.getColor(getContext(), R.color.cc_axis_text_color));

        firstLineColor = ta.getColor(R.styleable.CalendarChart_cc_first_line_color, ContextCompat.getColor(getContext(), R.color.cc_first_line_color));
        secondLineColor = ta.getColor(R.styleable.CalendarChart_cc_second_line_color, ContextCompat.getColor(getContext(), R.color.cc_second_line_color));

        shadowChange1Color = ta.getColor(R.styleable.CalendarChart_cc_shadow_change1_color, ContextCompat.getColor(getContext(), R.color.cc_shadow_change1_color));
        shadowChange2Color = ta.getColor(R.styleable.CalendarChart_cc_shadow_change2_color, ContextCompat.getColor(getContext(), R.color.cc_shadow_change2_color));

        imaginaryLineColor = ta.getColor(R.styleable.CalendarChart_cc_imaginary_line_color, ContextCompat.getColor(getContext(), R.color.cc_imaginary_line_color));

        infoBackgroundColor = ta.getColor(R.styleable.CalendarChart_cc_info_bg_color, ContextCompat.getColor(getContext(), R.color.cc_info_bg_color));
        infoSignColor = ta.getColor(R.styleable.CalendarChart_cc_info_sign_color, ContextCompat.getColor(getContext(), R.color.cc_info_sign_color));
        infoDateColor = ta.getColor(R.styleable.CalendarChart_cc_info_date_color, ContextCompat.getColor(getContext(), R.color.cc_info_date_color));

        verticalCircle1Color = ta.getColor(R.styleable.CalendarChart_cc_vertical_circle1_color, ContextCompat.getColor(getContext(), R.color.cc_vertical_circle1_color));
        verticalCircle2Color = ta.getColor(R.styleable.CalendarChart_cc_vertical_circle2_color, ContextCompat.getColor(getContext(), R.color.cc_vertical_circle2_color));
        verticalCircle3Color = ta.getColor(R.styleable.CalendarChart_cc_vertical_circle3_color, ContextCompat.getColor(getContext(), R.color.cc_vertical_circle3_color));

        verticalLineAreaColor = ta.getColor(R.styleable.CalendarChart_cc_vertical_line_area_color, ContextCompat.getColor(getContext(), R.color.cc_vertical_line_area_color));

        infoOutFrameColor = ta.getColor(R.styleable.CalendarChart_cc_info_out_frame_color, ContextCompat.getColor(getContext(), R.color.cc_info_out_frame_color));

        topInfoDateColor = ta.getColor(R.styleable.CalendarChart_cc_top_info_date_color, ContextCompat.getColor(getContext(), R.color.cc_top_info_date_color));
        topInfoSignColor = ta.getColor(R.styleable.CalendarChart_cc_top_info_sign_color, ContextCompat.getColor(getContext(), R.color.cc_top_info_sign_color));
    }

}
