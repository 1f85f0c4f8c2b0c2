/*
 * Registers three kechuang urls with Router.map for the company trend, search and detail
 * Activities.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;

public final class RouterInit_IT {
    public static final void init() {
        Router.map("wscn://qualeno.com/kechuang/dynamic", com.qualeno.it.CompanyTrendActivity.class);
        Router.map("wscn://qualeno.com/kechuang/db", com.qualeno.it.CompanySearchActivity.class);
        // Only this url carries a :nid segment.
        Router.map("wscn://qualeno.com/kechuang/companies/:nid", com.qualeno.it.CompanyDetailActivity.class);
    }
}
