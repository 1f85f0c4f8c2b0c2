/*
 * Shows a fixed list of balance rules as title and body pairs built from string resources, with
 * pull-to-refresh and endless loading switched off. doInitSubViews sets the title and disables
 * both features. doInitData builds eight entries and passes them to setData once, marked as having
 * no more pages. onRefresh and onLoadMore are empty because the content never changes.
 */
package com.qualeno.order.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.adapter.BalanceRuleAdapter;
import com.qualeno.order.model.BalanceRuleEntity;

import java.util.ArrayList;
import java.util.List;

public class BalanceRuleActivity extends BaseRecycleActivity {
    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new BalanceRuleAdapter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Binding runs after the base setup, which provides titleBar, recycleView and refreshView.
        ButterKnife.bind(this);
        titleBar.setTitle(ResourceUtils.getString(R.string.order_rule_title));
        // Endless loading and pull-to-refresh are switched off because the content is static.
        recycleView.setIsEndless(false);
        refreshView.setCanRefresh(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int p) {

    }

    @Override
    public void doInitData() {
        super.doInitData();
        List<BalanceRuleEntity> data = new ArrayList<>();
        // The first entry's body joins four string resources in order; every other entry pairs one
        // title resource with one body resource.
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_1), ResourceUtils.getString(R.string.order_activity_tips_2) +
                ResourceUtils.getString(R.string.order_activity_tips_3) +
                ResourceUtils.getString(R.string.order_activity_tips_4) +
                ResourceUtils.getString(R.string.order_activity_tips_5)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_6), ResourceUtils.getString(R.string.order_activity_tips_7)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_8), ResourceUtils.getString(R.string.order_activity_tips_9)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_10), ResourceUtils.getString(R.string.order_activity_tips_11)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_12), ResourceUtils.getString(R.string.order_activity_tips_13)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_14), ResourceUtils.getString(R.string.order_activity_tips_15)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_16), ResourceUtils.getString(R.string.order_activity_tips_17)));
        data.add(new BalanceRuleEntity(ResourceUtils.getString(R.string.order_activity_tips_18), ResourceUtils.getString(R.string.order_activity_tips_19)));
        // false tells the base list that there are no further pages.
        setData(data, false);
    }
}
