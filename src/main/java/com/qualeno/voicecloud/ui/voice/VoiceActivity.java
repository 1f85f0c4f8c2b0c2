/*
 * Android activity that lists news items under one banner header row and drives a bound background
 * speech service that reads them aloud. onCreate builds the views and posts a first refresh. Only
 * when every required permission is granted does it bind and start the service and enable
 * scroll-to-load-more. The presenter loads data and calls back into setFirstData, setBehindData,
 * loadFinished and loadFailed, and speech events go through the presenter to setSpeakingState.
 * STATE, mCurrentPage, mLastSpeakPosition and mVBService are shared across these paths, and type
 * code 2 marks news playback and 4 banner playback.
 */
package com.qualeno.voicecloud.ui.voice;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.iflytek.sunflower.FlowerCollector;
import com.trello.rxlifecycle.components.RxActivity;
import com.qualeno.voicecloud.R;
import com.qualeno.voicecloud.VoiceContext;
import com.qualeno.voicecloud.cache.CacheManager;
import com.qualeno.voicecloud.entity.BannerListEntity;
import com.qualeno.voicecloud.entity.NewsListEntity;
import com.qualeno.voicecloud.entity.VoiceShowEntity;
import com.qualeno.voicecloud.service.VBService;
import com.qualeno.voicecloud.ui.alarm.AlarmActivity;
import com.qualeno.voicecloud.utils.CollectionUtil;
import com.qualeno.voicecloud.utils.DeviceUtil;
import com.qualeno.voicecloud.utils.ToastUtil;
import com.qualeno.voicecloud.utils.TraceUtils;
import com.qualeno.voicecloud.utils.VoiceUtil;
import com.qualeno.voicecloud.widget.HeadView;

import java.util.ArrayList;
import java.util.List;

public class VoiceActivity extends RxActivity implements

        SwipeRefreshLayout.OnRefreshListener, VBService.SpeakingStateListener, VoiceAdapter.BannerViewHolder.BannerClickListener, VoicePresenter.IVoiceView {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Each of these is checked at startup, and all that are not yet granted are requested in one
     * dialog.
     */
    private static final String[] permissionsArray = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Paging states: a load-more can only be triggered while STATE is STATE_NORMAL.
     */
    private static final int STATE_LOAD_MORE = 0;
    private static final int STATE_REFRESH = 1;
    private static final int STATE_NORMAL = 2;
    /**
     * Starts as STATE_REFRESH, so scrolling cannot start a load-more until the first loadFinished
     * or loadFailed sets STATE_NORMAL.
     */
    int STATE = STATE_REFRESH;

    protected int getFirstPage() {
        return 1;
    }

    /**
     * Page number of the last page held in the list; load-more asks for mCurrentPage + 1 and
     * setBehindData advances it.
     */
    int mCurrentPage = getFirstPage();
    LinearLayoutManager mLayoutManager;
    VoiceAdapter mAdapter;
    SwipeRefreshLayout mRefreshLayout;
    VoicePresenter mPresenter;
    /**
     * The first onRefresh takes its page from the cache size and keeps the cache; later refreshes
     * clear it.
     */
    private boolean isFirstLoad = true;
    private HeadView mToolbar;
    private VoiceBottomView mBottomView;
    /**
     * -1 means no known position; otherwise a news index (header excluded) or a banner page,
     * depending on the playback type.
     */
    private int mLastSpeakPosition = -1;
    private RecyclerView mRvList;
    private VoicePopupWindow mVoicePopupWindow;
    VBService mVBService;
    /**
     * Set only once the connection callback has run; onResume touches the service only when this
     * is true.
     */
    boolean isServiceBinded = false;
    private Intent mServiceIntent;

    /**
     * On connect, keeps the service reference, takes it out of the foreground while this screen is
     * visible and registers for speaking events. If nothing is playing and the list already has
     * items, the service gets the news list with type 2.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceBinded = true;
            VBService.VBBinder binder = (VBService.VBBinder) service;
            mVBService = binder.getService();
            mVBService.stopForegroundService();
            mVBService.setSpeakingStateListener(VoiceActivity.this);
            if (!mVBService.isSpeaking() && getUiNewsList() != null && !getUiNewsList().isEmpty())
                mVBService.setVoiceList(mPresenter.news2ListVoiceBean(getUiNewsList()), 2);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    private List<String> permissionsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        init();
        killController();
    }

    private void killController() {
        VoiceUtil.killController();
    }

    /**
     * Views and the refresh spinner are always set up; service binding and load-more wait for
     * permissions, which are otherwise handled through recreate() in onRequestPermissionsResult.
     */
    private void init() {
        initView();
        initRefresh();
        if (checkRequiredPermission()) {
            approvedOperation();
        }
    }

    private void approvedOperation() {
        initService();
        initLoadMore();
    }

    /**
     * BIND_AUTO_CREATE creates the service for the binding, and startService also makes it a
     * started service, so it keeps running after unbindService in onDestroy.
     */
    private void initService() {
        mServiceIntent = new Intent(this, VBService.class);
        bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        startService(mServiceIntent);
    }

    private void initView() {
        mToolbar = (HeadView) findViewById(R.id.hv_toolbar);
        mToolbar.setHeaderClickListener(new HeadView.HeaderClickListener() {
            @Override
            public void backOnclick() {
                finish();
            }

            @Override
            public void settingOnclick() {
                TraceUtils.onEvent(VoiceActivity.this, "news_broadcast", "设置");
                showVoicePopupWindow();
            }

            @Override
            public void alarmOnclick() {
                TraceUtils.onEvent(VoiceActivity.this, "news_broadcast", "闹钟");
                startActivity(new Intent(VoiceActivity.this, AlarmActivity.class));
            }
        });
        mBottomView = (VoiceBottomView) findViewById(R.id.view_bottom_view);
        mBottomView.setBottomOnclickListener(new VoiceBottomView.BottomClickListener() {
            @Override
            public void onNextClick() {
                mPresenter.clickNext(mVBService.getCurrentType());
                TraceUtils.onEvent(VoiceActivity.this, "news_broadcast", "下一首");
            }

            @Override
            public void onStopClick() {
                // Starting playback while offline only shows a toast; pausing while speaking goes
                // ahead without a network check.
                if (!mVBService.isSpeaking() && !checkNet()) {
                    ToastUtil.show(VoiceContext.getInstance().getAppContext(), "当前网络不可用", true);
                    return;
                }
                if (mVBService.isSpeaking()) {
                    TraceUtils.onEvent(VoiceActivity.this, "news_broadcast", "播放");
                }
                // The presenter chooses pause or play from the current playback type and whether
                // the service is speaking.
                mPresenter.pauseOrPlay(mVBService.getCurrentType(), mVBService.isSpeaking());
            }
        });
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(mLayoutManager);
        mAdapter = new VoiceAdapter(this);
        mRvList.setAdapter(mAdapter);
        mRvList.addOnItemTouchListener(new OnItemTouchListener(mRvList) {
            @Override

            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Position 0 is the banner header, so only later rows count as news; layout
                // position 3 becomes news index 3 - 1 = 2.
                if (vh.getLayoutPosition() > getHeaderNum() - 1)
                    mPresenter.clickNewsListItem(vh.getLayoutPosition() - getHeaderNum(), mVBService.getCurrentType());
            }
        });
        mPresenter = new VoicePresenter(this);
    }

    final boolean checkNet() {
        return DeviceUtil.isNetAvailable(this);
    }

    protected void initRefresh() {
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setProgressViewOffset(true, -100, 100);
        // Posted so it runs on the UI thread after the current work; it shows the spinner and
        // starts the first load through onRefresh.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    private void initLoadMore() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = mLayoutManager.findLastVisibleItemPosition();
                // Fires when the last adapter item is visible, the list is scrolling down and no
                // load is running. Setting STATE_LOAD_MORE first stops later scroll events from
                // firing again before the page arrives.
                if (lastPosition >= mLayoutManager.getItemCount() - 1 && dy > 0 && STATE == STATE_NORMAL) {
                    STATE = STATE_LOAD_MORE;
                    // The activity writes these adapter STATE values: 1 while a page loads, 0
                    // after a page is appended, 2 on failure and 3 when a page comes back empty.
                    mAdapter.STATE = 1;
                    mAdapter.notifyItemChanged(lastPosition);
                    // mCurrentPage is not changed here; setBehindData advances it only when the
                    // page has items.
                    mPresenter.loadVoiceData("tts", "article", mCurrentPage + 1);
                }
            }
        });
    }

    @Override
    public void loadFinished() {
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Returning to STATE_NORMAL allows load-more again.
        STATE = STATE_NORMAL;
    }

    @Override
    public void loadFailed() {
        mRefreshLayout.setRefreshing(false);
        // After a failure the adapter STATE is 2 and paging is allowed again, so a later scroll to
        // the end retries the same page.
        mAdapter.STATE = 2;
        mAdapter.notifyDataSetChanged();
        STATE = STATE_NORMAL;
    }


    /**
     * 弹出语音设置列表
     */
    final void showVoicePopupWindow() {
        // The popup is built once. On that first build the seek bar and the service speed are both
        // set to position 3, so later openings keep whatever the user chose.
        if (mVoicePopupWindow == null) {
            mVoicePopupWindow = new VoicePopupWindow(this);
            mVoicePopupWindow.setOnSettingListener(new VoicePopupWindow.OnSettingListener() {
                @Override
                public void chooseMan() {
                    mVBService.setParams("voice_name", "xiaoyu");
                }

                @Override
                public void chooseWoman() {
                    mVBService.setParams("voice_name", "xiaoyan");
                }

                @Override
                public void chooseSpeed(int position) {
                    mVBService.setParams("speed", SpeechManager.position2SpeedString(position));
                }
            });
            mVoicePopupWindow.setSeekBarPosition(3);
            mVBService.setParams("speed", SpeechManager.position2SpeedString(3));
        }
        mVoicePopupWindow.showPopupWindow(findViewById(R.id.rll_main));
    }


    @Override
    public void setFirstData(VoiceShowEntity showEntity) {
        mAdapter.setBannerData(showEntity.bannerData);
        mAdapter.setNewsData(showEntity.data);
        if (mVBService != null && mVBService.isSpeaking()) {
            String key = mVBService.getCurrentBean().key;
            if (mVBService.getCurrentType() == 2) {
                mVBService.setVoiceList(mPresenter.news2ListVoiceBean(showEntity.data), 2);
                mLastSpeakPosition = mPresenter.getCurrentNewsPosition(key);
                setSpeakingState(2, 0, 2, mLastSpeakPosition);
                // The scroll target adds the header row: news index 4 is adapter position 5.
                mLayoutManager.smoothScrollToPosition(mRvList, null, mLastSpeakPosition + getHeaderNum());
            } else if (mVBService.getCurrentType() == 4) {
                mVBService.setVoiceList(mPresenter.banner2ListVoiceBean(showEntity.bannerData), 4);
                mLastSpeakPosition = mPresenter.getCurrentBannerPosition(key);
                setSpeakingState(4, 0, 2, mLastSpeakPosition);
            }
        } else {
            if (mVBService != null)
                mVBService.setVoiceList(mPresenter.news2ListVoiceBean(showEntity.data), 2);
            if (-1 == mLastSpeakPosition) {
                mAdapter.setVoiceSpeakingState(2);
                mAdapter.setVoicePosition(0);
                mAdapter.notifyDataSetChanged();
                NewsListEntity.ResultsBean bean = getUiNewsList().get(0);
                mBottomView.setInfo(1, bean.getTitle(), bean.getUrl());
            }
        }
    }

    /**
     * Brings the highlight and bottom bar back in line with the service when the screen resumes.
     * When nothing is speaking, it calls the banner branch of setSpeakingState with state 2 at the
     * last known position.
     */
    private void resumeUI() {
        if (mVBService.isSpeaking()) {
            String key = mVBService.getCurrentBean().key;
            if (mVBService.getCurrentType() == 2) {
                mLastSpeakPosition = mPresenter.getCurrentNewsPosition(key);
                setSpeakingState(2, 0, 2, mLastSpeakPosition);
                mLayoutManager.smoothScrollToPosition(mRvList, null, mLastSpeakPosition + getHeaderNum());
                mAdapter.notifyDataSetChanged();
            } else if (mVBService.getCurrentType() == 4) {
                mLastSpeakPosition = mPresenter.getCurrentBannerPosition(key);
                setSpeakingState(4, 0, 2, mLastSpeakPosition);
            }
        } else {
            setSpeakingState(4, 2, 1, mLastSpeakPosition);
        }
    }

    @Override
    public void setBehindData(List<NewsListEntity.ResultsBean> behindData) {
        // Pages only count while a load-more is running. Example: mCurrentPage 3 becomes 4 when
        // the page arrives, and goes back to 3 if the page is empty, so the same page is asked for
        // next time.
        if (STATE == STATE_LOAD_MORE) {
            mCurrentPage++;
            if (behindData.size() == 0) {
                mAdapter.STATE = 3;
                mCurrentPage--;
            } else {
                mAdapter.STATE = 0;
                mAdapter.addNewsData(behindData);
                // The service list is rebuilt only while news (type 2) is playing, so banner
                // playback keeps its own list.
                if (mVBService.getCurrentType() == 2)
                    mVBService.setVoiceList(mPresenter.news2ListVoiceBean(getUiNewsList()), 2);
            }
        }
    }

    @Override
    public VBService getService() {
        return mVBService;
    }

    @Override
    public List<NewsListEntity.ResultsBean> getUiNewsList() {
        return mAdapter.getCurrentUINewsList();
    }

    @Override
    public List<BannerListEntity.ResultsBean> getUiBannerList() {
        return mAdapter.getCurrentBannerList();
    }


    @Override
    public void onRefresh() {
        STATE = STATE_REFRESH;
        mCurrentPage = getFirstPage();
        if (isFirstLoad) {
            // The cache is taken to hold 30 items per page: 95 cached items give 95 / 30 = 3, and
            // fewer than 30 give 0, which becomes page 1.
            mCurrentPage = CacheManager.getVoiceDataSize() / 30 == 0 ? 1 : CacheManager.getVoiceDataSize() / 30;
            mPresenter.loadFirstData();
            isFirstLoad = false;
        } else {
            // Before a later refresh, the currently spoken item is located by key among the news
            // rows so setFirstData can keep it. The position stays -1 when there is no current
            // item or no match, and the cache is cleared before reloading.
            mLastSpeakPosition = -1;
            if (mVBService.getCurrentBean() != null)
                for (int i = 0; i < getUiNewsList().size(); i++)
                    if (getUiNewsList().get(i).get_key().equals(mVBService.getCurrentBean().key)) {
                        mLastSpeakPosition = i;
                        break;
                    }
            CacheManager.clearCache();
            mPresenter.loadFirstData();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        FlowerCollector.onResume(this);
    }

    /**
     * While the screen is hidden the service runs in the foreground. If it is speaking, the
     * current news and banner lists are saved through the presenter.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FlowerCollector.onPause(this);
        if (mVBService != null) {
            mVBService.startForegroundService();
            if (mVBService.isSpeaking()) {
                mPresenter.saveVoiceCache(getUiNewsList());
                mPresenter.saveBannerCache(getUiBannerList());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isServiceBinded is false until the connection callback runs, so a resume before that
        // does nothing to the service.
        if (isServiceBinded) {
            mVBService.stopForegroundService();
            resumeUI();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the service from calling back into this finished activity.
        if (mVBService != null)
            mVBService.setSpeakingStateListener(null);
        // mServiceIntent is set only by initService, so unbinding is skipped when permissions were
        // never granted and nothing was bound.
        if (mServiceIntent != null)
            unbindService(mServiceConnection);
        isServiceBinded = false;
    }


    /**
     * Both calls go to the presenter with the service's current playback type.
     */
    @Override
    public void onSpeakingStarted() {
        mPresenter.speakingStart(mVBService.getCurrentType());
        if (mVBService.isSpoken()) {
            mPresenter.speakingStart(mVBService.getCurrentType());
        }
    }

    @Override
    public void onSpeakingStopped() {
        mPresenter.speakingStop(mVBService.getCurrentType());
    }

    @Override
    public void onPreparing() {

    }

    @Override
    public int getHeaderNum() {
        return 1;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(int position) {
        mPresenter.clickBanner(mVBService.getCurrentType(), position);
        TraceUtils.onEvent(this, "news_broadcast", "轮播点击");
    }

    @Override
    public void setSpeakingState(int type, int speakingState, int bottomState, int position) {
        if (type == 2) {
            mAdapter.setBannerSpeakingState(1);
            mAdapter.notifyItemChanged(0);
            mAdapter.setVoiceSpeakingState(speakingState);
            mLastSpeakPosition = position;
            mAdapter.setVoicePosition(position);
            mAdapter.notifyItemChanged(getHeaderNum() + position);
            // With speakingState 0 only the new row is redrawn; any other value redraws every row,
            // including one highlighted before.
            if (speakingState == 0)
                mAdapter.notifyItemChanged(getHeaderNum() + position);
            else
                mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.setBannerSpeakingState(speakingState);
            mAdapter.setVoiceSpeakingState(1);
            mLastSpeakPosition = position;
            mAdapter.setBannerPage(position);
            mAdapter.notifyDataSetChanged();
        }
        setBottomViewInfo(bottomState);
    }

    @Override
    public int getLastSpeakPosition() {
        return mLastSpeakPosition;
    }

    /**
     * -1 leaves the bottom bar unchanged and 0 clears its title and url. Any other state shows the
     * current item's title and url, looked up by its key first among news rows and then among
     * banners. Nothing changes when the service has no current item.
     */
    public void setBottomViewInfo(int state) {
        if (state != -1) {
            if (state == 0) {
                mBottomView.setInfo(state, "", "");
            } else {
                if (mVBService.getCurrentBean() != null) {
                    String key = mVBService.getCurrentBean().key;
                    NewsListEntity.ResultsBean bean = mPresenter.getBeanByKey(getUiNewsList(), key);
                    String title;
                    String url;
                    // A key that matches no news item is taken to be a banner. If the banner lookup
                    // does not find it either, the bottom bar is left as it is.
                    if (bean == null) {
                        BannerListEntity.ResultsBean bannerBean = mPresenter.getBannerBeanByKey(getUiBannerList(), key);
                        if (bannerBean == null)
                            return;
                        title = bannerBean.getTitle();
                        url = bannerBean.getUrl();
                    } else {
                        url = bean.getUrl();
                        title = bean.getTitle();
                    }
                    mBottomView.setInfo(state, title, url);
                }
            }
        }
    }

    /**
     * Fills the permissionsList field with every permission not yet granted and requests them. It
     * returns true only when none were missing, and the request result then arrives in
     * onRequestPermissionsResult.
     */
    private boolean checkRequiredPermission() {
        boolean allSuccess = true;

        for (String permission : permissionsArray) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }

        if (!CollectionUtil.isEmpty(permissionsList)) {
            allSuccess = false;
            android.support.v4.app.ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_PERMISSIONS);
        }

        return allSuccess;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // grantResults is indexed in step with permissions; each granted one is dropped
                // from permissionsList.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Logger.d("permission_granted:" + permissions[i]);
                        permissionsList.remove(permissions[i]);
                    }
                }

                // If any permission is still missing, a toast names each one and the activity
                // finishes. If all are granted, recreate() runs onCreate again, and this time the
                // permission check passes and the service is bound.
                if (!CollectionUtil.isEmpty(permissionsList)) {
                    StringBuffer buffer = new StringBuffer("请在应用设置中打开 ");
                    for (String permission : permissionsList) {
                        switch (permission) {
                            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                buffer.append("[读取手机存储]");
                                break;

                            case Manifest.permission.RECORD_AUDIO:
                                buffer.append("[录音]");
                                break;
                        }
                    }
                    buffer.append("权限");
                    ToastUtil.show(this, buffer.toString());
                    finish();
                } else {
                    recreate();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
