/*
 * Shows a pull-to-refresh list for one of three calendar kinds, chosen by an int in the launch
 * bundle. startActivity stores the type under "title_type", and doInitSubViews reads it back.
 * doInitData then sets the matching title, adds sticky headers and asks HKCalendarPresenter to
 * load that type. Results come back through HKCalendarCallback: onDataLoaded passes the list to
 * the adapter, and onDataLoaded and onError both stop the refresh indicator.
 */
package com.qualeno.quotes.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.adapter.HKCalendarAdapter;
import com.qualeno.quotes.listener.HKCalendarCallback;
import com.qualeno.quotes.model.QuotesHKCalendarEntity;
import com.qualeno.quotes.presenter.HKCalendarPresenter;

import java.util.List;

public class QuotesHKCalendarActivity extends BaseRecycleActivity implements HKCalendarCallback {
    /**
     * The three accepted type codes: each selects one title string in doInitData, and the same
     * value goes to the adapter and the presenter.
     */
    public static final int TYPE_XIN_GU = 100;
    public static final int TYPE_CAI_BAO = 101;
    public static final int TYPE_HUO_DONG = 102;
    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.recycleView)
    PullToRefreshCustomRecyclerView recycleView;
    /**
     * Type code from the launch bundle, reused by every load so a refresh keeps the same calendar
     * kind.
     */
    private int titleType;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * The bundle key here must match the one read in doInitSubViews.
     */
    public static void startActivity(Context context, int type){
        Bundle bundle = new Bundle();
        bundle.putInt("title_type",type);
        ActivityNavigator.startActivity(context,QuotesHKCalendarActivity.class,bundle);
    }
    @Override
    public int doGetContentViewId() {
        return R.layout.activity_quotes_hkcalendar_xin_gu;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new HKCalendarAdapter(titleType);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Binding must happen before titleBar or recycleView is touched below.
        ButterKnife.bind(this);
        Bundle intent = getIntent().getExtras();
        // This default is used when the activity has no extras at all; extras that lack the key
        // give getInt's 0, which matches no case in doInitData.
        titleType = TYPE_XIN_GU;
        if (intent != null) {
            titleType = intent.getInt("title_type");
        }
        // Endless paging is off, so onLoadMore has no work and only pull-to-refresh triggers
        // loads.
        recycleView.getCustomRecycleView().setIsEndless(false);

    }

    @Override
    public void doInitData() {
        super.doInitData();
        switch (titleType) {
            case TYPE_XIN_GU:
                titleBar.setTitle(getResources().getString(R.string.quotes_hk_xin_gu_ri_li));
                break;
            case TYPE_CAI_BAO:
                titleBar.setTitle(getResources().getString(R.string.quotes_hk_cai_bao_ri_li));
                break;
            case TYPE_HUO_DONG:
                titleBar.setTitle(getResources().getString(R.string.quotes_hk_huo_dong_ri_li));
                break;
            // An unknown type leaves the title bar's title unchanged but still loads data.
            default:
                break;
        }
        // The cast needs the adapter from doInitAdapter to implement StickyRecyclerHeadersAdapter;
        // the decoration pins section headers while scrolling.
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration((StickyRecyclerHeadersAdapter) adapter);
        recycleView.getCustomRecycleView().addItemDecoration(itemDecoration);
        ((HKCalendarPresenter)mPresenter).loadCalendar(titleType);
    }

    @Override
    public void onLoadMore(int position) {

    }

    protected HKCalendarPresenter createPresenter() {
        return new HKCalendarPresenter(titleType);
    }

    @Override
    public void onRefresh() {
        ((HKCalendarPresenter)mPresenter).loadCalendar(titleType);
    }

    @Override
    public void onDataLoaded(List<QuotesHKCalendarEntity> list) {
        // Stops the refresh spinner first; onError does the same, so the spinner stops on either
        // outcome.
        recycleView.onRefreshComplete();
        adapter.setData(list);
    }

    @Override
    public void onError(int code, String message) {
        // The code and message are not shown to the user; only the refresh state is reset.
        recycleView.onRefreshComplete();
    }
}
