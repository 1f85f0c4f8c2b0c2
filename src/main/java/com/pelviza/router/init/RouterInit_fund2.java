/*
 * Registers fund routes with Router, all on the wscn scheme and all bound to Activity classes. The
 * file and detail paths carry an :nid placeholder, while the others are fixed paths.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.fund2.ui.EditMySelectActivity;
import com.qualeno.fund2.ui.FundDetailNewActivity;
import com.qualeno.fund2.ui.FundRankActivity;
import com.qualeno.fund2.ui.FundRecordActivity;
import com.qualeno.fund2.ui.HistoryResultActivity;

public final class RouterInit_fund2 {
    public static final void init() {
        // The fund file path opens FundRecordActivity, a separate screen from the fund detail path
        // below.
        Router.map("wscn://qualeno.com/fund/file/:nid", FundRecordActivity.class);
        Router.map("wscn://qualeno.com/edit/my/select/fund", EditMySelectActivity.class);
        //基金详情
        Router.map("wscn://qualeno.com/fund/detail/:nid", FundDetailNewActivity.class);
        Router.map("wscn://qualeno.com/fund/rank", FundRankActivity.class);
        //历史询价
        Router.map("wscn://qualeno.com/fund/history", HistoryResultActivity.class);
    }
}
