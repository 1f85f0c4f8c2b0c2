package com.qualeno.weex.constant;

import com.qualeno.weex.R;
import com.qualeno.weex.WeexContext;

/**
 * The iFast web pages the fund screens open in WeexIFastWebViewActivity. Each url carries a query, so
 * the activity can append "&accessToken=" and "&clear=true"; %s takes the selector type, %d a product id.
 */
public enum WebUrlType {
    URL_TRANSACTION_HISTORY("transaction-history?referral=app"),
    URL_BANK_CARD_INFORMATION("bank-card-information?referral=app"),
    URL_PASSWORD_MANAGEMENT("password-management?referral=app"),
    URL_NEWS("news?referral=app"),
    URL_REGISTER_RISK_PROFILE("register-risk-profile?referral=app"),
    URL_HOLDINGS("holdings?referral=app"),
    URL_TRANSACTION_MANAGEMENT("transaction-management?referral=app"),
    URL_DIVIDEND("dividend?referral=app"),
    URL_PRODUCT_SELECTOR("product-selector?type=%s&referral=app"),
    URL_FUND_PROFILE("fund-profile?productId=%d&referral=app"),
    URL_FUND_FEE("fund-fee?productId=%d&referral=app"),
    URL_ASSET_ALLOCATION("asset-allocation?productId=%d&referral=app"),
    URL_PRODUCT_MANAGER("product-manager?productId=%d&referral=app"),
    URL_HISTORIC_NET("historic-net?productId=%d&referral=app"),
    URL_PRODUCT_ANNOUNCEMENT("product-announcement?productId=%d&referral=app"),
    URL_INVESTOR_BUY("investor/buy?productId=%d&referral=app"),
    URL_INVESTOR_RSP("investor/rsp?productId=%d&referral=app");

    private final String path;

    WebUrlType(String path) {
        this.path = path;
    }

    public String getUrl() {
        return WeexContext.getInstance().getAppContext().getString(R.string.weex_web_ifast_release) + path;
    }
}
