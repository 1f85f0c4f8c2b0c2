package com.qualeno.weex.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the fund screens: sets the layout, then initViews, setupViews and initData run once; loadData
 * runs on each resume. After the first layout the header's height (headerHeight) and the scroll
 * target's height (scrollThreshold) are known and onPageReady runs; the scroll view, when a screen has
 * one, reports to onScrollChanged. Pages are counted under getPageName.
 */
public abstract class BaseActivity extends AppCompatActivity implements ObservableScrollViewCallbacks {
    protected DisplayMetrics displayMetrics;
    protected int headerHeight;
    protected int scrollThreshold;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        displayMetrics = getResources().getDisplayMetrics();
        initViews();
        setupViews();
        initData();
        if (getScrollView() != null) {
            getScrollView().setScrollViewCallbacks(this);
        }
        onPageLoadStart();
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (getHeaderView() != null) {
                    headerHeight = getHeaderView().getHeight();
                }
                if (getScrollTargetView() != null) {
                    scrollThreshold = getScrollTargetView().getHeight();
                }
                onPageReady();
            }
        });
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void initData() {
    }

    protected void loadData() {
    }

    /** Rebinds the screen's header, e.g. after the login changed. */
    public void refreshHeader() {
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isHeaderOverlay() {
        return true;
    }

    protected boolean isToolbarOverlay() {
        return true;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getScrollTargetView() {
        return null;
    }

    protected ObservableScrollView getScrollView() {
        return null;
    }

    protected void onPageLoadStart() {
    }

    protected void onPageReady() {
    }

    protected abstract String getPageName();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
        loadData();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }
}
