/*
 * Hosts a two-page pager, a live page and a calendar page, under a header whose two buttons, date
 * entry and filter entry follow the selected page. onViewCreated builds both child fragments and
 * binds the views; onActivityCreated attaches the adapter and page listener and applies day or
 * night colors. Tab clicks and page swipes both go through setTabSelection, so the header and the
 * pager stay in step. Dates reach the calendar page either from the date picker dialog, through
 * onFragmentInteraction, or as messages posted to the static handler. On resume, a filter-change
 * flag in shared preferences makes the live page reload.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualeno.news.R;
import com.qualeno.utils.TLog;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.utils.ZoomOutPageTransformer;
import com.qualeno.view.ViewPagerNews;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LiveAndCalendarFragment extends Fragment implements DatePickerFragment.OnFragmentInteractionListener {

  /**
   * Message codes read by mHandler: UPDATE_CALENDAR_DATE carries the year in arg1 and the month in
   * arg2, and GET_CLICK_DATE carries year, month and day in arg1, arg2 and obj.
   */
  public static final int UPDATE_CALENDAR_DATE = 0;
  public static final int GET_CLICK_DATE = 1;
  public static final int GO_TO_LIVE_FILTRATE_ACTIVITY = 10001;
  /**
   * Index of the selected page, 0 for live and 1 for calendar; setRefresh uses it to choose which
   * page to refresh.
   */
  private int mCurrentPage = 0;
  private View calendarDate;
  private RelativeLayout filtrate_layout;
  private ViewPagerNews mViewPager;
  private RelativeLayout mActionBar;
  private RelativeLayout mTopLayoutView;
  private View divideLine;
  private Button live;
  private Button calendar;
  /**
   * Resolved color ints that setTabButtonStyle swaps between background and text.
   */
  private int blue;
  private int white;
  /**
   * Static, so every new view creation replaces it and posters reach only the latest instance; it
   * holds that instance's views until replaced or until that view is destroyed.
   */
  public static Handler mHandler;
  private LiveAndCalendarPagerAdapter mFragmentPagerAdapter;
  public ArrayList<Fragment> mFragments;
  public LiveFragmentBak liveFragment;
  public CalendarFragment calendarFragment;
  public TextView calendarYear;
  public TextView calendarMonth;
  private Activity mActivity;

  @Override
  public void onViewCreated(View view,Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);

    // Fresh child instances are built each time the view is created; the adapter may later replace
    // them with instances the child fragment manager restores.
    liveFragment = liveFragment.newInstance();
    calendarFragment = calendarFragment.newInstance();

    mFragments = new ArrayList<Fragment>();
    mFragments.add(liveFragment);
    mFragments.add(calendarFragment);

    mViewPager = (ViewPagerNews) view.findViewById(R.id.fragment_live_and_calendar_view_pager);

    calendarDate = view.findViewById(R.id.calendarDate);

    filtrate_layout=(RelativeLayout)view.findViewById(R.id.filtrate_layout);

    calendarYear = (TextView)view.findViewById(R.id.calendarDateYear);
    calendarMonth = (TextView)view.findViewById(R.id.calendarDateMonth);
    divideLine = (View) view.findViewById(R.id.divider_line);
    mActionBar = (RelativeLayout) view.findViewById(R.id.action_bar);
    mTopLayoutView = (RelativeLayout) view.findViewById(R.id.top_layout);
    blue = (int) getResources().getColor(R.color.my_comment_and_fav_color);
    white = (int)getResources().getColor(R.color.white);
    live = (Button) view.findViewById(R.id.live);
    calendar = (Button) view.findViewById(R.id.calendar);

    // One listener serves all four clickable header views, dispatched by view id. The date entry
    // opens DatePickerFragment with this fragment as its listener, so the picked date comes back
    // through onFragmentInteraction.
    View.OnClickListener listener =new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        switch(v.getId()) {
          case R.id.live:
            setTabSelection(0);
            break;
          case R.id.calendar:
            setTabSelection(1);
            break;
          case R.id.calendarDate:
            DialogFragment newFragment = new DatePickerFragment(LiveAndCalendarFragment.this);
            newFragment.show(getFragmentManager(), "datePicker");
            break;
          case R.id.filtrate_layout:
            UIHelper.showLiveNewsFiltrate(mActivity);
            break;
          default:
            break;
        }
      }
    };

    // Starts on the live page, so header visibility and button colors are set before any swipe.
    mCurrentPage = 0;
    setTabSelection(mCurrentPage);

    //绑定监听事件并设置Items
    live.setOnClickListener(listener);
    calendar.setOnClickListener(listener);
    calendarDate.setOnClickListener(listener);
    filtrate_layout.setOnClickListener(listener);

    // With only two pages, a limit of 2 keeps both child fragments alive while the other is shown,
    // so neither page is torn down on a swipe.
    mViewPager.setOffscreenPageLimit(2);

    // Created anew for each view, so it captures this view's TextViews and the current
    // calendarFragment; onDestroyView replaces it with an empty handler.
    mHandler = new Handler(){

      @Override
      public void handleMessage(Message msg){
        switch (msg.what){
          case UPDATE_CALENDAR_DATE:
            // update date
            calendarYear.setText("" + (msg.arg1));
            // For example, arg2 = 3 shows "3月" next to the year taken from arg1.
            calendarMonth.setText((msg.arg2)+ "月");
            break;
          case GET_CLICK_DATE:
            // update date
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
              // Builds a "year-month-day" string from the message. A single-digit month or day
              // such as "5" still parses, because numeric fields in SimpleDateFormat parsing
              // accept fewer digits than the pattern shows.
              d = df.parse(msg.arg1 + "-" + msg.arg2 + "-" + msg.obj);
            } catch (ParseException e) {
              e.printStackTrace();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);
            // Hands the parsed day to the calendar page; the adapter keeps calendarFragment
            // pointing at the instance actually shown.
            calendarFragment.setDate(cal);

            break;
          default:
            break;
        }
        super.handleMessage(msg);
      }
    };
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mActivity = getActivity();
    // Uses the child fragment manager, so both pages are owned by this fragment.
    mFragmentPagerAdapter = new LiveAndCalendarPagerAdapter(getChildFragmentManager());
    mViewPager.setAdapter(mFragmentPagerAdapter);
    mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
    mViewPager.setCurrentItem(0);
    // Swipes land here; onPageSelected records the page and updates the header, so a swipe and a
    // tab click end in the same state.
    mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float v, int i2) {

      }

      @Override
      public void onPageSelected(int position) {
        mCurrentPage = position;
        //位置改变时调用方法更新导航条
        setTabSelection(position);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    // Runs after mActivity is set, because changeMode reads the night-mode setting through it.
    changeMode();
  }


  //设置选中的效果
  private void setTabSelection(int index) {
    setTabButtonStyle(index);
    // Index 1 shows the date entry and hides the filter and the divider; any other index shows the
    // filter and the divider instead.
    if(index==1){
      filtrate_layout.setVisibility(View.GONE);
      calendarDate.setVisibility(View.VISIBLE);
      divideLine.setVisibility(View.GONE);
    }
    else {
      filtrate_layout.setVisibility(View.VISIBLE);
      calendarDate.setVisibility(View.GONE);
      divideLine.setVisibility(View.VISIBLE);
    }
    //设置当前显示的Fragment页面
    mViewPager.setCurrentItem(index);
  }

  private void setTabButtonStyle(int selected){
    // Only 0 and 1 change the styling; any other value leaves both buttons as they were.
    if (selected == 0){
      live.setBackgroundColor(blue);
      live.setTextColor(white);
      calendar.setBackgroundColor(white);
      calendar.setTextColor(blue);
    }else if (selected == 1){
      calendar.setBackgroundColor(blue);
      calendar.setTextColor(white);
      live.setBackgroundColor(white);
      live.setTextColor(blue);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("testNightMode", "LiveAndCalendarOnCreateView");
    View view = inflater.inflate(R.layout.fragment_live_and_calendar, container, false);
    return view;
  }

  @Override
  public void onDestroyView() {
    if (mHandler != null) {
      // Drops the old handler's pending messages, then installs an empty Handler so later posts to
      // mHandler do nothing instead of touching destroyed views.
      mHandler.removeCallbacksAndMessages(null);
    }
    mHandler = new Handler();
    super.onDestroyView();
  }



  public void changeMode() {
    if (Util.getIsNightMode(mActivity)) {
      mActionBar.setBackgroundColor(getResources().getColor(R.color.ui_actionbar));
      mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.ui_bottom_color));
      divideLine.setBackgroundColor(getResources().getColor(R.color.divider_night_line));
    } else {
      mActionBar.setBackgroundColor(getResources().getColor(R.color.action_bar));
      mTopLayoutView.setBackgroundColor(getResources().getColor(R.color.day_color));
      divideLine.setBackgroundColor(getResources().getColor(R.color.divider_line));
    }
    // Children are recolored only once the live page's isCreate is set; until then only this
    // header changes.
    if (liveFragment.isCreate) {
      liveFragment.changeMode(Util.getIsNightMode(mActivity));
      calendarFragment.changeMode(Util.getIsNightMode(mActivity));
    }
  }

  @Override
  public void onFragmentInteraction(Calendar date) {
    calendarFragment.onFragmentInteraction(date);
  }

  public class LiveAndCalendarPagerAdapter extends FragmentStatePagerAdapter {

    public LiveAndCalendarPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int arg0) {
      // Returns the instance prebuilt in onViewCreated; the manager calls this only when it has no
      // saved fragment for the position.
      Fragment f = mFragments.get(arg0);
      return f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass may return a fragment restored by the child fragment manager rather than
      // one from getItem. The list and both typed fields are therefore updated to the instance
      // really shown: position 0 is cast to LiveFragmentBak and any other position to
      // CalendarFragment.
      Fragment f = (Fragment) super.instantiateItem(container, position);
      mFragments.set(position, f);
      if (position == 0) {
        liveFragment = (LiveFragmentBak) f;
      } else {
        calendarFragment = (CalendarFragment) f;
      }
      return f;
    }

    @Override
    public int getCount() {
      return 2;
    }
  }

  public void setRefresh(){
    // Starts pull-to-refresh on the page mCurrentPage names: 0 for live, anything else for
    // calendar.
    if(mCurrentPage==0) {
      liveFragment.mPullRefreshView.setRefreshing();
    }
    else {
      calendarFragment.mPullRefreshView.setRefreshing();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    TLog.log("直播日历页面出现");
    // The flag is read here but never cleared, so the live page reloads on every resume while it
    // stays true.
    if(getFromSP("changed")){
      TLog.log("直播筛选有变化");
      liveFragment.loadData();
    }

  }

  /**
   * 根据key读取SP中对应的值
   * @param key 键
   * @return 键对应的值
   */
  private boolean getFromSP(String key){
    SharedPreferences preferences = mActivity.getSharedPreferences("LIVE_FILTRATE_STATUS", Context.MODE_PRIVATE);
    // A missing key yields false, so nothing reloads until something stores the flag.
    return preferences.getBoolean(key, false);
  }
}
