/*
 * Registers the news-detail deep links with Router when init runs, binding each URL pattern either
 * to an Activity class or to a handler or callback object created in that call. Colon-prefixed
 * segments such as :nid stand for the variable part of a path. Several patterns lead to the same
 * screen, so some screens can be opened by more than one URL.
 */
package com.pelviza.router.init;

import android.os.Bundle;

import com.pelviza.router.Router;
import com.pelviza.router.model.RouterOptions;
import com.qualeno.newsdetail.Main.CommentReplyActivity;
import com.qualeno.newsdetail.Main.LaterReadListActivity;
import com.qualeno.newsdetail.Main.NewsCommentActivity;
import com.qualeno.newsdetail.Main.NewsDetailActivityNew;
import com.qualeno.newsdetail.Main.NewsLiveDetailActivityNew;
import com.qualeno.newsdetail.Main.OutsideArticleActivity;
import com.qualeno.newsdetail.Main.StockNewsDetailActivity;
import com.qualeno.newsdetail.Sub.router.LoginRequiredUriCallback;
import com.qualeno.newsdetail.Sub.router.ReadLaterRouterCallback;
import com.qualeno.newsdetail.ExcelHandler;
import com.qualeno.newsdetail.CommentV2Handler;
import com.qualeno.newsdetail.CommentHandler;
import com.qualeno.newsdetail.NewsDetailRouteCallback;

public final class RouterInit_NewsDetail {
    public static final void init() {
        //comment
        Router.map("wscn://qualeno.com/commentV2", new CommentV2Handler());
        //Excel
        Router.map("wscn://qualeno.com/excel", new ExcelHandler());
        //comment
        Router.map("wscn://qualeno.com/comment", new CommentHandler());
        /**
         * comment
         * */
        RouterOptions optionsCommentlist = new RouterOptions(new Bundle());
        // This is the only mapping here given options: a new RouterOptions over an empty Bundle,
        // with weight 5. Its first segment is a placeholder, so a path like
        // articles/stock/comments fits both this pattern and the stock article pattern below.
        optionsCommentlist.setWeight(5);
        Router.map("wscn://qualeno.com/:type{string}/:nid/comments", NewsCommentActivity.class, optionsCommentlist);
        // This and the next two patterns all open StockNewsDetailActivity; the first and third end
        // in :nid, while the announce_report path has no placeholder.
        Router.map("wscn://qualeno.com/articles/stock/:nid", StockNewsDetailActivity.class);
        Router.map("wscn://qualeno.com/stock/announce_report", StockNewsDetailActivity.class);
        Router.map("wscn://qualeno.com/fund/report/:nid", StockNewsDetailActivity.class);
        Router.map("wscn://api-prod.qualeno.com/redirect", OutsideArticleActivity.class);
        Router.map("wscn://qualeno.com/news/detail/comment_reply_action", CommentReplyActivity.class);
        // From here, three action URLs go to handler objects rather than Activity classes.
        Router.map("wscn://qualeno.com/add/to/later/read/action", new LoginRequiredUriCallback());
        Router.map("wscn://qualeno.com/switch/to/later/read/list/action", new ReadLaterRouterCallback());
        Router.map("wscn://qualeno.com/news/live/share/callback/action", new NewsDetailRouteCallback());
        // This and the next five patterns all open NewsDetailActivityNew, across the wscn and
        // https schemes and two hosts, and each ends in :nid.
        Router.map("wscn://qualeno.com/articles/:nid", NewsDetailActivityNew.class);
        Router.map("wscn://qualeno.com/articles/baoer/:nid", NewsDetailActivityNew.class);
        Router.map("https://awtmt.com/articles/:nid", NewsDetailActivityNew.class);
        Router.map("https://qualeno.com/vip/articles/:nid", NewsDetailActivityNew.class);
        Router.map("https://qualeno.com/member/articles/:nid", NewsDetailActivityNew.class);
        Router.map("https://qualeno.com/member/report/articles/:nid", NewsDetailActivityNew.class);
        // The live detail screen is reached either by an https path ending in :nid or by a wscn
        // path with no placeholder.
        Router.map("https://qualeno.com/livenews/:nid", NewsLiveDetailActivityNew.class);
        Router.map("wscn://qualeno.com/newslivedetail", NewsLiveDetailActivityNew.class);
        Router.map("wscn://qualeno.com/readlater/list", LaterReadListActivity.class);

    }
}
