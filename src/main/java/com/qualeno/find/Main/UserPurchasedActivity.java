/*
 * Shows two tabs in a ViewPager: PremiumContentFragment and PurchasedFragment, each with a title
 * string. The views are bound with ButterKnife in doInitSubViews, and doInitData then builds the
 * pager and links the tab layout to it. An optional "index" string extra in the launching intent
 * picks the starting tab.
 */
package com.qualeno.find.Main;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.find.Main.fragment.PremiumContentFragment;
import com.qualeno.find.Main.fragment.PurchasedFragment;
import com.qualeno.find.R;
import com.qualeno.find.R2;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserPurchasedActivity extends BaseActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;
    @BindView(R2.id.titlebar)
    TitleBar toolbar;

    @Override
    public int doGetContentViewId() {
        return R.layout.find_activity_user_purchased;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // doInitData uses the bound tabLayout, viewPager and toolbar fields, so this binding has
        // to have run before it.
        ButterKnife.bind(this);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        List list = new ArrayList<>();
        list.add(new PremiumContentFragment());
        list.add(new PurchasedFragment());

        // Titles are matched to fragments by position: the first title labels
        // PremiumContentFragment and the second labels PurchasedFragment.
        String[] ts = new String[] {
                ResourceUtils.getString(R.string.find_newest_content),
                ResourceUtils.getString(R.string.find_subscribe_list)};

        BaseFragmentAdapter adapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.configData(Arrays.asList(ts), list);
        // The tab layout is linked to the pager once the adapter has its titles and fragments, so
        // the tabs can take their labels from it.
        tabLayout.setupWithViewPager(viewPager);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The index arrives as a string and is parsed, so "1" selects the second tab; a
            // missing extra gives "0", and a non-numeric value throws NumberFormatException.
            int index = Integer.valueOf(b.getString("index", "0"));
            // Index 0 is the pager's starting page, so only other values need a setCurrentItem
            // call.
            if (index != 0) {
                viewPager.setCurrentItem(index);
            }
        }
    }
}
