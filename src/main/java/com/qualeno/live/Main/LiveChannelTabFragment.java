/*
 * Builds the live channel pager. The presenter loads the channel list, and `onChannelsLoaded`
 * splits it into selected and unselected channels and reports every channel id to the ad manager.
 * It then builds one page per selected channel of a known type and opens the "global-channel"
 * page. Tapping the date icon opens a channel dialog seeded with both lists. A change from that
 * dialog rebuilds the pages, reconfigures the existing adapter, reselects the global page, and
 * saves the full ordered list through the presenter. The websocket manager is asked to connect on
 * every resume.
 */
package com.qualeno.live.Main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pelviza.router.RouterInjectKt;
import com.pelviza.router.fragment.FragmentRouter;
import com.pelviza.router.fragment.SubFragmentRouters;
import com.qualeno.advertisement.manager.AdvertisementManager;
import com.qualeno.baseui.base.BaseFragment;
import com.qualeno.global.dialog.ChannelDialogFragment;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.model.LiveChannelEntity;
import com.qualeno.live.subview.presenter.LiveChannelPresenter;
import com.qualeno.live.subview.stream.LiveWebSocketManager;
import com.qualeno.live.subview.ui.CalendarFragment;
import com.qualeno.live.subview.ui.LiveFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 直播频道Tab
 */

@FragmentRouter(url = "wscn://qualeno.com/live_tab/live")
@SubFragmentRouters(filedName = "fragments", fragmentType = 2, widgetIdName = "live_view_pager")
public class LiveChannelTabFragment extends LiveMainBaseFragment {
  /**
   * fragments and channelNames are rebuilt together in rebuildFragments and hold one entry per
   * selected channel of type 0, 1 or 2, in the same order.
   */
  private List<BaseFragment> fragments = new ArrayList<>();//Fragment列表。
  /**
   * Index i names page i, and the length equals `fragments.size()` after each rebuild.
   */
  private String[] channelNames;//直播Fragment对应channel名
  private ArrayList<LiveChannelEntity> selectedChannels = new ArrayList<>();
  private ArrayList<LiveChannelEntity> unselectedChannels = new ArrayList<>();
  private ArrayList<LiveChannelEntity> allChannels = new ArrayList<>();
  private ChannelDialogFragment channelDialog;
  /**
   * Page index of the "global-channel" channel among the built pages; it stays 0 when that channel
   * is absent.
   */
  private int globalChannelIndex = 0;//global-channel对应index

  @Override
  public int doGetContentViewId() {
    return R.layout.live_fragment_main;
  }



  @Override
  protected View getRealContentView() {
    return viewManager.getContentView();
  }


  @Override
  public void doInitSubViews(View views) {
    super.doInitSubViews(views);
    // Injects router fields from an empty `Bundle`, so no values are supplied from arguments here.
    RouterInjectKt.inject(this, new Bundle());
    // The icon shows "add" while closed; `onDateClick` switches it to "close" and dismissing the
    // dialog switches it back.
    dateTv.setText(ResourceUtils.getString(R.string.icon_add));
  }

  @Override
  public void doInitData() {
    super.doInitData();
    ((LiveChannelPresenter) mPresenter).loadLiveChannels();
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int i) {
        // Indexes `channelNames` by page, which stays valid because names and fragments are
        // rebuilt together.
        Log.i("LiveMainFragment", "onPageSelected:" + channelNames[i]);
        EventTracker.onEventValue(getActivity(), "live", "components", channelNames[i]);
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(int arg0) {
      }

    });
  }


  @Override
  public String[] getChannelNames() {
    return channelNames;
  }

  @Override
  public List<BaseFragment> getFragments() {
    return fragments;
  }


  @Override
  protected void onDateClick() {
    dateTv.setText(ResourceUtils.getString(R.string.icon_close));
    // The dialog and its two listeners are created once and reused on later taps.
    if (channelDialog == null) {
      channelDialog = new ChannelDialogFragment();
      channelDialog.setOnDismissListener(dialog -> onChannelDialogDismiss(dialog));
      channelDialog.setOnChannelChangeListener((selected, unselected) -> onChannelsChanged(selected, unselected));
    }
    // Shows the dialog only if it is not already added and the activity is still alive, so
    // repeated taps do not stack dialogs.
    if (!channelDialog.isAdded() && getActivity() != null && !getActivity().isDestroyed()) {
      // Reuses this fragment's own arguments bundle when one exists, so these keys are written
      // into it.
      Bundle arguments = getArguments();
      if (arguments == null) {
        arguments = new Bundle();
      }
      // Dialog height in pixels is the screen height minus 65dp. For example, at density 3, 65dp
      // is 195px, so a 2340px screen gives 2145.
      arguments.putInt("height", DensityUtils.getScreenHeight() - DensityUtils.dp2px(65.0F));
      arguments.putParcelableArrayList("selected", selectedChannels);
      arguments.putParcelableArrayList("unselected", unselectedChannels);
      channelDialog.setArguments(arguments);
      channelDialog.show(getFragmentManager(), "channel");
    }
  }

  private void onChannelDialogDismiss(DialogInterface dialog) {
    dateTv.setText(ResourceUtils.getString(R.string.icon_add));
  }

  /**
   * The dialog's lists are copied into the fields, so later changes to them on the dialog's side
   * do not affect this fragment.
   */
  private void onChannelsChanged(List selectedChannels, List unselectedChannels) {
    this.selectedChannels.clear();
    this.selectedChannels.addAll(selectedChannels);
    this.unselectedChannels.clear();
    this.unselectedChannels.addAll(unselectedChannels);
    rebuildFragments();
    // `refreshPager` reuses the adapter made by `setupPager`; it does nothing if channels were
    // never loaded.
    refreshPager();
    // `rebuildFragments` has just recomputed `globalChannelIndex`, so this opens the global
    // channel in the new layout, or page 0 if it is gone.
    mViewPager.setCurrentItem(globalChannelIndex);
    onPageIndexChanged(globalChannelIndex);
    // The whole list, selected then unselected, is saved so the next load keeps this order and
    // selection.
    allChannels.clear();
    allChannels.addAll(selectedChannels);
    allChannels.addAll(unselectedChannels);
    ((LiveChannelPresenter) mPresenter).saveChannels(allChannels);
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Connects on every resume; nothing is disconnected in `onPause` here.
    LiveWebSocketManager.getInstance().connect();
  }

  @Override
  public void onChannelsLoaded(ArrayList<LiveChannelEntity> channelEntities) {
    selectedChannels.clear();
    unselectedChannels.clear();
    List<String> channels = new ArrayList<>();
    // Server order is kept within each list, and every channel, selected or not, goes to the ad
    // manager.
    for (LiveChannelEntity channel : channelEntities) {
      channels.add(channel.channel);
      if (channel.is_selected) {
        selectedChannels.add(channel);
      } else {
        unselectedChannels.add(channel);
      }
    }
    AdvertisementManager.getInstance().setChannels(channels);
    rebuildFragments();
    // The first load uses `setupPager`, which creates the adapter; later channel edits only
    // refresh it.
    setupPager();
    mViewPager.setCurrentItem(globalChannelIndex);
    onPageIndexChanged(globalChannelIndex);
    // Nothing is tracked if no channels are selected, because channelNames would be empty.
    if (globalChannelIndex < channelNames.length) {
      EventTracker.onEventValue(getActivity(), "live", "components", channelNames[globalChannelIndex]);
    }
  }

  private void rebuildFragments() {
    globalChannelIndex = 0;
    // Sized for all selected channels, then trimmed to the number of pages actually built.
    channelNames = new String[selectedChannels.size()];
    fragments.clear();
    for (int i = 0; i < selectedChannels.size(); i++) {
      LiveChannelEntity channel = selectedChannels.get(i);
      if (channel.type != 0 && channel.type != 1 && channel.type != 2) {
        continue;
      }
      // The name is written at `fragments.size()` before the page is added, so the name index
      // equals the page index. For example, selected types [1, 5, 0] give names at indices 0 and
      // 1, and the array is trimmed from 3 to 2.
      channelNames[fragments.size()] = channel.display_name;
      // If several channels match, the last one wins.
      if (TextUtils.equals(channel.channel, "global-channel")) {
        globalChannelIndex = fragments.size();
      }
      // Channels of any type other than 0, 1 or 2 get neither a name nor a fragment, which keeps
      // names and fragments in step.
      if (channel.type == 0) {
        CalendarFragment calendarFragment = new CalendarFragment();
        fragments.add(calendarFragment);
      } else if (channel.type == 1 || channel.type == 2) {
        LiveFragment fragment = new LiveFragment();
        // `LiveFragment` reads the channel itself, its id and its key from these arguments.
        Bundle extras = new Bundle();
        extras.putParcelable("channel", channel);
        extras.putString("channelName", channel.channel);
        extras.putString("key", channel.key);
        fragment.setArguments(extras);
        fragments.add(fragment);
      }
    }
    // Drops the unused tail left by skipped channels.
    channelNames = Arrays.copyOf(channelNames, fragments.size());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

}
