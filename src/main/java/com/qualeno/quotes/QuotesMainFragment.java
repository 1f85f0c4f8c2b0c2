/*
 * Hosts the markets screen: a tab strip over a ViewPager with one page per selected channel, plus
 * buttons for watchlist sorting, search, channel editing and alerts. doInitData attaches the
 * adapter and asks ChannelPresenter for the channels, and the result arrives in onDataLoaded. That
 * callback splits the known channels into selected and unselected lists and builds the pages,
 * titles and channelEntities in matching order. The channel dialog receives both lists and reports
 * the new order back through combineChannels. currentPosition indexes channelEntities in onResume,
 * onPageSelected and setRefreshing, and the last two index it without a bounds check, so they rely
 * on loaded channels.
 */
package com.qualeno.quotes;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.pelviza.router.fragment.FragmentRouter;
import com.obvilin.library.TabLayout;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.BaseFragmentAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.BaseRefreshFragment;
import com.qualeno.baseui.base.FlagCallback;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.IconView;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.activity.QuotesNtfCollectActivity;
import com.qualeno.quotes.activity.QuotesSearchActivity;
import com.qualeno.quotes.activity.QuotesStockSortActivity;
import com.qualeno.quotes.fragment.AShareQuotesFragment;
import com.qualeno.quotes.fragment.HkQuotesFragment;
import com.qualeno.quotes.fragment.HsQuotesFragment;
import com.qualeno.quotes.fragment.UsQuotesFragment;
import com.qualeno.quotes.fragment.WatchlistFragment;
import com.qualeno.quotes.listener.ChannelView;
import com.qualeno.quotes.listener.RefreshView;
import com.qualeno.quotes.market.MarketType;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.presenter.ChannelPresenter;
import com.qualeno.taotie.callback.TaoTieCallback;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/markets")
public class QuotesMainFragment extends BaseRefreshFragment
        implements ViewPager.OnPageChangeListener, FlagCallback, RefreshView, ChannelView, TaoTieCallback {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private IconView editIcon, searchIcon, channelEditIcon;
    private BaseFragmentAdapter pagerAdapter;
    private List<Fragment> fragments;
    private ChannelDialogFragment channelDialog;
    /**
     * Set only through onFlag.
     */
    public boolean editMode;
    /**
     * Both lists are refilled by onDataLoaded and handed to the channel dialog.
     */
    private ArrayList<QuotesChannelEntity> selectedChannels = new ArrayList<>();
    private ArrayList<QuotesChannelEntity> unselectedChannels = new ArrayList<>();
    private List<QuotesChannelEntity> channelEntities;
    /**
     * Updated by onPageSelected. It starts at 0, which onResume treats as the custom channel
     * before any channels load.
     */
    private int currentPosition = 0;
    private IconView ntfIcon;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }


    /**
     * Casts mPresenter, so it relies on the presenter being a ChannelPresenter.
     */
    private void updateChannelOrder(ArrayList<QuotesChannelEntity> selectedList, ArrayList<QuotesChannelEntity> unselectedList) {
        ((ChannelPresenter) mPresenter).combineChannels(selectedList, unselectedList);
    }

    /**
     * An override must still return a ChannelPresenter, because updateChannelOrder and doInitData
     * cast mPresenter to it.
     */
    protected ChannelPresenter createPresenter() {
        return new ChannelPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_main;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Top padding equal to the status bar height keeps the content below the status bar.
        rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        viewPager = (ViewPager) mViewQuery.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) mViewQuery.findViewById(R.id.tabLayout);
        editIcon = (IconView) mViewQuery.findViewById(R.id.icon_edit);
        searchIcon = (IconView) mViewQuery.findViewById(R.id.icon_search);
        channelEditIcon = (IconView) mViewQuery.findViewById(R.id.icon_channel_edit);
        ntfIcon = (IconView) mViewQuery.findViewById(R.id.icon_ntf);
        // The ViewPager does not save and restore its own state; its pages come from the channels
        // loaded in onDataLoaded.
        viewPager.setSaveEnabled(false);
        viewPager.addOnPageChangeListener(this);
        editIcon.setOnClickListener(view -> onWatchlistEditClick(view));
        searchIcon.setOnClickListener(view -> onSearchClick(view));
        channelEditIcon.setOnClickListener(view -> onChannelEditClick(view));
        ntfIcon.setOnClickListener(view -> onAlertClick(view));
    }

    private void onWatchlistEditClick(View view) {
        startActivity(new Intent(getContext(), QuotesStockSortActivity.class));
        EventTracker.onEvent(getContext(), "quotation_watchlist_edit");
    }

    private void onSearchClick(View view) {
        EventTracker.onEvent(getContext(), "quotation_search_click", "channel");
        // startFromActivity takes an Activity, so the host context is cast to one.
        ActivityNavigator.startFromActivity((Activity) QuotesMainFragment.this.getContext(),
                QuotesSearchActivity.class, null);
    }

    private void onChannelEditClick(View view) {
        showChannelEditDialog();
        EventTracker.onEvent(getContext(), "quotation_change");
    }

    private void onAlertClick(View view) {
        openNtfCollect();
        EventTracker.onEvent(getContext(), "quotation_alert");
    }

    private void showChannelEditDialog() {
        // The dialog and its two listeners are created once and reused on later clicks.
        if (channelDialog == null) {
            channelDialog = new ChannelDialogFragment();
            channelDialog.setOnChannelChangeListener((selectedList, unselectedList) -> updateChannelOrder(selectedList, unselectedList));
            channelDialog.setOnDismissListener(dialogInterface -> onChannelDialogDismissed(dialogInterface));
        }

        // The isAdded check stops a second tap from showing the dialog again while it is already
        // attached.
        if (!channelDialog.isAdded()) {
            FragmentActivity first = getActivity();
            if (first != null && !first.isDestroyed()) {
                Bundle bundle;
                // When this fragment has arguments, that same Bundle is filled and passed on, so
                // the keys below are written into it too.
                if (getArguments() == null) {
                    bundle = new Bundle();
                } else {
                    bundle = getArguments();
                }

                // The dialog height is the screen height minus 65dp; on a 2000px screen at density
                // 3, 2000 - 195 = 1805px.
                bundle.putInt("height", DensityUtils.getScreenHeight() - DensityUtils.dp2px(65f));
                bundle.putParcelableArrayList("selected", selectedChannels);
                bundle.putParcelableArrayList("unselected", unselectedChannels);
                channelDialog.setArguments(bundle);
                channelDialog.show(getFragmentManager(), null);
                // The icon shows the cancel glyph while the dialog is up; onChannelDialogDismissed
                // restores it.
                channelEditIcon.setText(getResources().getString(R.string.icon_quotes_channel_edit_cancel));
            }
        }
    }

    private void onChannelDialogDismissed(DialogInterface dialogInterface) {
        channelEditIcon.setText(getResources().getString(R.string.icon_quotes_channel_edit));
    }

    private void openNtfCollect() {
        // The alert list opens only when checkLogin returns true.
        if (AccountManager.getInstance().checkLogin(getContext(), true, null)) {
            ActivityNavigator.start(getContext(),
                    QuotesNtfCollectActivity.class, null);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // The adapter is made once and kept, so a repeated doInitData reattaches the same adapter.
        if (pagerAdapter == null) {
            pagerAdapter = new BaseFragmentAdapter(getChildFragmentManager());
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        ((ChannelPresenter) mPresenter).loadChannels();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs the current channel's type once channels are loaded and the position is in range;
        // before that, position 0 logs the custom event.
        if (channelEntities != null && currentPosition < channelEntities.size()) {
            EventTracker.onEvent(getActivity(), "quotation_channel", "components", channelEntities.get(currentPosition).type);
        } else if (currentPosition == 0) {
            EventTracker.onEvent(getActivity(), "quotation_custom");
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden state is passed on to the visible child page by hand; before the channels load
        // (or the views exist) there is no page to tell.
        if (fragments == null || fragments.isEmpty()) return;
        try {
            // fragments and the adapter share one list in page order, so the current item indexes
            // the visible page.
            Fragment fragment = fragments.get(viewPager.getCurrentItem());
            if (hidden) {
                // The child page's pause and resume are called directly; any exception is caught
                // and printed.
                fragment.onPause();
            } else {
                fragment.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(List<QuotesChannelEntity> data) {
        // Clearing first keeps a repeated load from duplicating channels.
        selectedChannels.clear();
        unselectedChannels.clear();
        for (QuotesChannelEntity entity : data) {
            // Channels whose vc_type MarketType does not recognise are dropped from both lists.
            if (!MarketType.isKnownMarket(entity.vc_type)) {
                continue;
            }

            entity.display_name = entity.title;

            if (entity.is_selected) {
                selectedChannels.add(entity);
            } else {
                unselectedChannels.add(entity);
            }
        }

        fragments = new ArrayList<>();
        // channelEntities holds only the entities that got a page, in page order, so a position
        // points at the entity of the shown tab.
        channelEntities = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // A selected channel whose vc_type has no page class stays in selectedChannels but gets no
        // tab.
        for (QuotesChannelEntity entity : selectedChannels) {
            Fragment fragment = createChannelFragment(entity);
            if (fragment == null) continue;
            fragments.add(fragment);
            channelEntities.add(entity);
            titles.add(entity.title);
        }
        // Titles and pages are passed together, so tab i shows the title of page i.
        pagerAdapter.configData(titles, fragments);

    }

    /**
     * Picks the page class from vc_type; "Bstock" and "Cstock" share HsQuotesFragment, and any
     * other type returns null. If the page cannot be built the exception is printed and null, or a
     * page without arguments, is returned.
     */
    private Fragment createChannelFragment(QuotesChannelEntity entity) {
        Class<?> cls;
        switch (entity.vc_type) {
            case "stock":
                cls = WatchlistFragment.class;
                break;
            case "Astock":
                cls = AShareQuotesFragment.class;
                break;
            case "Bstock":
                cls = HsQuotesFragment.class;
                break;
            case "Cstock":
                cls = HsQuotesFragment.class;
                break;
            case "Hstock":
                cls = HkQuotesFragment.class;
                break;
            case "Usstock":
                cls = UsQuotesFragment.class;
                break;
            default:
                cls = null;
        }

        if (cls == null) return null;

        Fragment fragment = null;
        try {
            // Reflection needs a public no-argument constructor on each page class.
            fragment = (Fragment) cls.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString(QuotesConstants.QUOTES_CHANNEL_TYPE_KEY, entity.type);
            bundle.putParcelable(QuotesConstants.CHANNEL_ENTITY_KEY, entity);
            fragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        try {
            // Does nothing before any page exists. Only the visible page is refreshed, and only
            // when it is a BaseRecycleFragment.
            if (fragments == null || fragments.isEmpty()) return;
            Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
            if (fragment instanceof BaseRecycleFragment) {
                ((BaseRecycleFragment) fragment).autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;

        // This only hides the icon on non-custom channels; it becomes visible again only through
        // setRefreshing.
        if (!channelEntities.get(position).type.equals(QuotesConstants.CUSTOM_CHANNEL)) {
            editIcon.setVisibility(View.GONE);
        }

        EventTracker.onEvent(getActivity(), "quotation_channel", channelEntities.get(currentPosition).type);
    }

    @Override
    public void onFlag(boolean flag) {
        this.editMode = flag;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The icon shows only while refreshing is true on the custom channel, e.g. refreshing on
        // "stock" still hides it.
        if (refreshing && channelEntities.get(currentPosition).type.equals(QuotesConstants.CUSTOM_CHANNEL)) {
            editIcon.setVisibility(View.VISIBLE);
        } else {
            editIcon.setVisibility(View.GONE);
        }
    }


}
