/*
 * Inflates the recommendation login header without attaching it to the parent and binds its four
 * views with ButterKnife. A tap anywhere on the root starts login and records a
 * recommendation_signin event. getView returns the same inflated root each time.
 */
package com.qualeno.newsmain.Sub.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.custom.ItemView;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.imageloader.WscnImageView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.R2;

public class RecommendUnLoginHeaderView implements ItemView {

    private View rootView;

    @BindView(R2.id.loginImageIV)
    WscnImageView loginImageIV;
    @BindView(R2.id.loginTv)
    TextView loginTv;
    @BindView(R2.id.subTitleTv)
    TextView subTitleTv;
    @BindView(R2.id.loginBtn)
    TextView loginBtn;

    public RecommendUnLoginHeaderView(ViewGroup parent) {
        // attachToRoot is false: the caller adds the view, and parent only supplies the layout
        // params.
        rootView=LayoutInflater.from(parent.getContext()).inflate(R.layout.news_view_recommend_unlogin,parent,false);
        ButterKnife.bind(this,rootView);
        rootView.setOnClickListener(this::onLoginClick);
    }


    private void onLoginClick(View view) {
        AccountManager.getInstance().login(view.getContext(), true, null);
        // The event is sent right after login is started, whatever the login outcome.
        EventTracker.onEvent(rootView.getContext(),"recommendation_signin");

    }

    @Override
    public View getView() {
        return rootView;
    }
}
