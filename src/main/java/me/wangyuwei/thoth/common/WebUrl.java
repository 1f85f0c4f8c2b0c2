/*
 * Lists web page paths and turns each into a full URL when the enum is first used, by putting the
 * web_url_host_debug string resource in front of it. That reads ThothContext's app context, so
 * ThothContext.init must run before any WebUrl constant is used. getObjFromUrl maps a full URL
 * back to its constant.
 */
package me.wangyuwei.thoth.common;

import me.wangyuwei.thoth.R;
import me.wangyuwei.thoth.ThothContext;
import me.wangyuwei.thoth.utils.RequestParams;

/**
 * <p>
 * WebView 链接
 * </p>
 */
public enum WebUrl {
    URL_BANK_TRANSFER("account/bank-transfer"),//银证转账
    URL_QUERY_PAGE("query/querypage"),//当日流水
    URL_TRADE("trade/td-operation"),//交易登录 & 交易
    URL_NEWSSHARE("newshare/calendar"),//新股申购
    URL_SEC_CHOOSE("securities/sec-manage"),//公司管理
    URL_PRE_LOGIN("securities/open-account"),//登录
    URL_QUERY_MORE("query/more"),//查询详情
    /**
     * Has two %s placeholders; getUrl returns them unfilled, so getObjFromUrl matches this
     * constant only against the unformatted string.
     */
    URL_TRADE_OPERATION("trade/td-operation?td_type=%s&stock_id=%s"),//交易操作，带参数
    URL_BIND_PHONE("securities/bind-phone"),//首次绑定开户手机
    URL_PA_LOGIN("securities/pa-login");//单点登录
    public static int TRADE_BUY = 0;
    public static int TRADE_SELL = 1;
    public static int TRADE_REVOKE = 2;
    private String url;

    WebUrl(String url) {
        // Resolved once per constant during enum initialization, not on each getUrl call.
        this.url = ThothContext.getInstance().getAppContext().getResources().
                getString(R.string.web_url_host_debug) + url;
    }

    public String getUrl() {
        return url;
    }


    /**
     * 单点登录:单点登录时都需要使用此地址
     */
    public String getSinglePaloginUrl() {
        // For URL_PA_LOGIN this gives host + "securities/pa-login?" + the query from
        // RequestParams.buildQuery + "&page=paLogin".
        return url + "?" + RequestParams.buildQuery() + "&page=paLogin";
    }

    public static WebUrl getObjFromUrl(String url) {
        for (WebUrl webUrl : WebUrl.values()) {
            // Exact string equality: a URL with extra query parameters or another host returns
            // null.
            if (webUrl.getUrl().equals(url)) {
                return webUrl;
            }
        }
        return null;
    }
}
