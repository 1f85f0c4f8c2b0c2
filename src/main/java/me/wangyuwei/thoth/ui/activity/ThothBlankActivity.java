/*
 * A blank routing screen with no interface of its own. initView saves login app info to cookies
 * and then reads EXTRA_TYPE, which defaults to NORMAL when missing. NORMAL runs a phone-permission
 * check before routing to home or a trade page, and TRADE goes straight into the trade flow. Trade
 * pages are web views built from the buy/sell extra and the stock code extra. The activity
 * finishes itself once it hands off.
 */
package me.wangyuwei.thoth.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.permission.PermissionCallback;
import me.wangyuwei.thoth.permission.PhonePermissionHandler;
import me.wangyuwei.thoth.common.WebUrl;
import me.wangyuwei.thoth.ui.home.HomeActivity;
import me.wangyuwei.thoth.utils.CookieUtil;
import me.wangyuwei.thoth.utils.ThothUIHelper;
import me.wangyuwei.thoth.utils.ThothUtil;

/**
 * 白屏跳转类
 */
public class ThothBlankActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TRADE_SYMBOL = "extra_trade_symbol";
    public static final String EXTRA_TRADE_TYPE = "extra_trade_type";

    /**
     * NORMAL and TRADE are values for EXTRA_TYPE; TRADE_BUY and TRADE_SELL reuse 0 and 1, but only
     * for EXTRA_TRADE_TYPE.
     */
    public static final int NORMAL = 0;//普通的白屏跳转，需要先申请电话权限。
    public static final int TRADE = 1;//交易

    //开始下单接口支持的类型
    public static final int TRADE_BUY = 0;//买
    public static final int TRADE_SELL = 1;//卖

    @Override
    protected int getLayoutRes() {
        return R.layout.thoth_activity_blank;
    }

    @Override
    protected void initView() {
        CookieUtil.saveLoginAppInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A type other than NORMAL or TRADE matches no case, so nothing opens and this
            // activity stays up.
            int type = bundle.getInt(EXTRA_TYPE, NORMAL);
            switch (type) {
                case NORMAL:
                    showNextUi();
                    break;
                case TRADE:
                    showTradeFlow();
                    break;
            }
        } else {
            showNextUi();
        }
    }


    private void showNextUi() {
        ThothUtil.showNextUI(this, new PhonePermissionHandler(this) {
            @Override
            public void onPhoneStateResult(String imei) {
                // With an IMEI, routeByExtras picks home or trade from the same extras. Without
                // one, BaseActivity's permission request opens the pre-login page instead.
                if (!TextUtils.isEmpty(imei)) {//如果获取到了IMEI，那么直接跳转到下一个页面
                    routeByExtras();
                } else {// 申请权限
                    requestReadPhoneState();
                }
                // This runs in both branches, right after the hand-off, so this screen never comes
                // back on back navigation.
                finish();
            }
        });
    }

    private void showTradeFlow() {
        // onPermissionResult opens the trade page and onPermissionRequested opens the single login
        // page; finish() below runs as soon as showTradeNextUI returns, without waiting for either
        // callback.
        ThothUtil.showTradeNextUI(this, new PermissionCallback(this) {

            @Override
            public void onPermissionResult(String string) {
                openTradePage();
            }

            @Override
            public void onPermissionRequested() {
                ThothUIHelper.showWebViewActivity(ThothBlankActivity.this, WebUrl.URL_PA_LOGIN.getSinglePaloginUrl());
            }
        });
        finish();
    }

    public void routeByExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int type = bundle.getInt(EXTRA_TYPE, NORMAL);
            switch (type) {
                case NORMAL:
                    openHome();
                    break;
                case TRADE:
                    String stockCode = bundle.getString(EXTRA_TRADE_SYMBOL, "");
                    // The default -1 matches neither TRADE_BUY nor TRADE_SELL, so openTradeWebView
                    // opens nothing when the extra is missing.
                    int tradeType = bundle.getInt(EXTRA_TRADE_TYPE, -1);
                    openTradeWebView(stockCode, tradeType);
                    break;
            }
        } else {
            openHome();
        }
    }

    /**
     * Without extras, nothing is opened.
     */
    public void openTradePage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String stockCode = bundle.getString(EXTRA_TRADE_SYMBOL, "");
            int tradeType = bundle.getInt(EXTRA_TRADE_TYPE, -1);
            openTradeWebView(stockCode, tradeType);
        }
    }

    private void openHome() {
        ThothUIHelper.startActivity(this, HomeActivity.class);
    }

    private void openTradeWebView(String stockCode, int tradeType) {
        switch (tradeType) {
            case TRADE_BUY:
                // The URL template takes the side constant first and the stock code second; a
                // missing symbol extra gives an empty code.
                ThothUIHelper.showWebViewActivity(this, String.format(WebUrl.URL_TRADE_OPERATION.getUrl(), WebUrl.TRADE_BUY, stockCode));
                break;
            case TRADE_SELL:
                ThothUIHelper.showWebViewActivity(this, String.format(WebUrl.URL_TRADE_OPERATION.getUrl(), WebUrl.TRADE_SELL, stockCode));
                break;
        }
    }
}
