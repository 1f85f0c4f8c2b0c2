/*
 * Shows the fund home screen: a list of funds with a summary header, a header background image
 * driven by scrolling, and pull-to-refresh. initViews finds the views and creates the presenter,
 * and setupViews then builds the adapter and wires the listeners, so it must run after initViews.
 * The presenter sends data back through showFunds, showHoldingsSummary and setRefreshing, and a
 * swipe calls presenter.refresh. Event bus messages rebind the whole list. The bus registration
 * made in initViews is undone in onDestroy.
 */
package com.qualeno.weex.ui.home;

import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.qualeno.weex.R;
import com.qualeno.weex.common.EventMessage;
import com.qualeno.weex.common.WebUrlType;
import com.qualeno.weex.entity.home.FundHoldingsSummaryEntity;
import com.qualeno.weex.entity.home.FundsMain;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.utils.AnimLogger;
import com.qualeno.weex.utils.BitmapUtil;
import com.qualeno.weex.utils.Navigator;
import com.qualeno.weex.utils.WeexUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FundsHomeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ObservableScrollViewCallbacks, FundsHomePresenter.View {


    private ObservableRecyclerView recyclerView;
    private ImageView topBgImage;

    SwipeRefreshLayout refreshLayout;

    private FundsHomeAdapter adapter;

    FundsHomePresenter presenter;

    @Override
    public void initViews() {
        super.initViews();

        // Must stay paired with the unregister in onDestroy, or the bus keeps delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);

        recyclerView = (ObservableRecyclerView) findViewById(R.id.recycler_view);

        topBgImage = (ImageView) findViewById(R.id.iv_top_bg);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_funds_home);

        presenter = new FundsHomePresenter(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Filled from the default display. Only widthPixels is used, and it is handed to the
        // adapter.
        final DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        final Bitmap bgBitmap = BitmapUtil.toBitmap(ContextCompat.getDrawable(this, R.drawable.weex_funds_header_bg));

        topBgImage.setImageBitmap(BitmapUtil.transform(bgBitmap));
        // Starts fully transparent. onScrollChanged passes this image, with each scroll offset, to
        // the header summary view.
        topBgImage.setAlpha(0);

        adapter = new FundsHomeAdapter(this, dm.widthPixels);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setScrollViewCallbacks(this);
        refreshLayout.setOnRefreshListener(this);
        // Posted to the layout's queue so the spinner is turned on once the view is attached, not
        // while setupViews is still running.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void showFunds(List<FundsMain> data) {
        adapter.setData(data);
    }

    @Override
    public void showHoldingsSummary(FundHoldingsSummaryEntity data) {
        // Reaches through the adapter's header holder, so it needs setupViews to have created the
        // adapter.
        adapter.header.summaryView.setData(data);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_funds_main;
    }

    @Override
    protected void loadData() {
        presenter.loadData();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    public void clickBack(View v) {
        finish();
    }

    @Override
    public void refreshHeader() {
        super.refreshHeader();
        // Position 0 is the header row, so only that row is rebound.
        adapter.notifyItemChanged(0);
    }

    public void clickNotice(View v) {
        // When the user is not logged in, the click does nothing here.
        if (WeexUtil.isLoggedIn(this)) {
            Navigator.open(this, WebUrlType.URL_NEWS);
        }
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        adapter.header.summaryView.onScroll(scrollY, topBgImage);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState state) {

    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdated(EventMessage msg) {
        AnimLogger.log("event=>" + msg.bound);
        // Any EventMessage rebinds every row. msg.bound is only logged.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Unregister and detach run before super.onDestroy, so the bus and the presenter let go of
        // this activity while it still exists.
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "fund_index_page";
    }
}
