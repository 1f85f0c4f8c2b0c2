package com.qualeno.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.qualeno.AppManager;
import com.qualeno.db.DBHelper;
import com.qualeno.fragment.LiveAndCalendarFragment;
import com.qualeno.fragment.MarketMainFragment;
import com.qualeno.fragment.NewsMainFragment;
import com.qualeno.fragment.UserCenterFragment;
import com.qualeno.global.GlobalContext;
import com.qualeno.model.ActivityBean;
import com.qualeno.utils.ChangeThemeEvent;
import com.qualeno.utils.DoubleClickExitHelper;
import com.qualeno.utils.JsonUtil;
import com.qualeno.utils.UIHelper;
import com.qualeno.utils.Util;
import com.qualeno.wscn.login.LoginActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "NewApi", "SimpleDateFormat" })
@SuppressWarnings("deprecation")
public class MainActivity extends Activity {

    // Tab index constants, matching fragmentArray order. LIVE is 1 and NEWS is 0, so the
    // declaration order here is not the index order.
    public static final int LIVE = 1;
    public static final int NEWS = 0;
    public static final int MARKET = 2;

    public static final int ME = 3;

    // Static flag shared with other screens. This class never reads or writes it.
    public static boolean LOGIN_STATUS_CHANGED = false;
    NewsMainFragment newsMainFragment;
    LiveAndCalendarFragment liveAndCalendarFragment;
    MarketMainFragment marketMainFragment;
    UserCenterFragment userCenterFragment;
    ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
    @InjectView(R.id.live_calendar_guide) protected View live_calendar_guide;
    /**
     * 切换模式Runnable
     */
    Runnable updateNightStyle = new Runnable() {
        @Override
        public void run() {
            updateTabbarBackgroundColor(R.color.ui_actionbar);
            updateTabbarDividerLineColor(R.color.user_center_divider);
        }
    };
    Runnable updateDayStyle = new Runnable() {
        @Override
        public void run() {
            updateTabbarBackgroundColor(R.color.tab_bar);
            updateTabbarDividerLineColor(R.color.divider_line);
        }
    };

    // The four arrays below are parallel and indexed by tab position. Reordering one without the
    // others pairs a tab with the wrong icon or text view.
    private int[] mTabsImageView = { R.id.tab_news_img, R.id.tab_live_img,
            R.id.tab_market_img, R.id.tab_more_img };

    private int[] mIconsNormal = { R.drawable.tab_news_normal,
            R.drawable.tab_live_normal, R.drawable.tab_market_normal,
            R.drawable.tab_more_normal };
    private int[] mIconsPress = { R.drawable.tab_news_press,
            R.drawable.tab_live_press, R.drawable.tab_market_press,
            R.drawable.tab_more_press };

    private int[] mTabsTextView = { R.id.tab_news_text, R.id.tab_live_text,
            R.id.tab_market_text, R.id.tab_more_text };

    private int[] mTabsLinearLayout = { R.id.tab_news, R.id.tab_live,
            R.id.tab_market, R.id.tab_more };

    // Tab currently shown. changeTabBar hides this one before showing the new tab, so it must
    // always match the visible fragment.
    private int mCurrentPostion = 0;

    // Tab to open first, from the "index" intent extra. It defaults to 0 (news).
    private int mIndex = 0;

    // Tab last chosen by a click. A click on the same tab means refresh, not switch.
    private int mType = 0;

    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int id = msg.what;
        };
    };

    private View mBadgeMore;

    private DoubleClickExitHelper mDoubleClickExit;

    private SharedPreferences preferences;

    // Taps on the "me" tab that fall within interval ms of each other. The delayed handler resets
    // it to 0 once it has been delivered.
    private int count = 0;

    private long firstTime = 0;

    // Milliseconds allowed between taps for them to count as one burst. It is also the delay
    // before the burst count is delivered.
    private long interval = 250;

    private DBHelper dbHelper;

    private Timer delayTimer;

    private TimerTask taskUserImageRotate;

    private Handler handlerUserImageRotate;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppManager.getAppManager().addActivity(this);
        mDoubleClickExit = new DoubleClickExitHelper(this);

        ButterKnife.inject(this);

        EventBus.getDefault().register(this);

        mBadgeMore = findViewById(R.id.badge_more);

        // Paint the tab bar for the stored theme before any fragment is shown, so it never shows
        // day colours first.
        if (Util.getIsNightMode(this)) {
            updateTabbarBackgroundColor(R.color.ui_actionbar);
            updateTabbarDividerLineColor(R.color.user_center_divider);
        } else {
            updateTabbarBackgroundColor(R.color.tab_bar);
            updateTabbarDividerLineColor(R.color.divider_line);
        }
        Bundle b = getIntent().getExtras();

        if (b != null && b.containsKey("index")) {
            mIndex = b.getInt("index");
            mType = mIndex;
        }

        // The news fragment mode depends on "entrance" == 1, and only when "index" is present too.
        // A missing "entrance" reads as 0.
        if (b != null && b.containsKey("index") && b.getInt("entrance") == 1) {
            newsMainFragment = NewsMainFragment.newInstance(1);
            fragmentArray.add(newsMainFragment);

        } else {
            newsMainFragment = NewsMainFragment
                    .newInstance(0);
            fragmentArray.add(newsMainFragment);
        }

        liveAndCalendarFragment = new LiveAndCalendarFragment();
        fragmentArray.add(liveAndCalendarFragment);

        marketMainFragment = new MarketMainFragment();
        fragmentArray.add(marketMainFragment);

        userCenterFragment = new UserCenterFragment();
        fragmentArray.add(userCenterFragment);

        // Night-mode toggles from the user center are passed on to every tab. The tab bar colours
        // must be changed on the UI thread, so the Runnable is posted to mHandler, which runs on
        // the main looper because it was created in onCreate.
        userCenterFragment
                .setOnNightChangeListener(new UserCenterFragment.onNightChangeListener() {
                    @Override
                    public void onChange(Boolean isNight) {

                        newsMainFragment.changeMode(isNight);
                        liveAndCalendarFragment.changeMode();
                        marketMainFragment.changeMode(isNight);
                        userCenterFragment.changeMode(isNight);

                        if (isNight) {
                            new Thread() {
                                public void run() {
                                    mHandler.post(updateNightStyle);
                                }
                            }.start();
                        } else {
                            new Thread() {
                                public void run() {
                                    mHandler.post(updateDayStyle);
                                }
                            }.start();
                        }

                    }
                });

        // Every fragment is added once, up front. All but mIndex are hidden, so later tab switches
        // only hide or show and never re-create. An mIndex outside 0..3 leaves all four visible,
        // and changeTabBar then throws.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        int num = fragmentArray.size();
        for (int i = 0; i < num; i++) {
            ft.add(R.id.main_container, fragmentArray.get(i));
            if (i != mIndex) {
                ft.hide(fragmentArray.get(i));
            }
        }

        ft.commit();

        // 更改TabBar
        changeTabBar(mIndex);

        // 版本更新
        preferences = this.getSharedPreferences("check_update", 0);
        // The update check runs 3 s after launch, only while "isFirstAlert" is true. That key is
        // never set in this class.
        Boolean isFirstAlert = preferences.getBoolean("isFirstAlert", true);
        if (isFirstAlert) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkUpdate();
                }
            }, 3000);
        }

        // 去除SplashActivity和GuideActivity
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivity.splashInstance != null) {
                    SplashActivity.splashInstance.finish();
                }
                if (GuideActivity.instance != null) {
                    GuideActivity.instance.finish();
                }
            }
        }, 1000);

        // Runs on the main thread after a burst of "me" taps ends. It hands over the tap count,
        // then clears it for the next burst.
        handlerUserImageRotate = new Handler() {
            public void handleMessage(android.os.Message msg) {
                Log.d("点击N次", "" + count);
                userCenterFragment.setRefresh(count);

                delayTimer.cancel();
                count = 0;
                super.handleMessage(msg);
            }
        };

        final SharedPreferences sharedPreferences = getSharedPreferences("push_setting", MODE_PRIVATE);
        // The live/calendar tip is shown only once. The flag is saved as false at once, so the tip
        // does not come back even if it is never tapped away.
        if (sharedPreferences.getBoolean("first_time_show_live_calendar_guide", true)) {
            // 显示Tips
            live_calendar_guide.setVisibility(View.VISIBLE);
            live_calendar_guide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    live_calendar_guide.setVisibility(View.GONE);
                }
            });
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("first_time_show_live_calendar_guide", false);
            editor.commit();
        }
    }

    // Counts unread, active campaigns for this build's channel, stores the count and refreshes the
    // badge. The network fetch runs off the main thread, and the filtering and database read run
    // on it in onPostExecute.
    private void getActNewsCount() {

        new AsyncTask<Object, Object, ArrayList<ActivityBean>>() {

            @Override
            protected ArrayList<ActivityBean> doInBackground(Object... params) {
                return JsonUtil
                        .getActivities("http://api.news.example/apiv1/app_activity_android_new.json"
                                + Util.getRandomUrlSuffix());
            }

            @Override
            protected void onPostExecute(ArrayList<ActivityBean> result) {
                // A null result (failed fetch) leaves the stored count and the badge as they were.
                if (result != null) {
                    int size = 0;
                    for (int i = 0; i < result.size(); ++i) {
                        ActivityBean tempBean = result.get(i);
                        // Removes in place. i-- re-checks the item that shifted into slot i.
                        // Without it, two inactive items in a row would leave the second one in.
                        if (tempBean.getIsActive() != 1) {
                            result.remove(i);
                            i--;
                        }
                    }
                    for (int i = 0; i < result.size(); ++i) {
                        ActivityBean tempBean = result.get(i);
                        // An empty channel means "all channels". Otherwise the item is kept only
                        // when it matches this build's channel.
                        if (!tempBean.getChannel().equals("")
                                && !Util.getChannel(getApplicationContext())
                                        .equals(tempBean.getChannel())) {
                            result.remove(i);
                            i--;
                        }
                    }
                    // An empty list skips the database and stores a count of 0, which hides the
                    // badge.
                    if (result.size() > 0) {
                        List<Integer> act_read = new ArrayList<Integer>();
                        DBHelper dbHelper = new DBHelper(getApplicationContext());
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        Cursor cursor = db.query("act_read",
                                new String[] { "act_id" }, null, null, null,
                                null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                int act_id = cursor.getInt(0);
                                act_read.add(act_id);
                            } while (cursor.moveToNext());
                        }

                        // An item counts as unread when its actId is absent from act_read.
                        // Example: results [5,7,9] with read ids [7] give a size of 2.
                        for (ActivityBean tempBean : result) {
                            int temp_act_id = tempBean.getActId();
                            boolean read_flag = false;
                            for (int read_id : act_read) {
                                if (read_id == temp_act_id) {
                                    read_flag = true;
                                    break;
                                }
                            }
                            if (!read_flag) {
                                size++;
                            }
                        }

                        cursor.close();
                        db.close();
                    }
                    // 更新ActCount 至ACT_count
                    Util.setActCount(getApplicationContext(), size);

                    showMoreBage();
                }
                super.onPostExecute(result);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }.execute();
    }

    public interface OnChangeActCount {
        public void changeCount();
    }

    // Sends what 2 to the user center handler, then shows the "more" badge only when the stored
    // count is above 0.
    public void showMoreBage() {
        UserCenterFragment.sHandler.sendEmptyMessage(2);

        int count = Util.getActCount(getApplicationContext());
        if (count > 0) {
            mBadgeMore.setVisibility(View.VISIBLE);
        } else {
            mBadgeMore.setVisibility(View.GONE);
        }
    }

    private void checkUpdate() {

        UmengUpdateAgent.update(this);
        // Auto update checks are turned off after this one manual request.
        UmengUpdateAgent.setUpdateCheckConfig(false);
    }

    /**
     * 更改TabBar
     * 
     * @param index
     */
    protected void changeTabBar(int index) {

        getFragmentManager().beginTransaction()
                .hide(fragmentArray.get(mCurrentPostion))
                .show(fragmentArray.get(index)).commit();

        // 更改前一个TabBar图标
        ImageView currentTabsImageView = (ImageView) findViewById(mTabsImageView[mCurrentPostion]);
        currentTabsImageView.setImageDrawable(getResources().getDrawable(
                mIconsNormal[mCurrentPostion]));
        // 更改前一个TabBar文字颜色
        TextView currentTabsTextView = (TextView) findViewById(mTabsTextView[mCurrentPostion]);
        currentTabsTextView.setTextColor(getResources()
                .getColor(R.color.normol));

        // 更改后一个TabBar图标
        ImageView newTabsImageView = (ImageView) findViewById(mTabsImageView[index]);
        newTabsImageView.setImageDrawable(getResources().getDrawable(
                mIconsPress[index]));
        // 更改后一个TabBar文字颜色
        TextView newTabsTextView = (TextView) findViewById(mTabsTextView[index]);
        newTabsTextView.setTextColor(getResources().getColor(
                R.color.ui_main_tabbar));

        mCurrentPostion = index;

    }

    /**
     * 点击TabBar
     * 
     * @param tab
     */
    public void tabBarOnClick(View tab) {
        // Tapping the active tab refreshes news or market, does nothing for live, and counts taps
        // for "me". Tapping any other tab switches to it.
        switch (tab.getId()) {
        case R.id.tab_news:
            if (mType == 0) {
                Log.d("点击NEWS", "true");
                newsMainFragment.setRefresh();
                break;
            } else {

                mType = 0;
                changeTabBar(mType);
                break;
            }
        case R.id.tab_live:
            if (mType == 1) {
                Log.d("点击LIVE", "true");
                break;
            } else {

                mType = 1;
                changeTabBar(mType);
                break;
            }
        case R.id.tab_market:
            if (mType == 2) {
                Log.d("点击MARKET", "true");
                marketMainFragment.setRefresh();
                break;
            } else {

                mType = 2;
                changeTabBar(mType);
                break;
            }
        case R.id.tab_more:
            if (mType == 3) {
                Log.d("点击ME", "true");
                long secondTime = System.currentTimeMillis();
                // A tap within interval ms of the previous one adds to the burst. A slower tap
                // starts a new burst at 1.
                if (secondTime - firstTime <= interval) {
                    count++;
                } else {
                    count = 1;
                }
                delay();
                firstTime = secondTime;
                break;
            } else {
                mType = 3;
                changeTabBar(mType);
                break;
            }
        default:
            break;
        }
    }

    // Restarts a one-shot countdown of interval ms on each tap, so only the last tap of a burst
    // delivers the count. A new Timer is made each time, after the previous one is cancelled.
    private void delay() {
        if (taskUserImageRotate != null) {
            taskUserImageRotate.cancel();
        }
        taskUserImageRotate = new TimerTask() {
            public void run() {

                Message message = new Message();
                handlerUserImageRotate.sendMessage(message);
            }
        };
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        delayTimer = new Timer();
        delayTimer.schedule(taskUserImageRotate, interval);
    }

    /**
     * 退出
     * 
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to the double-press-to-exit helper. Every other key keeps its default
            // handling.
            return mDoubleClickExit.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 恢复时重新启动MainActivity
     * 
     * @param savedInstanceState
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // After state restore, this screen relaunches itself fresh and closes the restored
        // instance. The fragments built in onCreate are not rebuilt from saved state.
        super.onRestoreInstanceState(savedInstanceState);
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 夜间模式改变
     * 
     * @param event
     */
    public void onEvent(ChangeThemeEvent event) {
    }

    /**
     * 切换TabBar线色
     * 
     * @param colorR
     */
    @SuppressWarnings("deprecation")
    public void updateTabbarDividerLineColor(int colorR) {
        View vDivider = findViewById(R.id.tabbar_divider_line);
        vDivider.setBackgroundColor(getResources().getColor(colorR));
    }

    /**
     * 切换TabBar背景色
     * 
     * @param colorR
     */
    @SuppressWarnings("deprecation")
    public void updateTabbarBackgroundColor(int colorR) {
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.tab_bar);
        tabBar.setBackgroundColor(getResources().getColor(colorR));
    }

    /**
     * finish
     */
    public void finish() {
        // The debug status is cleared on every finish, including the relaunch from
        // onRestoreInstanceState.
        Util.setDebugStatus(MainActivity.this, false);
        super.finish();
    }

    public void onResume() {
        super.onResume();

        // The campaign count refreshes 3 s after each resume. The badge first shows the last
        // stored count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getActNewsCount();
            }
        }, 3000);

        showMoreBage();

        MobclickAgent.onResume(this);

        Log.d("show@@MainActivity", "" + mCurrentPostion);

        // Analytics event for the tab in view on resume. For ME (3) the event name is "calendar".
        switch (mCurrentPostion) {
        case NEWS:
            newsMainFragment.doPoint();
            break;
        case LIVE:
            Log.d("show@@", "live show");
            MobclickAgent.onEvent(this, "live");
            break;
        case ME:
            Log.d("show@@", "calendar");
            MobclickAgent.onEvent(this, "calendar");
            break;
        default:
            break;
        }

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置按钮点击
     * 
     * @param view
     */
    public void settingClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserSettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * 离线下载点击
     * 
     * @param view
     */
    public void offlineDownloadClick(View view) {
        MobclickAgent.onEvent(this, "me_download");
        Intent intent = new Intent();
        intent.setClass(this, DownloadActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * 推送开关设置
     * 
     * @param view
     */
    public void promoteClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, PushSettingActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    public void activitiesClick(View view) {

        // 点开活动清空Badge
        UserCenterFragment.sHandler.sendEmptyMessage(2);

        // 跳转ActActivity
        Intent intent = new Intent();
        intent.setClass(this, ActActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * 无图模式
     * 
     * @param v
     */
    public void noImageSwitch(View v) {
        // Flips the stored no-image setting, then sends what 0 so the user center can update.
        Util.setNoImage(this, !Util.getIsNoImage(this));
        UserCenterFragment.sHandler.sendEmptyMessage(0);
    }

    /**
     * 收藏页面点击
     * <p/>
     * 若用户已经登陆，跳转到收藏页面。否则到登陆页面。
     * </p>
     *
     * @param view
     */
    public void favClick(View view) {
        Util.doPointUmeng(this, "me_save");
        // 当前用户是否登陆
        if (!GlobalContext.getInstance().isLogin()) {
            this.login();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, FavoriteActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
        }
    }

    /**
     * 评论页面点击
     * <p/>
     * 若用户已经登陆，跳转到评论页面。否则到登陆页面。
     * </p>
     *
     * @param view
     */
    public void commentClick(View view) {
        Util.doPointUmeng(this, "me_comment");
        // 当前用户是否登陆
        if (!GlobalContext.getInstance().isLogin()) {
            this.login();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, UserCommentActivity.class);
            startActivity(intent);
            this.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
        }

    }

    public void jiaoyiClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this, JiaoyiActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * 跳转到登陆页面
     */
    private void login() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        this.overridePendingTransition(R.anim.push_left_in, R.anim.no_anim);
    }

    /**
     * 搜索资讯
     * @param view
     */
    public void onSearch(View view) {
        UIHelper.showSearchNews(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // EventBus is registered in onCreate but unregistered in onStop. After a stop and restart
        // without a new onCreate, this screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
