/*
 * Lists hot properties that the user can check, with a title-bar button that checks or unchecks
 * all of them and a bottom button that closes the screen. The presenter loads the list in
 * doInitData and on retry; onDataLoaded stores it, builds a fresh adapter and installs a count
 * listener that keeps checkedPosition, the title-bar text and the bottom color in step with how
 * many items are checked. Pull refresh is turned off, but the refresh and load-more callbacks post
 * QUOTES_REFRESH through NotificationCenter. Tapping a row opens that symbol through MarketsRoute.
 */
package com.qualeno.quotes.Main.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.baseui.widget.pulltorefresh.PullRefreshListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.notification.NotificationCenter;
import com.qualeno.quotes.Main.adapter.QuotesHotPropertyAdapter;
import com.qualeno.quotes.Main.presenter.HotPropertyPresenter;
import com.qualeno.quotes.Main.view.HotPropertyView;
import com.qualeno.quotes.Main.model.QuotesHotPropertyListEntity;
import com.qualeno.quotes.MarketsRoute;
import com.qualeno.quotes.R2;
import com.qualeno.quotes.ResourceIds;
import com.qualeno.helper.utils.error.ErrorCode;

import java.util.List;

public class QuotesHotPropertyActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener, PullRefreshListener , HotPropertyView {

    @BindView(R2.id.titlebar)
    TitleBar titlebar;
    @BindView(R2.id.hot_recycleView)
    PullToRefreshCustomRecyclerView ptrRecyclerView;
    @BindView(R2.id.tv_bottom)
    TextView mTvBottom;

    private CustomRecycleView recyclerView;
    private QuotesHotPropertyAdapter adapter;
    /**
     * Null until the first onDataLoaded, then the list last handed to the adapter.
     */
    private List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> entities;
    /**
     * Holds the latest checked count reported by the adapter's listener, not a position; it is
     * compared with entities.size() to choose between check all and uncheck all.
     */
    private int checkedPosition;


    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    protected HotPropertyPresenter createPresenter() {
        return new HotPropertyPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layouts.quotes_activity_hot_property;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this);

        recyclerView = ptrRecyclerView.getCustomRecycleView();
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);
        // Retry from the error view reloads through the presenter, the same call doInitData makes.
        viewManager.setRetryListener(view -> ((HotPropertyPresenter) mPresenter).loadData());
        ptrRecyclerView.setRefreshListener(this);
        recyclerView.setIsEndless(false);
        ptrRecyclerView.setCanRefresh(false);
        titlebar.setRightBtn1OnclickListener(view -> {
            // entities is null until onDataLoaded; a tap before the first load is ignored. When fewer
            // items are checked than exist, the button checks all; otherwise it unchecks all.
            if (entities == null) {
                return;
            }
            if(checkedPosition < entities.size()){
                ((HotPropertyPresenter) mPresenter).checkAll(entities);
                // After the presenter is told, each entity's flag is also set here so the redraw
                // below shows the new state.
                for (int i = 0;i < entities.size();i++){
                    entities.get(i).setCheck(true);
                }
            } else {
                ((HotPropertyPresenter) mPresenter).uncheckAll(entities);
                for (int i = 0;i < entities.size();i++){
                    entities.get(i).setCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        });


        mTvBottom.setOnClickListener(v -> finish());
        // The loading dialog shown here is dismissed by onDataLoaded or onError.
        showDialog();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((HotPropertyPresenter) mPresenter).loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter is null until the first load, so a resume before that skips the redraw.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFinished() {
        ptrRecyclerView.refreshComplete();
    }

    @Override
    public void onError(int errorCode) {
        // Stops any refresh indicator and shows the network or the generic error view by code; the
        // retry listener set in doInitSubViews reloads from there.
        ptrRecyclerView.onRefreshComplete();
        if (errorCode == ErrorCode.NO_NETWORK) {
            viewManager.showNetworkError();
        } else {
            viewManager.showError();
        }
        dismissDialog();
    }

    @Override
    public void onDataLoaded(List<QuotesHotPropertyListEntity.QuotesHotPropertyEntity> quotesHotPropertyEntities) {
        dismissDialog();
        entities = quotesHotPropertyEntities;
        viewManager.showContent();
        ptrRecyclerView.onRefreshComplete();
        // A new adapter is made on every load, so the count listener below is tied to this load's
        // list.
        adapter = new QuotesHotPropertyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(quotesHotPropertyEntities);
        adapter.setCountListener((QuotesHotPropertyAdapter.OnCheckedCountListener) containerCount -> {
            checkedPosition = containerCount;
            // With 5 entities and 3 checked the button reads check all; at 5 of 5 it reads cancel
            // check all.
            if (quotesHotPropertyEntities.size()>checkedPosition) {
                titlebar.setRightBtn1Text(ResourceUtils.getString(ResourceIds.Strings.quotes_check_all));
            } else {
                titlebar.setRightBtn1Text(ResourceUtils.getString(ResourceIds.Strings.quotes_cancel_check_all));
            }
            // The bottom button is highlighted while at least one item is checked and gets the
            // other color at zero.
            if (containerCount>0) {
                mTvBottom.setBackgroundColor(ContextCompat.getColor(this,ResourceIds.Colors.color_1482f0));
            }else {
                mTvBottom.setBackgroundColor(ContextCompat.getColor(this,ResourceIds.Colors.market_hot_property_bottom_color));
            }

        });
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(boolean isPull) {
        // Refresh and load more both broadcast QUOTES_REFRESH with a single empty-string argument;
        // neither reloads this list directly.
        NotificationCenter.getInstance().post(EventKeys.QUOTES_REFRESH, new Object[]{""});
    }

    @Override
    public void onLoadMore(boolean isPull) {
        NotificationCenter.getInstance().post(EventKeys.QUOTES_REFRESH, new Object[]{""});
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        // The cast expects every adapter item to be a hot property entity; the row's symbol and
        // market type pick the quote to open.
        QuotesHotPropertyListEntity.QuotesHotPropertyEntity entity = (QuotesHotPropertyListEntity.QuotesHotPropertyEntity) adapter.getItem(position);
        MarketsRoute.open(view.getContext(), entity.getSymbol(), entity.getMarket_type());
    }

}
