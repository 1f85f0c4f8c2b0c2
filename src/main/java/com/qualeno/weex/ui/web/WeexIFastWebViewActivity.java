/*
 * Opens a web page whose address comes from a WebUrlType value carried in the launching intent.
 * initData picks that type's URL template. Depending on the type, it fills in either a
 * product-selector type string or an integer product id from the extras. It then adds the access
 * token when a user is logged in, always appends the clear flag, and loads the result in the
 * inherited web view.
 */
package com.qualeno.weex.ui.web;

import android.content.Intent;
import android.os.Bundle;

import com.qualeno.weex.constant.WebUrlType;
import com.qualeno.weex.utils.IntentEnumUtil;
import com.qualeno.weex.utils.RotateStateManager;
import com.qualeno.weex.utils.WeexUtil;

public class WeexIFastWebViewActivity extends BaseWebActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FUND_CODE = "fund_code";
    public static final String EXTRA_PRODUCT_ID = "product_id";
    public static final String EXTRA_PRODUCT_SELECTOR_TYPE = "product_selector_type";
    public static final String EXTRA_FACT_SHEET_STAR = "fact_sheet_star";

    private String url = "";


    @Override
    public void initData() {
        super.initData();
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        final WebUrlType urlType = IntentEnumUtil
                .ofType(WebUrlType.class).fromIntent(intent);
        switch (urlType) {
            case URL_TRANSACTION_HISTORY:
            case URL_BANK_CARD_INFORMATION:
            case URL_PASSWORD_MANAGEMENT:
            case URL_NEWS:
            case URL_REGISTER_RISK_PROFILE:
            case URL_HOLDINGS:
            case URL_TRANSACTION_MANAGEMENT:
            case URL_DIVIDEND:
                url = urlType.getUrl();
                break;
            case URL_PRODUCT_SELECTOR:
                // A missing selector type is formatted into the template as an empty string.
                url = String.format(urlType.getUrl(), bundle.getString(EXTRA_PRODUCT_SELECTOR_TYPE, ""));
                break;
            case URL_FUND_PROFILE:
            case URL_FUND_FEE:
            case URL_ASSET_ALLOCATION:
            case URL_PRODUCT_MANAGER:
            case URL_HISTORIC_NET:
            case URL_PRODUCT_ANNOUNCEMENT:
            case URL_INVESTOR_BUY:
            case URL_INVESTOR_RSP:
                // A missing product id is formatted into the template as 0.
                url = String.format(urlType.getUrl(), bundle.getInt(EXTRA_PRODUCT_ID, 0));
                break;
            default:
                break;
        }
        if (WeexUtil.isLoggedIn()){
            // The token is added only after the type-specific URL is complete, so it follows any
            // parameters that the template filled in.
            url = String.format(url+"&accessToken=%s", RotateStateManager.getInstance().getAccessToken());
        }
        // This flag is appended whether or not a user is logged in.
        url += "&clear=true";
        webView.loadUrl(url);
    }


    @Override
    protected String getPageName() {
        return "fund_web_page_ifastonly";
    }
}
