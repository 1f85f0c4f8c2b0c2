/*
 * Shows one week as seven tappable day columns, Sunday through Saturday, each with a visible
 * day-of-month number plus year and month text. A caller supplies a Calendar and an
 * epoch-millisecond instant. After the views are bound, setData uses the Calendar's day of week to
 * find the instant's column and fills every column by stepping whole days backward and forward
 * from it. The same day of week is then posted to CalendarFragment.mHandler as a column index, 0
 * for Sunday through 6 for Saturday. Tapping a column reads its three text views back as integers,
 * posts them to that handler, and then posts the column index.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeno.news.R;
import com.qualeno.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The fragment is the one click listener for all seven day layouts; onClick tells them apart by
 * view id.
 */
public class SundayToMondayFragment extends Fragment implements View.OnClickListener{
    /**
     * Assigned in onActivityCreated, so it is null before that callback has run.
     */
    public Activity mActivity;
    /**
     * The seven *Num views hold the day of month as plain digits. onClick parses them back with
     * Integer.parseInt, so anything written here must stay a bare integer.
     */
    public TextView sundayNum;
    public  TextView mondayNum;
    public  TextView tuesdayNum;
    public  TextView wednesdayNum;
    public  TextView thursdayNum;
    public  TextView fridayNum;
    public  TextView saturdayNum;
    public  TextView sunday;
    public  TextView monday;
    public  TextView tuesday;
    public  TextView wednesday;
    public  TextView thursday;
    public  TextView friday;
    public  TextView saturday;
    /**
     * These seven layouts are the click targets. Their ids choose the branch in onClick.
     */
    public  View sundayLayout;
    public  View mondayLayout;
    public  View tuesdayLayout;
    public  View wednesdayLayout;
    public  View thursdayLayout;
    public  View fridayLayout;
    public  View saturdayLayout;
    //Calendar初始化
    private Calendar mCalendar = null;
    /**
     * The instant whose day is placed under its own weekday column. It stays 0 unless the Calendar
     * constructor is used, and it is read only once, when onViewCreated calls setData.
     */
    private long mMills = 0;
    // one day in milliseconds
    private static final long mills_a_Day = 86400000L;

    /**
     * Each column's year and month (1 to 12) as digits. They are kept alongside the day number so
     * that onClick can send the full date as arg1 and arg2.
     */
    private TextView sundayYearGone;
    private TextView sundayMonthGone;
    private TextView mondayYearGone;
    private TextView mondayMonthGone;
    private TextView tuesdayYearGone;
    private TextView tuesdayMonthGone;
    private TextView wednesdayYearGone;
    private TextView wednesdayMonthGone;
    private TextView thursdayYearGone;
    private TextView thursdayMonthGone;
    private TextView fridayYearGone;
    private TextView fridayMonthGone;
    private TextView saturdayYearGone;
    private TextView saturdayMonthGone;

    public  View sundayLine;
    public  View mondayLine;
    public  View tuesdayLine;
    public  View wednesdayLine;
    public  View thursdayLine;
    public  View fridayLine;
    public  View saturdayLine;
    /**
     * Its background is the only thing changeMode recolours.
     */
    public View mSundayTopLayout;
    /**
     * Set only by the int constructor. It gates the day-of-week message in onViewCreated and stays
     * 0 when either other constructor is used.
     */
    private int fragmentIndex=0;


    /**
     * Leaves mCalendar null, mMills 0 and fragmentIndex 0. With these values setData draws nothing
     * and no day-of-week message is sent. The framework re-creates fragments through this
     * constructor, and the values taken by the other constructors are not placed in an arguments
     * Bundle.
     */
    public SundayToMondayFragment() {
        // Required empty public constructor
    }

    /**
     * 日历初始化
     *
     * @param mCalendar
     * @param mMills
     */
    public SundayToMondayFragment(Calendar mCalendar, long mMills){
        // Only the reference is stored, so changes the caller later makes to the same Calendar are
        // seen when setData reads it in onViewCreated. fragmentIndex keeps its default of 0, so
        // the message check in onViewCreated passes.
        this.mCalendar = mCalendar;
        this.mMills = mMills;
    }
    /**
     * mCalendar stays null on this path, so setData returns without touching the views, and the
     * day-of-week switch in onViewCreated is skipped whatever the index is.
     */
    public SundayToMondayFragment(int fragmentIndex){
        this.fragmentIndex = fragmentIndex;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The layout is inflated with attachToRoot false because the framework adds the returned view
     * to container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sunday_to_monday, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every lookup must finish before the listener registration and setData below, because
        // both use these fields directly. An id missing from the layout gives null here and then a
        // NullPointerException at the first call on that field.
        sundayNum = (TextView)view.findViewById(R.id.sunday_num);
        mondayNum = (TextView)view.findViewById(R.id.monday_num);
        tuesdayNum = (TextView)view.findViewById(R.id.tuesday_num);
        wednesdayNum = (TextView)view.findViewById(R.id.wednesday_num);
        thursdayNum = (TextView)view.findViewById(R.id.thursday_num);
        fridayNum = (TextView)view.findViewById(R.id.friday_num);
        saturdayNum = (TextView)view.findViewById(R.id.saturday_num);
        sunday = (TextView)view.findViewById(R.id.sunday);
        monday = (TextView)view.findViewById(R.id.monday);
        tuesday = (TextView)view.findViewById(R.id.tuesday);
        wednesday = (TextView)view.findViewById(R.id.wednesday);
        thursday = (TextView)view.findViewById(R.id.thursday);
        friday = (TextView)view.findViewById(R.id.friday);
        saturday = (TextView)view.findViewById(R.id.saturday);

        sundayLayout = view.findViewById(R.id.sunday_layout);
        mondayLayout = view.findViewById(R.id.monday_layout);
        tuesdayLayout = view.findViewById(R.id.tuesday_layout);
        wednesdayLayout = view.findViewById(R.id.wednesday_layout);
        thursdayLayout = view.findViewById(R.id.thursday_layout);
        fridayLayout = view.findViewById(R.id.friday_layout);
        saturdayLayout = view.findViewById(R.id.saturday_layout);

        sundayYearGone = (TextView)view.findViewById(R.id.sunday_year_gone);
        sundayMonthGone = (TextView)view.findViewById(R.id.sunday_month_gone);
        mondayYearGone = (TextView)view.findViewById(R.id.monday_year_gone);
        mondayMonthGone = (TextView)view.findViewById(R.id.monday_month_gone);
        tuesdayYearGone = (TextView)view.findViewById(R.id.tuesday_year_gone);
        tuesdayMonthGone = (TextView)view.findViewById(R.id.tuesday_month_gone);
        wednesdayYearGone = (TextView)view.findViewById(R.id.wednesday_year_gone);
        wednesdayMonthGone = (TextView)view.findViewById(R.id.wednesday_month_gone);
        thursdayYearGone = (TextView)view.findViewById(R.id.thursday_year_gone);
        thursdayMonthGone = (TextView)view.findViewById(R.id.thursday_month_gone);
        fridayYearGone = (TextView)view.findViewById(R.id.friday_year_gone);
        fridayMonthGone = (TextView)view.findViewById(R.id.friday_month_gone);
        saturdayYearGone = (TextView)view.findViewById(R.id.saturday_year_gone);
        saturdayMonthGone = (TextView)view.findViewById(R.id.saturday_month_gone);

        sundayLine = view.findViewById(R.id.sunday_line);
        mondayLine = view.findViewById(R.id.monday_line);
        tuesdayLine = view.findViewById(R.id.tuesday_line);
        wednesdayLine = view.findViewById(R.id.wednesday_line);
        thursdayLine = view.findViewById(R.id.thursday_line);
        fridayLine = view.findViewById(R.id.friday_line);
        saturdayLine = view.findViewById(R.id.saturday_line);

        mSundayTopLayout= view.findViewById(R.id.sunday_top_layout);

        // Registering this fragment on all seven layouts routes every tap to the single onClick
        // below.
        sundayLayout.setOnClickListener(this);
        mondayLayout.setOnClickListener(this);
        tuesdayLayout.setOnClickListener(this);
        wednesdayLayout.setOnClickListener(this);
        thursdayLayout.setOnClickListener(this);
        fridayLayout.setOnClickListener(this);
        saturdayLayout.setOnClickListener(this);

        // This has to run after the lookups above, because it writes into the found views. With a
        // null Calendar it returns without changing any text.
        setData(mCalendar, mMills);

        // The int expression is widened to double before the comparison, so the check passes
        // exactly when fragmentIndex is 4 or less. For example, index 4 gives 0 <= 0.0001 (true)
        // and index 5 gives 1 <= 0.0001 (false).
        if((fragmentIndex+1-5)<=0.0001) {
            if (mCalendar != null) {
                // Converts Calendar's constants (SUNDAY = 1 through SATURDAY = 7) into the 0-based
                // column index used as the message code. For example, a Wednesday anchor
                // (Calendar.WEDNESDAY = 4) sends 3.
                switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        // CalendarFragment.mHandler is dereferenced with no check, so it must
                        // already be assigned by the time this view is created.
                        CalendarFragment.mHandler.sendEmptyMessage(0);
                        break;
                    case Calendar.MONDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(1);
                        break;
                    case Calendar.TUESDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(2);
                        break;
                    case Calendar.WEDNESDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(3);
                        break;
                    case Calendar.THURSDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(4);
                        break;
                    case Calendar.FRIDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(5);
                        break;
                    case Calendar.SATURDAY:
                        CalendarFragment.mHandler.sendEmptyMessage(6);
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This callback comes after onViewCreated, so mSundayTopLayout is already bound when
        // changeMode reads it. It is also the first point at which mActivity is set.
        mActivity = getActivity();
        changeMode(Util.getIsNightMode(mActivity));
    }

    /**
     * true selects R.color.ui_actionbar and false selects R.color.action_bar. A later call can
     * switch the colour again, but only while the fragment is attached, because getResources needs
     * the host Activity.
     */
    public void changeMode(boolean ifChange){
        if(ifChange)
            mSundayTopLayout.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
        else
            mSundayTopLayout.setBackgroundColor(getResources().getColor(R.color.action_bar));


    }

    /**
     * 将long值转换成date
     * @param _mills
     * @return
     */
    public Date getData(long _mills){
        // Rounds the instant down to whole seconds. It is formatted in the default time zone at
        // second precision and parsed back, so an instant ending in 123 ms comes back ending in
        // 000 ms. If parsing fails, the stack trace is printed and null is returned.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // DateFormat.format accepts a Number and treats it as epoch milliseconds, which is why the
        // boxed long can be passed in place of a Date.
        Long date = new Long(_mills);
        String times = format.format(date);
        Date date1 = null;
        try {
            date1 = format.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    /**
     * 更新界面上的日期数字
     */
    public void setData(Calendar mCalendar ,long _mills){
        // With a null Calendar the method returns and every view keeps its previous text.
        if(mCalendar != null) {
            // Column k (Sunday = 0 … Saturday = 6) gets _mills + (k − d) whole days, where d is
            // the anchor's own column. For a Thursday anchor, d = 4: Sunday gets −4 days, Thursday
            // gets 0 and Saturday gets +2. The switch assumes mCalendar and _mills describe the
            // same day; only the Calendar decides the offsets.
            switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:

                    // Date's deprecated getters give the day of month, the year minus 1900 and a
                    // 0-based month, hence the +1900 and +1. For example, getMonth() = 0 is shown
                    // as "1". Each setText calls getData again, so every column formats and parses
                    // its instant three times.
                    sundayNum.setText(""+getData(_mills).getDate());
                    sundayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills).getMonth()+1));
                    // With a Sunday anchor, Monday through Saturday are 1 to 6 whole days later.
                    mondayNum.setText(""+getData(_mills+mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));

                    tuesdayNum.setText(""+getData(_mills+2*mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills+2*mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills+2*mills_a_Day).getMonth()+1));

                    wednesdayNum.setText(""+getData(_mills+3*mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills+3*mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills+3*mills_a_Day).getMonth()+1));

                    thursdayNum.setText(""+getData(_mills+4*mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills+4*mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills+4*mills_a_Day).getMonth()+1));

                    fridayNum.setText(""+getData(_mills+5*mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills+5*mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills+5*mills_a_Day).getMonth()+1));

                    saturdayNum.setText(""+getData(_mills+6*mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+6*mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+6*mills_a_Day).getMonth()+1));
                    break;
                case Calendar.MONDAY:
                    // With a Monday anchor, Sunday is the only column before the anchor, one day
                    // back.
                    sundayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills).getDate());
                    mondayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    tuesdayNum.setText(""+getData(_mills+mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));

                    wednesdayNum.setText(""+getData(_mills+2*mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills+2*mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills+2*mills_a_Day).getMonth()+1));

                    thursdayNum.setText(""+getData(_mills+3*mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills+3*mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills+3*mills_a_Day).getMonth()+1));

                    fridayNum.setText(""+getData(_mills+4*mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills+4*mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills+4*mills_a_Day).getMonth()+1));

                    saturdayNum.setText(""+getData(_mills+5*mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+5*mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+5*mills_a_Day).getMonth()+1));

                    break;
                case Calendar.TUESDAY:
                    // With a Tuesday anchor, Sunday and Monday are 2 and 1 days back.
                    sundayNum.setText("" + getData(_mills - 2 * mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-2*mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-2*mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    tuesdayNum.setText("" + getData(_mills).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    wednesdayNum.setText("" + getData(_mills + mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));

                    thursdayNum.setText("" + getData(_mills + 2 * mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills+2*mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills+2*mills_a_Day).getMonth()+1));

                    fridayNum.setText("" + getData(_mills + 3 * mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills+3*mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills+3*mills_a_Day).getMonth()+1));

                    saturdayNum.setText("" + getData(_mills + 4 * mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+4*mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+4*mills_a_Day).getMonth()+1));

                    break;
                case Calendar.WEDNESDAY:
                    // With a Wednesday anchor, the week spans 3 days back to 3 days ahead.
                    sundayNum.setText("" + getData(_mills - 3 * mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-3*mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-3*mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills - 2 * mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills-2*mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills-2*mills_a_Day).getMonth()+1));
                    tuesdayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    wednesdayNum.setText("" + getData(_mills).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    thursdayNum.setText("" + getData(_mills + mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));

                    fridayNum.setText("" + getData(_mills + 2 * mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills+2*mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills+2*mills_a_Day).getMonth()+1));

                    saturdayNum.setText("" + getData(_mills + 3 * mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+3*mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+3*mills_a_Day).getMonth()+1));
                    break;
                case Calendar.THURSDAY:
                    // With a Thursday anchor, Sunday is 4 days back and Saturday is 2 days ahead.
                    sundayNum.setText("" + getData(_mills - 4 * mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-4*mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-4*mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills - 3 * mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills-3*mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills-3*mills_a_Day).getMonth()+1));
                    tuesdayNum.setText("" + getData(_mills - 2 * mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills-2*mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills-2*mills_a_Day).getMonth()+1));
                    wednesdayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    thursdayNum.setText("" + getData(_mills).getDate());
                    thursdayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    fridayNum.setText("" + getData(_mills + mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));

                    saturdayNum.setText("" + getData(_mills + 2 * mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+2*mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+2*mills_a_Day).getMonth()+1));
                    break;
                case Calendar.FRIDAY:
                    // With a Friday anchor, Saturday is the only column after the anchor.
                    sundayNum.setText("" + getData(_mills - 5 * mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-5*mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-5*mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills - 4 * mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills-4*mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills-4*mills_a_Day).getMonth()+1));
                    tuesdayNum.setText("" + getData(_mills - 3 * mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills-3*mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills-3*mills_a_Day).getMonth()+1));
                    wednesdayNum.setText("" + getData(_mills - 2 * mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills-2*mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills-2*mills_a_Day).getMonth()+1));
                    thursdayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    fridayNum.setText("" + getData(_mills).getDate());
                    fridayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    saturdayNum.setText("" + getData(_mills + mills_a_Day).getDate());
                    saturdayYearGone.setText(""+(getData(_mills+mills_a_Day).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills+mills_a_Day).getMonth()+1));
                    break;
                case Calendar.SATURDAY:
                    // With a Saturday anchor, all six other columns lie behind it, from 6 days
                    // back down to 1.
                    sundayNum.setText("" + getData(_mills - 6 * mills_a_Day).getDate());
                    sundayYearGone.setText(""+(getData(_mills-6*mills_a_Day).getYear()+1900));
                    sundayMonthGone.setText(""+(getData(_mills-6*mills_a_Day).getMonth()+1));
                    mondayNum.setText("" + getData(_mills - 5 * mills_a_Day).getDate());
                    mondayYearGone.setText(""+(getData(_mills-5*mills_a_Day).getYear()+1900));
                    mondayMonthGone.setText(""+(getData(_mills-5*mills_a_Day).getMonth()+1));
                    tuesdayNum.setText("" + getData(_mills - 4 * mills_a_Day).getDate());
                    tuesdayYearGone.setText(""+(getData(_mills-4*mills_a_Day).getYear()+1900));
                    tuesdayMonthGone.setText(""+(getData(_mills-4*mills_a_Day).getMonth()+1));
                    wednesdayNum.setText("" + getData(_mills - 3 * mills_a_Day).getDate());
                    wednesdayYearGone.setText(""+(getData(_mills-3*mills_a_Day).getYear()+1900));
                    wednesdayMonthGone.setText(""+(getData(_mills-3*mills_a_Day).getMonth()+1));
                    thursdayNum.setText("" + getData(_mills - 2 * mills_a_Day).getDate());
                    thursdayYearGone.setText(""+(getData(_mills-2*mills_a_Day).getYear()+1900));
                    thursdayMonthGone.setText(""+(getData(_mills-2*mills_a_Day).getMonth()+1));
                    fridayNum.setText("" + getData(_mills - mills_a_Day).getDate());
                    fridayYearGone.setText(""+(getData(_mills-mills_a_Day).getYear()+1900));
                    fridayMonthGone.setText(""+(getData(_mills-mills_a_Day).getMonth()+1));
                    saturdayNum.setText("" + getData(_mills).getDate());
                    saturdayYearGone.setText(""+(getData(_mills).getYear()+1900));
                    saturdayMonthGone.setText(""+(getData(_mills).getMonth()+1));

                    break;
            }
        }
    }



    @Override
    public void onClick(View v) {
        // Each branch sends two messages: a date message with what = 8, then an empty message
        // carrying the tapped column's index.
        switch (v.getId()) {
            case R.id.sunday_layout:
                // The date is packed as arg1 = year, arg2 = month (1 to 12) and obj = the day of
                // month as a boxed Integer, all read from the tapped column's views.
                Message msgSunday = new Message();
                msgSunday.what = 8;
                // Integer.parseInt throws NumberFormatException if the text is not a plain
                // integer, for example when setData never filled this column and the layout's own
                // text is not numeric.
                msgSunday.arg1 = Integer.parseInt(sundayYearGone.getText().toString());
                msgSunday.arg2=Integer.parseInt(sundayMonthGone.getText().toString());
                msgSunday.obj=Integer.parseInt(sundayNum.getText().toString());
                // The date message is queued first, so a handler on one looper sees the date
                // before the column index sent on the next line.
                CalendarFragment.mHandler.sendMessage(msgSunday);
                // The index uses the same 0 for Sunday through 6 for Saturday numbering as
                // onViewCreated, so a tap and the initial setup report a column the same way.
                CalendarFragment.mHandler.sendEmptyMessage(0);
                break;
            case R.id.monday_layout:
                Message msgMonday = new Message();
                msgMonday.what = 8;
                msgMonday.arg1 = Integer.parseInt(mondayYearGone.getText().toString());
                msgMonday.arg2=Integer.parseInt(mondayMonthGone.getText().toString());
                msgMonday.obj=Integer.parseInt(mondayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgMonday);
                CalendarFragment.mHandler.sendEmptyMessage(1);
                break;
            case R.id.tuesday_layout:
                Message msgTuesday = new Message();
                msgTuesday.what = 8;
                msgTuesday.arg1 = Integer.parseInt(tuesdayYearGone.getText().toString());
                msgTuesday.arg2=Integer.parseInt(tuesdayMonthGone.getText().toString());
                msgTuesday.obj=Integer.parseInt(tuesdayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgTuesday);
                // Tuesday's index is 2, one more than Monday's; each later branch adds one, ending
                // with Saturday at 6.
                CalendarFragment.mHandler.sendEmptyMessage(2);
                break;
            case R.id.wednesday_layout:
                Message msgWednesday = new Message();
                msgWednesday.what = 8;
                msgWednesday.arg1 = Integer.parseInt(wednesdayYearGone.getText().toString());
                msgWednesday.arg2=Integer.parseInt(wednesdayMonthGone.getText().toString());
                msgWednesday.obj=Integer.parseInt(wednesdayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgWednesday);
                CalendarFragment.mHandler.sendEmptyMessage(3);
                break;
            case R.id.thursday_layout:
                Message msgThursday = new Message();
                msgThursday.what = 8;
                msgThursday.arg1 = Integer.parseInt(thursdayYearGone.getText().toString());
                msgThursday.arg2=Integer.parseInt(thursdayMonthGone.getText().toString());
                msgThursday.obj=Integer.parseInt(thursdayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgThursday);
                CalendarFragment.mHandler.sendEmptyMessage(4);
                break;
            case R.id.friday_layout:
                Message msgFriday = new Message();
                msgFriday.what = 8;
                msgFriday.arg1 = Integer.parseInt(fridayYearGone.getText().toString());
                msgFriday.arg2=Integer.parseInt(fridayMonthGone.getText().toString());
                msgFriday.obj=Integer.parseInt(fridayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgFriday);
                CalendarFragment.mHandler.sendEmptyMessage(5);

                break;
            case R.id.saturday_layout:
                Message msgSaturday = new Message();
                msgSaturday.what = 8;
                msgSaturday.arg1 = Integer.parseInt(saturdayYearGone.getText().toString());
                msgSaturday.arg2=Integer.parseInt(saturdayMonthGone.getText().toString());
                msgSaturday.obj=Integer.parseInt(saturdayNum.getText().toString());
                CalendarFragment.mHandler.sendMessage(msgSaturday);
                CalendarFragment.mHandler.sendEmptyMessage(6);
                break;
            // Only the seven day layouts register this listener, so any other id is ignored.
            default:
                break;
        }
    }
}
