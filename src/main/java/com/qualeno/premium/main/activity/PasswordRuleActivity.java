/*
 * Shows a non-paged list titled with the password rules string, with RuleAdapter supplying the
 * rows; nothing in this class loads data.
 */
package com.qualeno.premium.main.activity;

import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.premium.R;
import com.qualeno.premium.main.adapter.RuleAdapter;

public class PasswordRuleActivity  extends BaseRecycleActivity{


    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Endless paging and pull-to-refresh are both switched off, matching the empty onRefresh
        // and onLoadMore below.
        recycleView.setIsEndless(false);
        refreshView.setCanRefresh(false);
        titleBar.setTitle(ResourceUtils.getString(R.string.premium_password_rules));


    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return  new RuleAdapter();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int page) {

    }
}
