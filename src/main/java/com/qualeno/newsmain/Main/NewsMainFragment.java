/*
 * Hosts the news home screen: a tab strip over a pager of channel fragments, a search icon and a
 * channel-editing button. After the views are bound, the presenter loads channels and calls back
 * showChannels, which builds the pager from the channel tab controller and may mark the recommend
 * tab with a red dot until that tab is selected. The channel dialog edits the selected order and
 * hands it to the presenter, while refresh and flag events go to the page on screen. channelHelper
 * is created in doInitSubViews, so showChannels and the page callbacks depend on that having run
 * first.
 */
package com.qualeno.newsmain.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelviza.router.fragment.FragmentRouter;
import com.pelviza.router.fragment.SubFragmentRouters;
import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.BaseRefreshFragment;
import com.qualeno.baseui.base.FlagCallback;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.global.preferences.HeaderScrollListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.newsmain.Main.channeltabs.ChannelTabController;
import com.qualeno.newsmain.Main.model.ChannelItemEntity;
import com.qualeno.newsmain.Main.presenter.ChannelPresenter;
import com.qualeno.newsmain.Main.view.ChannelView;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.widget.NewsNavibarView;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/news")
@SubFragmentRouters(filedName = "fragments", fragmentType = 2, widgetIdName = "vp_news_main")
public class NewsMainFragment extends BaseRefreshFragment implements
        ViewPager.OnPageChangeListener, FlagCallback, ChannelView {

    @BindView(R.id.imgChannel)
    NewsNavibarView imgChannel;
    @BindView(R.id.vp_news_main)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Created on the first showChannels and reused after that; resetAdapter replaces it with an
     * empty one.
     */
    private BaseFragmentAdapter<BaseFragment> pagerAdapter;
    private ChannelTabController channelHelper;
    private ChannelDialogFragment channelDialog;
    private Unbinder unbinder;

    /**
     * Assigned only while still null, so later channel loads don't decorate the recommend tab
     * again.
     */
    private View recommendTabView;

    @Override
    protected WeakHolder doGetPresenter() {
        // createPresenter fixes the presenter type, which the rest of the fragment relies on when
        // it casts mPresenter to ChannelPresenter.
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_main;
    }

    @Override
    protected View getRealContentView() {
        return this.viewManager.getContentView();
    }

    @Override
    public void doInitSubViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Shifts all content down by the status bar height.
        contentView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        channelHelper = new ChannelTabController(contentView);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields and click listeners. unbinder is then set to null
        // because a second unbind would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected ChannelPresenter createPresenter() {
        return new ChannelPresenter();
    }

    /**
     * Channels are requested after the base setup; the presenter answers through showChannels.
     */
    @Override
    public void doInitData() {
        super.doInitData();
        ((ChannelPresenter) mPresenter).loadChannels();
    }

    @Override
    public void showChannels(List<ChannelItemEntity> channelList) {
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        }

        // A negative index means the pager is left as it is. Zero or more refills the adapter with
        // the titles and a copy of the fragment list, reattaches it, links the tabs and selects
        // that page.
        int defaultIndex = channelHelper.updateSelection(channelList);
        if (defaultIndex >= 0) {
            pagerAdapter.configData(channelHelper.getTitles(), new ArrayList<>(channelHelper.getFragments()));
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            mViewPager.setCurrentItem(defaultIndex);
        }

        if (recommendTabView == null) {
            // The custom tab with a red dot is added only while the guide flag reports the
            // recommend tab as new. Its title is filled from the controller's title at the same
            // position as the channel in channelList.
            if(GuideStore.isRecommendTabNew()){
                for (int i = 0; i < channelList.size(); i++) {
                    if(TextUtils.equals("recommend", channelList.get(i).key)) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        tab.setCustomView(R.layout.news_main_tab_custom);
                        recommendTabView = tab.getCustomView();
                        ((TextView)recommendTabView.findViewById(R.id.tv_tab_title)).setText(channelHelper.getTitles().get(i));
                        tab.getCustomView().findViewById(R.id.iv_tab_red).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Here "loading" means asking the presenter to refresh channels with true. hideLoading below
     * shows the sync-failure toast.
     */
    @Override
    public void showLoading() {
        ((ChannelPresenter) mPresenter).refreshChannels(true);
    }

    @Override
    public void hideLoading() {
        ToastUtils.showToast(ResourceUtils.getResString(R.string.newsmain_sync_failure));
    }

    @OnClick(value = {R.id.iconView, R.id.imgChannel})
    @Override
    public void onClick(View view) {
        // The search icon logs an event and opens the search route. The channel button opens the
        // dialog only when the login check passes.
        if (view.getId() == R.id.iconView) {
            EventTracker.trackEvent(getContext(), "frontpage_menu");
            UrlRouter.open("wscn://qualeno.com/search?q=keyword", getActivity());

        } else if (view.getId() == R.id.imgChannel && AccountManager.getInstance().checkLogin(getActivity(), true, null)) {
            showChannelDialog();
        }
    }

    /**
     * The dialog is created once, its listeners are attached at creation, and it is reused. It is
     * shown only if not already added, so repeated taps don't stack it. Exceptions are printed and
     * swallowed, and the channel button is not marked open in that case.
     */
    private void showChannelDialog() {
        try {
            if (channelDialog == null) {
                channelDialog = new ChannelDialogFragment();
                channelDialog.setOnChannelChangeListener((selected, unselected) -> onChannelsChanged(selected, unselected));
                channelDialog.setOnDismissListener(dialogInterface -> onChannelDialogDismissed(dialogInterface));
            }
            if (!channelDialog.isAdded()) {
                EventTracker.trackEvent(getActivity(), "news_add");
                Bundle bundle;
                // When the fragment has arguments, that same bundle receives the height and
                // channel lists and is given to the dialog; otherwise a new bundle is used.
                if (getArguments() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = getArguments();
                }

                // The pager height plus minus 10 dp in pixels. For example, an 1800 px pager at
                // density 3 gives 1800 - 30 = 1770.
                bundle.putInt("height", mViewPager.getHeight() + DensityUtils.dp2px(-10.0F));
                bundle.putParcelableArrayList("selected", channelHelper.getSelectedChannels());
                bundle.putParcelableArrayList("unselected", channelHelper.getUnselectedChannels());
                channelDialog.setArguments(bundle);

                channelDialog.show(getFragmentManager(), null);

                // Set open only after show; onChannelDialogDismissed sets it back to closed.
                imgChannel.setIsOpen(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onChannelDialogDismissed(DialogInterface dialog) {
        imgChannel.setIsOpen(false);
    }

    /**
     * Only the selected list goes to the presenter for saving; the unselected list is ignored
     * here.
     */
    private void onChannelsChanged(ArrayList<ChannelItemEntity> selected, ArrayList<ChannelItemEntity> unselected) {
        ((ChannelPresenter) mPresenter).submitChannelSort(selected, true);
    }

    /**
     * 下拉刷新 监听
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        // Nothing can be refreshed until showChannels has built an adapter with at least one page.
        if (pagerAdapter == null || mViewPager == null || pagerAdapter.getCount() <= 0)
            return;
        Fragment fragment = pagerAdapter.getItem(mViewPager.getCurrentItem());

        // Only list-based pages react to a pull-to-refresh; other page types are left alone.
        if (fragment instanceof BaseRecycleFragment) {
            ((BaseRecycleFragment) fragment).autoRefresh();
        }
    }

    @Override
    public void onFlag(boolean flag) {
        try {
            // Any failure, such as no adapter existing yet, is printed, and the flag is not
            // forwarded.
            Fragment localFrag = pagerAdapter.getItem(mViewPager.getCurrentItem());
            if (localFrag instanceof FlagCallback) {
                ((FlagCallback) localFrag).onFlag(flag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change logs two events: one with the channel's display name and one built from
        // its key, so the key "recommend" gives "news_recommend". The position indexes the
        // controller's selected channels, so the pager order must match that list.
        EventTracker.trackEvent(getActivity(), "Channels", "components", channelHelper.getSelectedChannels().get(position).display_name);
        String analyticsEvent = StringFormatUtils.format("news_%s", channelHelper.getSelectedChannels().get(position).key);
        EventTracker.trackEvent(getActivity(), analyticsEvent);
        if (recommendTabView != null) {
            // Selecting the recommend tab records it as seen, so no red dot is added on later
            // loads, hides the dot and restores the normal title color. Any other page greys the
            // recommend title.
            if (TextUtils.equals("recommend", channelHelper.getSelectedChannels().get(position).key)) {
                GuideStore.markRecommendTabSeen();
                recommendTabView.findViewById(R.id.iv_tab_red).setVisibility(View.GONE);
                ((TextView) recommendTabView.findViewById(R.id.tv_tab_title)).setTextColor(ResourceUtils.getResColor(R.color.day_mode_text_color));
            } else {
                ((TextView) recommendTabView.findViewById(R.id.tv_tab_title)).setTextColor(ResourceUtils.getResColor(R.color.day_mode_text_color_666666));
            }
        }
        // Posted on every page change, after the tab styling.
        HeaderScrollListener.postZeroOffset();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void resetAdapter() {
        // A fresh empty adapter drops the old pages. After the views are unbound mViewPager is
        // null, and only the adapter is replaced.
        pagerAdapter = new BaseFragmentAdapter<>(getChildFragmentManager());
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
        }
    }
}
