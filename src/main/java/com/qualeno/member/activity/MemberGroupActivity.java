/*
 * Shows a membership group page with a collapsing header above a tab strip and a pager of
 * fragments. The MemberGroupPresenter is built from the intent extras and loads content configs,
 * then calls back into setContentConfigs. That method turns each config into a theme, topic or
 * "all" fragment and wires the pager and tabs to them. The presenter's vip type picks the platinum
 * or default header image and tab colours, and the tab-selection event name. Views are bound in
 * doInitSubViews, and doInitData creates the pager adapter before loading starts, so both are
 * ready when the configs arrive.
 */
package com.qualeno.member.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.obvilin.library.TabLayout;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.widget.FixedViewPager;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.member.R;
import com.qualeno.member.R2;
import com.qualeno.member.fragment.MemberAllFragment;
import com.qualeno.member.fragment.MemberThemeFragment;
import com.qualeno.member.fragment.MemberTopicFragment;
import com.qualeno.member.model.ContentConfigEntity;
import com.qualeno.member.model.VipType;
import com.qualeno.member.presenter.MemberGroupPresenter;
import com.qualeno.member.view.MemberGroupView;

import java.util.ArrayList;
import java.util.List;

public class MemberGroupActivity extends BaseActivity implements MemberGroupView {


    @BindView(R2.id.titlebar)
    TextView titlebar;
    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R2.id.viewPager)
    FixedViewPager viewPager;
    /**
     * Created in doInitData before loading begins, because setContentConfigs fills it and attaches
     * it to the pager.
     */
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    private List<BaseFragment> fragments;

    @BindView(R2.id.barlayout)
    AppBarLayout barlayout;
    @BindView(R2.id.headerBg)
    ImageView headerBg;
    @BindView(R2.id.icon_back)
    IconView icon_back;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.member_activity_group;
    }

    @Override
    public void doInitSubViews(View root) {
        // Called before super.doInitSubViews so the translucent status bar is in place when the
        // base class sets up its views.
        setStatusBarTranslucentCompat();
        super.doInitSubViews(root);

        // Must come before the listener setup below, which reads the bound fields.
        ButterKnife.bind(this);
        barlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> MemberGroupActivity.this.onAppBarOffsetChanged(appBarLayout, verticalOffset));


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // 埋点事件
                String from = VipType.PLATINUM.matches(((MemberGroupPresenter) mPresenter).getVipType()) ? "platinum_channel" : "vip_channel";
                // The event id is "platinum_channel" for platinum members and "vip_channel"
                // otherwise, and the selected tab's text is the event value.
                EventTracker.onEvent(MemberGroupActivity.this,
                        from, tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * While the header collapses, AppBarLayout reports offsets from 0 down to minus its scroll
     * range. The absolute value becomes the tab strip's left padding, so an offset of -120 indents
     * the tabs by 120 px, and a fully expanded bar leaves no padding.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int paddingOffset = Math.abs(verticalOffset);
        tabLayout.setPadding(paddingOffset, 0, 0, 0);
    }


    protected MemberGroupPresenter createPresenter() {
        return new MemberGroupPresenter(getIntent().getExtras());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Must exist before loadContentConfigs, because setContentConfigs uses it when the
        // presenter delivers data.
        pagerAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        ((MemberGroupPresenter) mPresenter).loadContentConfigs();


        // Platinum uses a white back icon and its own header image, with grey unselected and white
        // selected tab text. Every other type uses the default header image and darker tab text.
        if (VipType.PLATINUM.matches(((MemberGroupPresenter) mPresenter).getVipType())) {
            icon_back.setTextColor(Color.WHITE);
            headerBg.setImageResource(R.drawable.pic_club_article_bg);
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.day_mode_text_color_999999), ContextCompat.getColor(this, R.color.white));
        } else {
            headerBg.setImageResource(R.drawable.member_pic_article_bg);
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.day_mode_text_color_666666), ContextCompat.getColor(this, R.color.day_mode_text_color));
        }

        icon_back.setOnClickListener(view -> MemberGroupActivity.this.onBackClick(view));
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    public void setContentConfigs(List<ContentConfigEntity> data) {
        // Fragments and titles are built as parallel lists in data order, and configs of any other
        // commodity_type are skipped. Theme pages receive commodity_id as "id" and topic pages
        // receive group_id. The "all" page receives the launching intent's extras, and its
        // position is stored in indexAll, so with several "all" configs only the last position is
        // kept.
        fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // A value of -1 means no "all" page was built.
        int indexAll = -1;
        Bundle bundle1 = getIntent().getExtras();
        for (ContentConfigEntity entity : data) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("entity", entity);

            if(TextUtils.equals(entity.commodity_type,"theme")){
                titles.add(entity.name);
                bundle.putString("id", entity.commodity_id);
                MemberThemeFragment fragment = new MemberThemeFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else if(TextUtils.equals(entity.commodity_type,"topic")){
                titles.add(entity.name);
                bundle.putString("id", entity.group_id);
                MemberTopicFragment fragment = new MemberTopicFragment();
                fragment.setArguments(bundle);
                fragments.add(fragment);
            } else if(TextUtils.equals(entity.commodity_type,"all")){
                titles.add(entity.name);
                if(bundle1 != null){
                    // putAll replaces any key already in the bundle, including "entity", when the
                    // intent extras carry the same key.
                    bundle.putAll(bundle1);
                }
                MemberAllFragment fragment = new MemberAllFragment();
                fragment.setArguments(bundle);
                indexAll = fragments.size();
                fragments.add(fragment);
            }
        }
        // 仅有一个元素的时候隐藏tab
        if (fragments.size() <= 2 && indexAll >= 0) {
            //存在2个以下并且包含全部时
            fragments.remove(indexAll);
            // The title is removed at the same index so the two lists stay aligned. For example,
            // [all, theme] leaves only the theme page, hides the tabs and shows the theme name in
            // the title bar, and [all] alone leaves both lists empty.
            titles.remove(indexAll);
            tabLayout.setVisibility(View.GONE);
            barlayout.setPadding(0, DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(35.0f),
                    0, 0);

            // The titles list can be empty here when the only config was the "all" one, and then
            // the title bar text is not set.
            if(titles.size() >= 1){
                titlebar.setText(titles.get(0));

                if(VipType.PLATINUM.matches(((MemberGroupPresenter) mPresenter).getVipType())){
                    titlebar.setTextColor(Color.WHITE);
                    titlebar.setBackgroundResource(R.color.black);
                }

            }
        }
        // Runs in every case, including when the lists were trimmed above or are empty.
        pagerAdapter.configData(titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Fewer than four pages use tab mode 1, and four or more use mode 0.
        if (fragments.size() < 4) {
            tabLayout.setTabMode(1);
        }else{
            tabLayout.setTabMode(0);
        }
        if (bundle1 != null) {
            int index = 0;
            // The "index" extra is a string, and Integer.parseInt throws on non-numeric text. When
            // the extra is missing, the -1 default keeps page 0. Otherwise one is added, so "2"
            // selects page 3.
            int parsedIndex = Integer.parseInt(bundle1.getString("index", "-1"));
            if (parsedIndex >= 0) {
                index = parsedIndex + 1;
            }
            // Switches pages only when the target exists and is not already showing, and the +1
            // offset still applies after the "all" page has been removed.
            if (fragments.size() > index && index != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(index);
            }
        }
    }
}
