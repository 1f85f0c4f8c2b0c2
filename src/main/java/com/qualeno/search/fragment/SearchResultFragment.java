package com.qualeno.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obvilin.library.TabLayout;
import com.pelviza.router.fragment.SubFragmentRouters;
import com.pelviza.router.fragment.SubFragmentType;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.callback.OnKeyChangeListener;
import com.qualeno.global.factory.ClassFactory;
import com.qualeno.member.fragment.MemberDehydrationSearchFragment;
import com.qualeno.search.R;
import com.qualeno.search.entity.SearchTabsEntity;
import com.qualeno.search.presenter.SearchResultPresenter;
import com.qualeno.search.view.SearchResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * The search results: one tab a kind of content (SearchTabsEntity). Each query goes to every tab as
 * a Bundle with "query", "start_time" and "end_time"; a fragment route selects its tab.
 */
@SubFragmentRouters(fragmentType = SubFragmentType.VIEWPAGER_FRAGMENTS, filedName = "fragments", widgetIdName = "viewPager")
public class SearchResultFragment extends BaseFragment implements SearchResultView {

    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private View calendar;
    private String startTime = "";
    private String endTime = "";

    @Override
    protected WeakHolder doGetPresenter() {
        return new SearchResultPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.search_fragment_result;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        viewPager = rootView.findViewById(R.id.viewPager);
        calendar = rootView.findViewById(R.id.calendar);
        boolean isLogin = AccountManager.getInstance().isLogin();
        SearchTabsEntity tabs = new SearchTabsEntity();
        List<String> titles = new ArrayList<>();
        List<String> allTitles = tabs.getTabTitles(isLogin);
        List<Fragment> allFragments = tabs.getTabFragments(isLogin);
        // the composite page first, on this page's arguments (its video rows follow "isHidden");
        // the kinds with a search route of their own follow the live news
        CompositeSearchFragment composite = new CompositeSearchFragment();
        composite.setArguments(getArguments() != null ? getArguments() : new Bundle());
        allTitles.add(0, getString(R.string.search_composite_text));
        allFragments.add(0, composite);
        String[] kinds = {"opinionSearch", "themeSearch", "interactiveSearch", "columnSearch", "videoSearchFragment"};
        String[] kindTitles = getResources().getStringArray(R.array.search_kind_titles);
        for (int i = 0; i < kinds.length; i++) {
            allTitles.add(3 + i, kindTitles[i]);
            allFragments.add(3 + i, ClassFactory.createFragment(kinds[i]));
        }
        // A tab whose fragment no module registered is left out with its title.
        for (int i = 0; i < allFragments.size(); i++) {
            if (allFragments.get(i) != null) {
                titles.add(allTitles.get(i));
                fragments.add(allFragments.get(i));
            }
        }
        BaseFragmentAdapter<Fragment> adapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        adapter.configData(titles, fragments);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        ((TabLayout) rootView.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((SearchResultPresenter) mPresenter).loadSearchVideoHidden();
    }

    @Override
    public void setVideoHidden(boolean b) {
        if (getArguments() != null) {
            getArguments().putBoolean("isHidden", b);
        }
    }

    public void hideCalendar() {
        if (calendar != null) {
            calendar.setVisibility(View.GONE);
        }
    }

    public void resetDates() {
        startTime = "";
        endTime = "";
    }

    /**
     * Hands the new query to every tab, also to those not created yet, which keep it until they
     * show.
     */
    public void notifyKeyChange(String query) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
        // the themes', columns' and interactives' tabs tell one search from the next by its "title"
        bundle.putString("title", query);
        // A date range goes with the query only once one is picked.
        if (!TextUtils.isEmpty(startTime)) {
            bundle.putString("start_time", startTime);
            bundle.putString("end_time", endTime);
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof OnKeyChangeListener) {
                Bundle key = new Bundle(bundle);
                // the VIP reports' tab, built from its route without arguments, is told its kind here
                if (fragment instanceof MemberDehydrationSearchFragment) {
                    key.putString("vip_type", "dehydration");
                }
                ((OnKeyChangeListener) fragment).onKeyChange(key);
            }
        }
    }
}
