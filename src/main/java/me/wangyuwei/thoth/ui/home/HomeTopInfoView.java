/*
 * Account summary panel. setData fills in the account, fund figures and today's profit from home
 * data and picks a rising or falling background from the profit's sign. updateStockProfit
 * recomputes the floating profit from live quotes on each polling cycle. Five action tiles each
 * log an analytics event and open a page in a web view activity.
 */
package me.wangyuwei.thoth.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import me.grantland.widget.AutofitTextView;
import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.common.Analytics;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.entity.HomeDataEntity;
import me.wangyuwei.thoth.entity.StockEntity;
import me.wangyuwei.thoth.utils.PriceFormatter;
import me.wangyuwei.thoth.utils.StockUtils;
import me.wangyuwei.thoth.utils.ThothUIHelper;

public class HomeTopInfoView extends FrameLayout implements View.OnClickListener {

    /**
     * Action tiles, each with this view registered as its click listener.
     */
    private RelativeLayout orderLayout;
    private RelativeLayout revokeLayout;
    private RelativeLayout queryLayout;
    private RelativeLayout transferLayout;
    private RelativeLayout moreLayout;
    /**
     * Container whose background image switches with the sign of today's profit.
     */
    private LinearLayout infoLayout;

    /**
     * 账户
     */
    private TextView accountText;
    /**
     * 今日收益
     */
    private AutofitTextView todayIncomeText;
    /**
     * 总资产
     */
    private AutofitTextView totalAssetText;
    /**
     * 总市值
     */
    private AutofitTextView totalMarketValueText;
    /**
     * 浮动盈亏
     */
    private AutofitTextView floatIncomeText;
    /**
     * 可用
     */
    private AutofitTextView availableText;
    /**
     * 可取
     */
    private AutofitTextView withdrawText;

    public HomeTopInfoView (Context context) {
        this(context, null);
    }

    public HomeTopInfoView (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTopInfoView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews () {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_a_main_top_info, this);
        accountText = (TextView) root.findViewById(R.id.tv_account);
        todayIncomeText = (AutofitTextView) root.findViewById(R.id.tv_today_income);
        totalAssetText = (AutofitTextView) root.findViewById(R.id.tv_total_asset);
        totalMarketValueText = (AutofitTextView) root.findViewById(R.id.tv_total_market_value);
        floatIncomeText = (AutofitTextView) root.findViewById(R.id.tv_float_income);
        availableText = (AutofitTextView) root.findViewById(R.id.tv_available);
        withdrawText = (AutofitTextView) root.findViewById(R.id.tv_withdraw);

        orderLayout = (RelativeLayout) root.findViewById(R.id.rly_order);
        revokeLayout = (RelativeLayout) root.findViewById(R.id.rly_revoke);
        queryLayout = (RelativeLayout) root.findViewById(R.id.rly_query);
        transferLayout = (RelativeLayout) root.findViewById(R.id.rly_transfer);
        moreLayout = (RelativeLayout) root.findViewById(R.id.rly_more);
        infoLayout = (LinearLayout) root.findViewById(R.id.ll_info);

        orderLayout.setOnClickListener(this);
        revokeLayout.setOnClickListener(this);
        queryLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
    }

    public void setData (HomeDataEntity home) {
        // Fund values arrive as strings. getFunds must not be null, and todayProfit must parse as
        // a number or this throws. Zero counts as rising, so "0.00" gets the up background.
        double todayProfit = Double.parseDouble(home.getFunds().getTodayProfit());
        if (todayProfit >= 0) {
            infoLayout.setBackgroundResource(R.mipmap.background_up);
        } else {
            infoLayout.setBackgroundResource(R.mipmap.background_down);
        }
        // Available and withdrawable cash are shown as received; total assets, market value and
        // today's profit go through PriceFormatter.
        accountText.setText(home.getAccount());
        availableText.setText(home.getFunds().getAvailable());
        withdrawText.setText(home.getFunds().getDraw_avl_cash());
        totalAssetText.setText(PriceFormatter.formatNumber(home.getFunds().getAssert_val()));
        totalMarketValueText.setText(PriceFormatter.formatNumber(home.getFunds().getMkt_val()));
        todayIncomeText.setText(PriceFormatter.formatNumber(home.getFunds().getTodayProfit(), true));
        // The colour comes from comparing today's profit with 0.
        todayIncomeText.setTextColor(
                PriceFormatter.getChangeColor(Double.valueOf(home.getFunds().getTodayProfit()), 0));
    }

    /**
     * Sums the profit over held positions that have a quote. A position missing from the quote
     * list adds nothing, and with no positions the total is 0. homeData must not be null.
     */
    public void updateStockProfit (List<StockEntity> stockEntities, HomeDataEntity homeData) {
        double totalProfit = 0;
        // Quotes are keyed by symbol, so each position is looked up by its full security code.
        Map<String, StockEntity> map = StockUtils.mapBySymbol(stockEntities);
        List<HomeDataEntity.StockBean> stockList = homeData.getStock();
        if (stockList != null) {
            for (int i = 0; i < stockList.size(); i++) {
                StockEntity info = map.get(stockList.get(i).getSecuCodeFull());
                if (info != null) {
                    double curPrice = map.get(stockList.get(i).getSecuCodeFull()).lastPx;
                    // formatProfit returns text, which is parsed back into a number here, so its
                    // output must be a plain numeric string. The total is built from these
                    // formatted per-position values, not from raw products. Quantity and cost are
                    // parsed from the position's strings.
                    Double income = Double.valueOf(StockUtils.formatProfit(
                            Double.valueOf(stockList.get(i).getMktQty()), curPrice,
                            Double.valueOf(stockList.get(i).getCostPrice())));
                    totalProfit += income;
                }
            }
        }
        // Formatted and coloured against 0 in the same way as today's profit.
        floatIncomeText.setText(PriceFormatter.formatNumber(totalProfit, true));
        floatIncomeText.setTextColor(PriceFormatter.getChangeColor(totalProfit, 0));
    }

    @Override
    public void onClick (View v) {
        // 内部控件点击事件处理
        if (v.getId() == R.id.rly_order) {
            Analytics.trackEvent("Astock_home_trade");
            // Each tile logs its own analytics event before opening its page.
            ThothUIHelper.showWebViewActivity(getContext(), WebUrl.URL_TRADE.getUrl());
        } else if (v.getId() == R.id.rly_transfer) {
            Analytics.trackEvent("Astock_home_transfer");
            ThothUIHelper.showWebViewActivity(getContext(), WebUrl.URL_BANK_TRANSFER.getUrl());
        } else if (v.getId() == R.id.rly_query) {
            Analytics.trackEvent("Astock_home_inquery");
            ThothUIHelper.showWebViewActivity(getContext(), WebUrl.URL_QUERY_PAGE.getUrl());
        } else if (v.getId() == R.id.rly_more) {
            Analytics.trackEvent("Astock_home_more");
            ThothUIHelper.showWebViewActivity(getContext(), WebUrl.URL_QUERY_MORE.getUrl());
        } else if (v.getId() == R.id.rly_revoke) {
            Analytics.trackEvent("Astock_home_cancelorder");
            // The revoke tile fills the trade-operation URL template with WebUrl.TRADE_REVOKE and
            // an empty string as the second argument.
            ThothUIHelper.showWebViewActivity(getContext(), String.format(
                    WebUrl.URL_TRADE_OPERATION.getUrl(), WebUrl.TRADE_REVOKE, ""));
        }
    }
}
