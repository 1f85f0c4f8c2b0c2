/*
 * Shows the live feed of one channel, taken from the "channel" argument, and pages it through
 * LiveChannelPresenter2 with true for a fresh load and false for the next page. A bar over the
 * list shows how many new items the presenter has counted, and a header shows the publish time of
 * the first visible item. Bus events and the retry button all trigger a fresh load. doInitAdapter
 * reads channelEntity, which only doGetPresenter sets, so the presenter must be created first.
 */
package com.qualeno.live.subview.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelviza.router.fragment.IFragmentRouter;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.live.R;
import com.qualeno.live.R2;
import com.qualeno.live.Util.LiveUtils;
import com.qualeno.live.subview.adapter.LiveListAdapter;
import com.qualeno.live.subview.callback.LiveListView;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.presenter.LiveChannelPresenter2;
import com.qualeno.live.subview.widget.LiveHeaderView;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(url = "wscn://qualeno.com/live", param = "channelName")
public class LiveFragment extends BaseRecycleFragment<LiveEntity, LiveListView, LiveChannelPresenter2> implements IFragmentRouter, UpdateListener, LiveListView {


    /**
     * Holds the ButterKnife binding so onDestroyView can clear the bound views.
     */
    Unbinder unbinder;
    @BindView(R2.id.newsCountLayout)
    RelativeLayout newsCountLayout;
    @BindView(R2.id.newsCountTv)
    TextView newsCountTv;
    @BindView(R2.id.vvvvvv)
    LiveHeaderView dateHeaderView;

    /**
     * Set in doGetPresenter from the arguments, then read by doInitSubViews and doInitAdapter.
     */
    private LiveChannelEntity channelEntity;

    @Override
    protected LiveChannelPresenter2 doGetPresenter() {
        // getArguments() must be non-null here; a missing "channel" leaves channelEntity null.
        channelEntity = getArguments().getParcelable("channel");
        return channelEntity != null ? new LiveChannelPresenter2(channelEntity) : new LiveChannelPresenter2(null);
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binding must come before dateHeaderView and newsCountLayout are used in the lines below.
        unbinder = ButterKnife.bind(this, rootView);
        dateHeaderView.isShowFilterImportance(channelEntity);
        RecycledViewPoolManager.getInstance().attachPool(11, recycleView);
        recycleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.day_mode_bg_color_fbfbfb));
        // Retry starts again from the first page rather than fetching the next one.
        viewManager.setRetryListener(v -> ((LiveChannelPresenter2) mPresenter).onDataLoaded(true));
        // Tapping the new-items bar scrolls to the top, zeroes the presenter's counter and hides
        // the bar, matching what setContent would decide at position 0.
        newsCountLayout.setOnClickListener(v -> {
            recycleView.scrollToPosition(0);
            ((LiveChannelPresenter2) (mPresenter)).resetCount();
            newsCountLayout.setVisibility(View.GONE);
        });

        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The counter is checked on every scroll step, so it resets as soon as the list
                // reaches position 0.
                setContent();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Assumes a LinearLayoutManager; with no layout manager the header falls back
                    // to position 0.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int position = layoutManager != null ? layoutManager.findFirstVisibleItemPosition() : 0;
                    setHeader(position);
                }
            }
        };
        recycleView.addOnScrollListener(onScrollListener);

    }

    /**
     * Sets the header to the formatted display_time of the item at the given position, when that
     * item is a LiveEntity. The header is hidden while the adapter has no data. A null header
     * (after unbinding) returns early, and any exception, such as a position out of range, is
     * printed and swallowed.
     */
    private void setHeader(int position) {
        try {
            if (dateHeaderView == null) {
                return;
            }
            Object obj = adapter.getRawItem(position);
            if (obj instanceof LiveEntity) {
                LiveEntity item = (LiveEntity) obj;
                dateHeaderView.setText(LiveUtils.formatPublishTime(item.display_time));
            }
            dateHeaderView.setVisibility(adapter.getData() == null || adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setData(List<LiveEntity> data, boolean cleanOld) {
        super.setData(data, cleanOld);
        // After each batch of data, the header shows the first item's time.
        setHeader(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets onResume and onLiveDataChange tell a return from the background apart from the
        // first display.
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume that follows a pause clears the adapter data and re-checks the counter;
        // the first resume skips this.
        if (isPause) {
            adapter.clearData();
            setContent();
        }
        isPause = false;
    }

    @Override
    public LiveListAdapter doInitAdapter() {
        // Throws if channelEntity is null, since channel is read from it directly.
        return new LiveListAdapter(channelEntity.channel);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.live_fragment_news;
    }

    @Override
    public void doInitData() {
        super.doInitData();
        mPresenter.onRefresh();
        // Registration happens after the first refresh and is undone in onDetach.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.FILTER_IMPORTANCE_CHANGED, EventKeys.LIVE_REFRESH, EventKeys.LIVE_RELOAD});
    }

    @Override
    public void update(int id, Object... args) {
        // All three events trigger the same fresh load; other ids are ignored.
        if (id == EventKeys.FILTER_IMPORTANCE_CHANGED || id == EventKeys.LIVE_REFRESH) {
            mPresenter.onDataLoaded(true);
        } else if (id == EventKeys.LIVE_RELOAD) {
            mPresenter.onDataLoaded(true);
        }
    }

    @Override
    public void onLoadMore(int page) {
        // false asks the presenter for the next page, while onRefresh passes true to start over.
        mPresenter.onDataLoaded(false);
    }

    @Override
    public void onRefresh() {
        mPresenter.onDataLoaded(true);
    }

    @Override
    public void onLiveDataChange(int id, int count) {
        // Reacts only when the fragment is visible, not paused and has items. It then calls
        // adapter.clearData() and updates the counter bar.
        if (isVisible() && !isPause) {
            if (adapter.getDataCount() > 0) {
                adapter.clearData();
                setContent();
            }
        }
    }

    /**
     * At position 0 the presenter's count is reset first, so the bar hides at the top. Otherwise
     * the count is shown, capped in text: 42 shows "42", 150 shows "99+". The icon string is the
     * second format argument. A count of 0 or less hides the bar.
     */
    private void setContent() {
        if (recycleView.getCurItemPosition() == 0) {
            mPresenter.resetCount();
        }
        int count = mPresenter.getCount();
        if (count > 0) {
            newsCountLayout.setVisibility(View.VISIBLE);
            String text = StringFormatUtils.format(ResourceUtils.getString(R.string.live_n_news_news),
                    new Object[]{count > 99 ? "99+" : String.valueOf(count), ResourceUtils.getString(R.string.icon_top)});
            newsCountTv.setText(text);
        } else {
            newsCountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set in onPause and cleared at the end of onResume.
     */
    private boolean isPause = false;

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribes the presenter and leaves the bus, pairing the registration in doInitData.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    public String getFragmentRouter() {
        Bundle bundle = getArguments();
        // The route is a fixed prefix plus the "key" argument. It uses an empty string when there
        // are no arguments or no key.
        return "https://qualeno.com/live/" + (bundle != null ? bundle.getString("key", "") : "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why setHeader checks dateHeaderView for null.
        // A second unbind would throw.
        unbinder.unbind();
    }
}
