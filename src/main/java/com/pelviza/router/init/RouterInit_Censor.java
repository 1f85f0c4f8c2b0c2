package com.pelviza.router.init;

import com.pelviza.router.Router;

/**
 * Registers the report reason url, also on the hosts the comment and article menus' report links use.
 */
public final class RouterInit_Censor {
    public static final void init() {
        Router.map("https://qualeno.com/censor/report/reason", com.qualeno.news.censor.ui.ReportReasonActivity.class);
        Router.map("https://news.example/censor/report/reason", com.qualeno.news.censor.ui.ReportReasonActivity.class);
        Router.map("https://newsapp.example/censor/report/reason", com.qualeno.news.censor.ui.ReportReasonActivity.class);
    }
}
