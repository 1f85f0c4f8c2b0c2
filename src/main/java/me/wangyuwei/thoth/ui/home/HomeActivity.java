/*
 * Hosts the home screen, wiring a pull-to-refresh layout, an account summary view and a stubbed
 * position list to a HomePresenter, and passing the presenter's callbacks on to those views.
 * initView builds the presenter, and its init calls back into initPositionList, so the list
 * presenter exists before any data arrives. onResume and pull-to-refresh both restart the
 * presenter's polling, and onStop stops it.
 */
package me.wangyuwei.thoth.ui.home;

import android.view.ViewStub;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.logger.Logger;

import java.util.List;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.common.Analytics;
import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.StockEntity;
import me.wangyuwei.thoth.ui.activity.BaseActivity;

public class HomeActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, HomePresenter.HomeView {
    /**
     * 列表
     */
    private PositionListPresenter positionPresenter;
    private ViewStub stockStub;
    private HomePresenter presenter;
    private SwipeRefreshLayout refreshLayout;
    private HomeTopInfoView topInfoView;

    @Override
    protected int getLayoutRes() {
        return R.layout.thoth_activity_main;
    }

    @Override
    protected void initView() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        topInfoView = (HomeTopInfoView) findViewById(R.id.view_a_main_top_info);
        // The stub must be looked up before presenter.init runs, because initPositionList inflates
        // it.
        stockStub = (ViewStub) findViewById(R.id.vs_a_main_stock);

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark,
                R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this);
        // The start offset of -100 and end offset of 100 set where the spinner travels from and
        // where it settles during a pull.
        refreshLayout.setProgressViewOffset(true, -100, 100);
        // Posted so the spinner is switched on after the layout is attached; it then shows loading
        // on first open until hideRefresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run () {
                refreshLayout.setRefreshing(true);
            }
        });

        presenter = new HomePresenter(this);
        presenter.init();
    }

    @Override
    public void showHomeData (HomeDataEntity homeData) {
        topInfoView.setData(homeData);
        positionPresenter.renderPositions(homeData);
    }

    @Override
    public void showStockData (List<StockEntity> stocks, HomeDataEntity homeData) {
        topInfoView.updateStockProfit(stocks, homeData);
    }

    @Override
    public void showStocks (List<StockEntity> stocks) {
        positionPresenter.updatePrices(stocks);
    }

    @Override
    public void hideRefresh () {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void initPositionList () {
        // A ViewStub can be inflated only once, so this relies on the single call from
        // presenter.init. The inflated view holds the row container.
        positionPresenter = new PositionListPresenter(this, stockStub != null ? stockStub.inflate() : null);
    }

    @Override
    protected void onResume () {
        super.onResume();
        Analytics.trackEvent("Astock_home");
        if (presenter != null) {
            Logger.d("mAHomePresenter=>刷新呢");
            // Restarts polling from scratch each time the screen returns, which cancels any
            // earlier chain.
            presenter.refresh();
        }
    }

    @Override
    protected void onStop () {
        super.onStop();
        if (presenter != null) {
            // Stops quote requests while the screen is not visible; onResume starts them again.
            presenter.stopPolling();
        }
    }

    @Override
    public void onRefresh () {
        Logger.d("mAHomePresenter=>下拉刷新");
        presenter.refresh();
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
    }
}
