/*
 * Registers a single https url for the report-reason screen, ReportReasonActivity, with
 * Router.map.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;

public final class RouterInit_Censor {
    public static final void init() {
        Router.map("https://qualeno.com/censor/report/reason", com.qualeno.news.censor.ui.ReportReasonActivity.class);
    }
}
