/*
 * Hosts the news channel pager. On view creation it forces every row whose channel_type is global
 * to order -1 and checked, then reads the checked channels through the channel DAO, sorts them and
 * splits them into parallel title and type arrays. onViewCreated binds the NavScrollView tab strip
 * to the ViewPagerNews. onActivityCreated then builds one child fragment per type and installs a
 * state pager adapter that reads the shared mArrayListFragment and mNewsType. Returning from the
 * channel ordering screen with isChanged "1" rebuilds arrays, fragments and tabs, and mode,
 * refresh and analytics calls index both structures by the strip's current page.
 */
package com.qualeno.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.qualeno.base.BaseListFragment;
import com.qualeno.comparator.NewsChannelComparator;
import com.qualeno.dao.NewsChannelDao;
import com.qualeno.db.DBHelper;
import com.qualeno.news.NewsChannelOrderActivity;
import com.qualeno.news.R;
import com.qualeno.utils.Util;
import com.qualeno.view.NavScrollView;
import com.qualeno.view.ViewPagerNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NewsMainFragment extends Fragment {
    public static final int SHOW_COMMON = 0x0000;
    public static final int SHOW_FANTASTIC_FRAGMENT = 0x0001;
    /**
     * Child pages, one per entry of mNewsType and in the same order; the adapter, changeMode,
     * setRefresh, onResume and onHiddenChanged all index it by tab position, so the two must keep
     * equal length.
     */
    public ArrayList<Fragment> mArrayListFragment = new ArrayList<Fragment>();
    /**
     * Filled together with mNewsType by setChannelList, so index i of both arrays describes the
     * same tab.
     */
    public String[] mTabTitle;
    public String[] mNewsType;
    public NavScrollView mNavScrollView;
    public RelativeLayout mFragmentNewsMain;
    public View mNavDividerLine;
    private NewsChannelDao mNewsChannelDao;
    private NewsFragmentPagerAdapter mFragmentPagerAdapter;
    private Context mContext;
    private DBHelper dbHelper;
    private ViewPagerNews mViewPager;
    private Handler mHandler = new Handler();
    /**
     * Makes the first doPoint() call only clear the flag, so the initial showing sends no channel
     * event.
     */
    private boolean isFirstIn = true;

    /**
     * The entrance value is read in onActivityCreated: 1 makes the pager jump to the first
     * "fantastic" channel, and any other value leaves it on the first page.
     */
    public static NewsMainFragment newInstance(int entrance) {
        NewsMainFragment fragment = new NewsMainFragment();
        Bundle args = new Bundle();
        args.putInt("entrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        dbHelper = new DBHelper(mContext);
        // The update runs before the channel list is read below, so the sort already sees the
        // global channel checked with order -1; the database is closed at once because only this
        // statement uses it.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql1 = "UPDATE `news_channel` SET `channel_order`=" + "'" + "-1" + "'" + ", `channel_check`='1' WHERE `channel_type`=" + "'global'";
        db.execSQL(sql1);
        db.close();
        mNewsChannelDao = NewsChannelDao.getInstance(mContext);
        // The arrays must exist before onViewCreated hands mTabTitle to the tab strip and
        // onActivityCreated builds fragments from mNewsType.
        setChannelList();
        return inflater.inflate(R.layout.fragment_news_main, container, false);
    }

    public void setChannelList() {
        //获得选中频道
        List<Map<String, String>> list = mNewsChannelDao.getList("channel_check=?", new String[]{"1"}, null, null);
        NewsChannelComparator comparator = new NewsChannelComparator();//排序
        Collections.sort(list, comparator);

        mTabTitle = null;
        mNewsType = null;
        // Fresh arrays sized to the current list, so a rebuild drops stale tabs; for example, 6
        // checked channels give 6 titles and 6 types at matching indexes.
        mTabTitle = new String[list.size()];//title
        mNewsType = new String[list.size()];//type
        for (int i = 0; i < list.size(); i++) {
            mTabTitle[i] = list.get(i).get("channel_name");
            mNewsType[i] = list.get(i).get("channel_type");
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNavDividerLine = view.findViewById(R.id.nav_divider_line);
        mFragmentNewsMain = (RelativeLayout) view.findViewById(R.id.fragment_news_main);
        //设置背景颜色
        updateBackgroundColor(Util.getIsNightMode(mContext));
        updateNavDividerLine(Util.getIsNightMode(mContext));
        updateNavBackgroundColor(Util.getIsNightMode(mContext));

        ImageButton editImageButton = (ImageButton) view.findViewById(R.id.nav_edit_button);
        editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the ordering screen opens, so each tap is
                // counted even if the user backs out.
                Util.doPointUmeng(mContext, "news_add");

                intentToNewsChannel();
            }
        });

        mViewPager = (ViewPagerNews) view.findViewById(R.id.view_pager);
        // Keeps 14 pages on each side of the current one alive, so nearby channels are not
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(14);
        mNavScrollView = (NavScrollView) view.findViewById(R.id.nav_area);
        mNavScrollView.setTabTitle(mTabTitle);
        mNavScrollView.setCardinalityStable(true);
        mNavScrollView.setCardinality(5.0f);
        mNavScrollView.setViewPager(mViewPager);
        //初始化宽度，及样子 全集用本ViewGroup的宽度
        mNavScrollView.setSizeChangeListener(new NavScrollView.SizeChangeListener() {

            @Override
            public void sizeChanged(int w, int h, int oldw, int oldh) {

                mNavScrollView.seNavScrollViewWidth(w);
                mNavScrollView.initByActivity(getActivity());
            }
        });
    }

    /**
     * 将新的顺序，添加的fragment重新显示
     */
    public void changeNavScrollView() {
        // This must run after onActivityCreated, since it needs the adapter. It re-reads the
        // checked channels and replaces the fragment list instead of clearing it, and the
        // adapter's POSITION_NONE makes notifyDataSetChanged drop every page and ask for new
        // items.
        setChannelList();
        mNavScrollView.setTabTitle(mTabTitle);
        mArrayListFragment = new ArrayList<Fragment>();
        for (int i = 0; i < mNewsType.length; i++) {
            Log.d("mNewsType", "" + mNewsType[i]);
            // The same type-to-class chain appears in onActivityCreated, and changeMode casts by
            // the same strings, so a new channel type has to be added in all three places.
            if (mNewsType[i].equals("subscription")) {
                SubscriptionFragment tempFragment = SubscriptionFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            } else if (mNewsType[i].equals("special")) {
                mArrayListFragment.add(SpecialFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("fantastic")) {
                mArrayListFragment.add(FantasticCommentFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("push")) {
                mArrayListFragment.add(PushListFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("global")) {
                GlobalNewsFragment tempFragment = GlobalNewsFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            } else {
                NewsFragment tempFragment = NewsFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            }
        }
        mFragmentPagerAdapter.notifyDataSetChanged();

        // The strip is redrawn only after the adapter holds the new pages, and its listener is set
        // again afterwards.
        mNavScrollView.changeNav();
        mNavScrollView.setListener();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This depends on lifecycle order: mNewsType comes from onCreateView and mViewPager from
        // onViewCreated, both of which run before this method.
        for (int i = 0; i < mNewsType.length; i++) {
            if (mNewsType[i].equals("subscription")) {
                SubscriptionFragment tempFragment = SubscriptionFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            } else if (mNewsType[i].equals("special")) {
                mArrayListFragment.add(SpecialFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("fantastic")) {
                mArrayListFragment.add(FantasticCommentFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("push")) {
                mArrayListFragment.add(PushListFragment.newInstance(mNewsType[i]));
            } else if (mNewsType[i].equals("global")) {
                GlobalNewsFragment tempFragment = GlobalNewsFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            } else {
                NewsFragment tempFragment = NewsFragment.newInstance(mNewsType[i]);
                mArrayListFragment.add(tempFragment);
            }
        }
        // Pages go into the same fragment manager that holds this fragment.
        mFragmentPagerAdapter = new NewsFragmentPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);

        if (getArguments() != null) {
            int entrance = getArguments().getInt("entrance");
            if (entrance == 1) {
                //切换到精彩评论的页面

                for (int i = 0; i < mNewsType.length; i++) {
                    if (mNewsType[i].equals("fantastic")) {
                        final int num = i;
                        //延迟一下再切换页面
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(num);
                            }
                        }, 400);
                        // Only the first matching channel is used; if no "fantastic" channel is
                        // checked, the pager stays on page 0.
                        return;
                    }
                }
            }
        }
    }


    public void intentToNewsChannel() {

        Intent intent = new Intent(getActivity(), NewsChannelOrderActivity.class);
        // CLASS_TAG is the request code that onActivityResult compares against to recognise this
        // screen's result.
        startActivityForResult(intent, NewsChannelOrderActivity.CLASS_TAG);
        getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.no_anim);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tabs are rebuilt only when the ordering screen reports isChanged as the string "1";
        // null data, missing extras or any other value leave them unchanged.
        if (NewsChannelOrderActivity.CLASS_TAG == requestCode
                && data != null
                && data.getExtras() != null
                && data.getExtras().getString("isChanged") != null
                && data.getExtras().getString("isChanged").equals("1")
                ) {
            Log.d("华尔街见闻", "change news navscrollview");
            changeNavScrollView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //对订阅的刷新，在登录和退出的时候要可以有所操作，所以这里也要对当前的订阅页面进行相应的登录
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //如果刚刚登录，还在这个页面，刷新这个页面
            if (mNewsType[mNavScrollView.mCurrentPage].equals("subscription")) {
                SubscriptionFragment newsFragment = (SubscriptionFragment) mArrayListFragment.get(mNavScrollView.mCurrentPage);
                newsFragment.checkLogin();
            }
            Log.d("show@@onHiddenChanged", mNewsType[mNavScrollView.mCurrentPage]);
            doPoint(mNewsType[mNavScrollView.mCurrentPage]);
        }
    }

    /**
     * Repaints this fragment's own chrome, then forwards the mode to each child by type; "special"
     * pages get no per-page update. The loop runs over the fragment list and reads mNewsType[i],
     * so it relies on the two staying parallel.
     */
    public void changeMode(boolean isNight) {
        updateBackgroundColor(isNight);
        updateNav(isNight);
        updateNavDividerLine(isNight);
        updateNavBackgroundColor(isNight);
        for (int i = 0; i < mArrayListFragment.size(); i++) {
            if (mNewsType[i].equals("subscription")) {
                SubscriptionFragment newsFragment = (SubscriptionFragment) mArrayListFragment.get(i);
                newsFragment.changeMode();
            } else if (mNewsType[i].equals("special")) {

            } else if (mNewsType[i].equals("fantastic")) {
                FantasticCommentFragment fragment = (FantasticCommentFragment) mArrayListFragment.get(i);
                fragment.changeMode();
            } else if (mNewsType[i].equals("push")) {
                PushListFragment newsFragment = (PushListFragment) mArrayListFragment.get(i);
                if (newsFragment != null) {
                    newsFragment.changeMode();
                }
            } else if (mNewsType[i].equals("global")) {
                GlobalNewsFragment newsFragment = (GlobalNewsFragment) mArrayListFragment.get(i);
                if (newsFragment != null) {
                    newsFragment.changeMode();
                }
            } else {
                NewsFragment newsFragment = (NewsFragment) mArrayListFragment.get(i);
                if (newsFragment != null) {
                    newsFragment.changeMode();
                }
            }
        }
    }

    public void updateNav(boolean isNight) {
        // The radio group is looked up in the host activity, not in this fragment's view.
        RadioGroup navRadioGroup = (RadioGroup) ((Activity) mContext).findViewById(R.id.nav_rg);
        int num = navRadioGroup.getChildCount();
        for (int i = 0; i < num; i++) {
            RadioButton radioButton = (RadioButton) navRadioGroup.getChildAt(i);
            // The checked button keeps the tab bar color in both modes; unchecked ones use a color
            // state list at night and a plain color by day.
            if (radioButton.isChecked()) {
                radioButton.setTextColor(getResources().getColor(R.color.ui_main_tabbar));
            } else {
                if (isNight) {
                    radioButton.setTextColor(getResources().getColorStateList(R.color.chame_me));
                } else {
                    radioButton.setTextColor(getResources().getColor(R.color.title_text));
                }
            }
        }
    }

    public void updateNavDividerLine(boolean isNight) {
        int color;
        if (isNight) {
            // color holds a resource id here; getResources().getColor turns it into an actual
            // color below.
            color = R.color.divider_night_line;
        } else {
            color = R.color.divider_line;
        }
        mNavDividerLine.setBackgroundColor(getResources().getColor(
                color));
    }

    public void updateNavBackgroundColor(boolean isNight) {
        // Both views are found through the activity, so this needs the fragment's view to be
        // attached to the activity.
        NavScrollView navArea = (NavScrollView) ((Activity) mContext).findViewById(R.id.nav_area);
        LinearLayout navEdit = (LinearLayout) ((Activity) mContext).findViewById(R.id.nav_edit);
        if (isNight) {
            navArea.setBackgroundColor(getResources().getColor(
                    R.color.ui_actionbar));
            navEdit.setBackgroundColor(getResources().getColor(
                    R.color.ui_actionbar));
        } else {
            navArea.setBackgroundColor(getResources().getColor(
                    R.color.action_bar));
            navEdit.setBackgroundColor(getResources().getColor(
                    R.color.action_bar));
        }
    }

    public void updateBackgroundColor(boolean isNight) {
        int color;
        if (isNight) {
            // Fixed colors rather than resources: dark gray at night, near white by day.
            color = Color.parseColor("#242424");
        } else {
            color = Color.parseColor("#f6f6f6");
        }
        mFragmentNewsMain.setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls pair across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("MainActivity");
//			只要切换到订阅就要相应的刷新数据
        if (mNewsType[mNavScrollView.mCurrentPage].equals("subscription")) {

            SubscriptionFragment newsFragment = (SubscriptionFragment) mArrayListFragment.get(mNavScrollView.mCurrentPage);
            newsFragment.checkLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
    }

    public void setRefresh() {
        Log.d("当前刷新的页数", "" + mNavScrollView.mCurrentPage);
        // Subscription pages are skipped; for other pages the pull-refresh spinner is started only
        // when the current child and its refresh view are non-null.
        if (!mNewsType[mNavScrollView.mCurrentPage].equals("subscription")) {

            if (mArrayListFragment != null
                    && mArrayListFragment.get(mNavScrollView.mCurrentPage) != null
                    && ((BaseListFragment) mArrayListFragment.get(mNavScrollView.mCurrentPage)).mPullRefreshView != null) {
                ((BaseListFragment) mArrayListFragment.get(mNavScrollView.mCurrentPage)).mPullRefreshView.setRefreshing(true);
            }
        }
    }


    public void doPoint() {
        if (isFirstIn) {
            isFirstIn = false;
        } else {
            Log.d("show@@onResume", mNewsType[mNavScrollView.mCurrentPage]);
            doPoint(mNewsType[mNavScrollView.mCurrentPage]);
        }
    }

    /**
     * Maps channel types to analytics event ids, such as "company" to news_firm and "ranktwodays"
     * to news_hot; types not listed send nothing.
     */
    public void doPoint(String key) {
        if (key.equals("global")) {
            MobclickAgent.onEvent(mContext, "news_global");
        } else if (key.equals("america")) {
            MobclickAgent.onEvent(mContext, "news_usa");
        } else if (key.equals("china")) {
            MobclickAgent.onEvent(mContext, "news_china");
        } else if (key.equals("recommend")) {
            MobclickAgent.onEvent(mContext, "news_recommend");
        } else if (key.equals("ranktwodays")) {
            MobclickAgent.onEvent(mContext, "news_hot");
        } else if (key.equals("europe")) {
            MobclickAgent.onEvent(mContext, "news_europe");
        } else if (key.equals("economy")) {
            MobclickAgent.onEvent(mContext, "news_economy");
        } else if (key.equals("market")) {
            MobclickAgent.onEvent(mContext, "news_market");
        } else if (key.equals("centralbank")) {
            MobclickAgent.onEvent(mContext, "news_centralbank");
        } else if (key.equals("company")) {
            MobclickAgent.onEvent(mContext, "news_firm");
        } else if (key.equals("subscription")) {
            MobclickAgent.onEvent(mContext, "news_subscription");
        } else if (key.equals("special")) {
            MobclickAgent.onEvent(mContext, "news_special");
        } else if (key.equals("push")) {
            MobclickAgent.onEvent(mContext, "news_push");
        } else if (key.equals("fantastic")) {
            MobclickAgent.onEvent(mContext, "news_bestcomments");
        }
    }

    /**
     * Serves pages straight from the shared fragment list, so a rebuild only has to replace that
     * list and notify.
     */
    public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public NewsFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mArrayListFragment.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes each notifyDataSetChanged rebuild all pages,
            // which changeNavScrollView relies on to show a new order.
            return android.support.v4.view.PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The count comes from mNewsType, which setChannelList always resizes together with
            // the titles.
            return mNewsType.length;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

    }

}
