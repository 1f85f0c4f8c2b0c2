/*
 * Registers question-and-answer screens with Router: question detail by a wscn path ending in
 * :nid, the square and centre screens by https paths, and a QA detail screen by a fixed wscn path.
 */
package com.pelviza.router.init;

import com.pelviza.router.Router;
import com.qualeno.news.qa.ui.QACenterActivity;
import com.qualeno.news.qa.ui.QADetailActivity;
import com.qualeno.news.qa.ui.QuestionDetailActivity;
import com.qualeno.news.qa.ui.QuestionSquareActivity;

public final class RouterInit_QA {
    public static final void init() {
        //questionDetail
        Router.map("wscn://qualeno.com/question/:nid", QuestionDetailActivity.class);
        Router.map("https://qualeno.com/question/square", QuestionSquareActivity.class);
        Router.map("wscn://qualeno.com/qa/question/detail", QADetailActivity.class);
        Router.map("https://qualeno.com/question/list", QACenterActivity.class);
    }
}
