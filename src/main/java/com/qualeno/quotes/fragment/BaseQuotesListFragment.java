/*
 * Base for quote channel list pages: it reads the channel entity from the "channel_entity"
 * argument and wires a pull-to-refresh list. Every load and refresh goes through the abstract
 * loadQuotes with the channel's type. The presenter gets this fragment as its view reference on
 * attach and on becoming visible, and clear2 is called on pause, on detach and on becoming hidden.
 * If the page is not visible when doInitData runs, the first load waits in loadWhenShown until
 * attachToPresenter. Scroll state changes report the visible range to onScrolled and the idle flag
 * to setScrollIdle. A LiveDataBus subscription redraws the adapter on list changes.
 */
package com.qualeno.quotes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.pulltorefresh.OnRefreshListener;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.quotes.R;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.model.QuotesChannelEntity;

/**
 * V is the view interface the concrete fragment implements. attachToPresenter casts this fragment
 * to V, so each subclass must implement its presenter's view type.
 */
public abstract class BaseQuotesListFragment<V, P extends WeakHolder<V>> extends BaseFragment<V,P> implements UpdateListener, OnRefreshListener {


    protected PullToRefreshCustomRecyclerView refreshView;
    protected CustomRecycleView recycleView;
    /**
     * If the arguments exist but lack "channel_entity", getParcelable yields null and this stays
     * null. A new entity is made only when there are no arguments at all.
     */
    protected QuotesChannelEntity channelEntity;
    /** Made off screen: the first load waits until the page is shown. */
    private boolean loadWhenShown;
    /**
     * This class never assigns the adapter. update reads it, and while it is null the
     * NullPointerException is caught and printed there.
     */
    protected QuotesBaseChannelAdapter adapter;
    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Must run before any loadQuotes call, since both doInitData and attachToPresenter read
        // channelEntity.type.
        setChannelEntity(getArguments()!=null? getArguments().getParcelable("channel_entity"):new QuotesChannelEntity());
        refreshView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        assert refreshView!=null;
        refreshView.setRefreshListener(this);
        // The inner list of the pull-to-refresh wrapper. Subclasses configure this view and bind
        // data to it, not the wrapper.
        recycleView = refreshView.getCustomRecycleView();
        recycleView.hideFooter(true);
        // Each scroll state change reports the visible positions first and the idle flag second.
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both positions stay 0 when the layout manager is null or neither grid nor
                // linear, so onScrolled then receives (0, 0).
                int lastVisibleItem = 0;
                int firstVisibleItem = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so the second branch would match
                // it too. Both branches make the same two queries.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                }else if (layoutManager instanceof LinearLayoutManager){
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                }
                BaseQuotesListFragment.this.onScrolled(firstVisibleItem,lastVisibleItem);
                // For example, SCROLL_STATE_DRAGGING or SCROLL_STATE_SETTLING gives false, and
                // only SCROLL_STATE_IDLE gives true.
                setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
    }

    /**
     * The first load happens here when the page is already visible to the user, else when it is
     * first shown (attachToPresenter).
     */
    @Override
    public void doInitData() {
        super.doInitData();
        // isVisibleToUser comes from BaseFragment. If it is false, nothing loads now and the flag
        // hands the load to attachToPresenter.
        if (isVisibleToUser)
            loadQuotes(channelEntity.type);
        else
            loadWhenShown = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // After a pause the presenter has no view link until attachToPresenter runs again.
        detachToPresenter();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        detachToPresenter();
        // Pairs with the register call in onAttach, so the bus stops delivering to a detached
        // fragment.
        LiveDataBus.getInstance().unregister(this);
    }

    @Override
    protected void visibleChange(boolean visible) {
        super.visibleChange(visible);
        // Pages hidden in a pager detach, and pages shown again reattach and may start their
        // deferred first load.
        if (visible)
            attachToPresenter();
        else
            detachToPresenter();
    }

    /**
     * An attached presenter is on the one-second heartbeat and refreshes; a detached one is off it.
     */
    protected void attachToPresenter() {
        if (mPresenter != null) {
            // Unchecked cast that relies on the subclass implementing V.
            mPresenter.setReference((V) this);
        }
        if (loadWhenShown) {
            // Cleared before loading, so the deferred load happens at most once per doInitData
            // that set it.
            loadWhenShown = false;
            loadQuotes(channelEntity.type);
        }
    }

    /**
     * Called from onPause, onDetach and visibleChange(false). A null presenter is skipped.
     */
    protected void detachToPresenter() {
        if (mPresenter != null) {
            mPresenter.clear2();
        }
    }

    public void setChannelEntity(QuotesChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the same channel type. Without a channel entity the gesture
        // starts no load.
        if (channelEntity!=null)
            loadQuotes(channelEntity.type);
    }

    protected abstract void setScrollIdle(boolean idle);

    protected abstract void loadQuotes(String type);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mPresenter may not exist yet at attach time. In that case only a pending deferred load
        // can run here.
        attachToPresenter();
        // CHANNEL_CHANGED is subscribed to, but update below acts only on LIST_CHANGED, and other
        // codes fall through.
        LiveDataBus.getInstance().register(this, new int[]{EventKeys.LIST_CHANGED, EventKeys.CHANNEL_CHANGED});
    }

     @Override
    public void update(int eventCode, Object... rest) {
         // The catch also absorbs a null adapter, so a LIST_CHANGED event before the adapter is
         // set does nothing visible.
         try {
             if (eventCode == EventKeys.LIST_CHANGED) {
                 adapter.notifyDataSetChanged();
             }
         }catch (Exception e){e.printStackTrace();}

     }

    /**
     * No-op hook. HsQuotesFragment overrides it to send the range to its presenter.
     */
    public void onScrolled(int firstVisibleItem, int lastVisibleItem){

    }
}
