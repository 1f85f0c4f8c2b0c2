/*
 * Screen showing one fund. It reads the fund code and optional fund id from the launching intent,
 * creates a FundsDetailPresenter bound to this view and asks it to load; the presenter then calls
 * back the show and set methods, which forward data to the top info, chart, list and footer child
 * views. initData relies on the presenter and views that initViews assigns, so initViews must run
 * first. Scrolling fades a header background in, and header clicks star, share or close the fund.
 */
package com.qualeno.weex.ui.funds;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.qualeno.share.ShareBuilder;
import com.qualeno.share.ShareHelper;
import com.qualeno.share.ShareListener;
import com.qualeno.weex.Analytics;
import com.qualeno.weex.R;
import com.qualeno.weex.UserManager;
import com.qualeno.weex.enums.FundType;
import com.qualeno.weex.entity.funds.FeeEntity;
import com.qualeno.weex.entity.funds.FundDetailEntity;
import com.qualeno.weex.entity.funds.FundDetailSoldEntity;
import com.qualeno.weex.entity.post.FundsPostEntity;
import com.qualeno.weex.ui.base.BaseActivity;
import com.qualeno.weex.utils.WeexUtil;

public class FundsDetailActivity extends BaseActivity implements FundsDetailPresenter.FundsDetailView {
    public static final String FUND_CODE_EXTRA = "fund_code";
    public static final String FUND_ID_EXTRA = "fund_id";

    private ObservableScrollView scrollView;
    private FundsDetailTopInfoView topInfoView;
    private FundsDetailChartView chartView;
    private FundsDetailListView listView;
    private FundsDetailFooterView footerView;
    private FundsDetailPresenter presenter;
    private ImageView topBgView;
    private ImageView starView;
    /**
     * Stays -1 until showFundDetail stores the id from the loaded entity.
     */
    private int productId = -1;
    private String fundCode;
    private String fundId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_funds_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        presenter = new FundsDetailPresenter(this);
        // Assumes the intent carries extras; the fund id may be absent, and a null id is replaced
        // by an empty string wherever it is sent on.
        fundCode = getIntent().getExtras().getString(FUND_CODE_EXTRA);
        fundId = getIntent().getExtras().getString(FUND_ID_EXTRA);
        scrollView = (ObservableScrollView) findViewById(R.id.osv_parent);
        topInfoView = (FundsDetailTopInfoView) findViewById(R.id.view_top_info);
        chartView = (FundsDetailChartView) findViewById(R.id.view_chart);
        listView = (FundsDetailListView) findViewById(R.id.view_list);
        topBgView = (ImageView) findViewById(R.id.iv_top_bg);
        starView = (ImageView) findViewById(R.id.iv_fund_star);
        footerView = (FundsDetailFooterView) findViewById(R.id.view_footer);
    }

    @Override
    public void initData() {
        super.initData();
        topBgView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.weex_funds_detail_header_bg));
        // Starts fully transparent so onScrollChanged can fade it in from scroll position 0.
        topBgView.setAlpha(0);
        presenter.loadData(fundCode, fundId == null ? "" : fundId);
    }

    @Override
    protected View getHeaderView() {
        return topInfoView;
    }

    @Override
    protected ObservableScrollView getScrollView() {
        return scrollView;
    }

    @Override
    protected void onPageReady() {

    }

    @Override
    protected boolean isHeaderOverlay() {
        return false;
    }

    @Override
    public void showFundDetail(FundDetailEntity entity) {
        // The product id from the entity is kept and handed to the list and footer views; the
        // chart receives only the entity.
        productId = entity.getProductId();
        listView.setProductId(productId);
        topInfoView.setData(entity, fundCode);
        footerView.setData(entity, productId, fundCode);
        chartView.setData(entity);
    }

    @Override
    public void showChart(FundType fundType, String productCode) {
        // createChart must come first: it creates the IFastApi client that both load calls use,
        // and that client is null before then.
        chartView.createChart(fundType, productCode);
        chartView.loadEarningTrend(fundType, productCode);
        chartView.loadNavTrend(fundType, productCode);
    }

    @Override
    public void setStarred(boolean isStarred) {
        if (isStarred) {
            starView.setImageResource(R.drawable.weex_fund_selected);
        } else {
            starView.setImageResource(R.drawable.weex_fund_unselected);
        }
    }

    @Override
    public void showSoldDetail(FundDetailSoldEntity soldEntity) {
        topInfoView.setFundDetailSoldData(soldEntity);
    }

    @Override
    public void showFee(FeeEntity entity) {
        topInfoView.setFeeData(entity);
    }

    @Override
    public void showPostList(FundsPostEntity soldEntity) {
        listView.setPostListData(soldEntity);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // fade the header background in over the header height
        if (scrollY < 0) {
            topBgView.setAlpha(0);
        } else if (scrollY <= headerHeight) {
            // Alpha grows linearly with the scroll offset, and the float cast avoids integer
            // division; e.g. headerHeight 200 and scrollY 50 give 255 * 0.25 = 63.75, truncated to
            // 63.
            topBgView.setAlpha((int) (255 * ((float) scrollY / headerHeight)));
        } else {
            topBgView.setAlpha(255);
        }
    }

    public void clickHeader(View view) {
        // Dispatches on the clicked view's id; ids other than star, share and back are ignored.
        if (view.getId() == R.id.iv_fund_star) {
            // Starring only proceeds when WeexUtil.checkLogin accepts the current user token.
            if (WeexUtil.checkLogin(UserManager.getInstance().getToken())) {
                presenter.toggleStar(fundCode);
            }
        } else if (view.getId() == R.id.iv_fund_share) {
            // Sharing is skipped until the presenter has a non-empty description; the share URL
            // format receives fundCode, and the fund id or an empty string when the id is null.
            if (!TextUtils.isEmpty(presenter.getShareDescription())) {
                Analytics.onEvent("fund_index_share");
                ShareHelper.share(this, new ShareBuilder().setImageUrl(getString(R.string.weex_share_img_url)).
                                setTitle(getString(R.string.weex_share_fund_title)).
                                setDescription(presenter.getShareDescription()).setUrl(String.format(getString(R.string.weex_share_fund_url), fundCode, fundId == null ? "" : fundId)).build(),
                        new ShareListener());

            }
        } else if (view.getId() == R.id.iv_fund_back) {
            finish();
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the base class tears the activity down.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "fund_detail_page";
    }
}
