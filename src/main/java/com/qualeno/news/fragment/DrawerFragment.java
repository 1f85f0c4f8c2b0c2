/*
 * Drives a navigation drawer. It binds its layout views and pairs five menu rows and three header
 * counters with entity lists by position. It wires the search, push, settings and feedback
 * buttons. While attached, it listens on the shared EventDispatcher for login state, new message
 * and avatar changes. A login change either fetches user info again or resets every counter to its
 * empty look. New messages update the badge on the first menu row, and avatar changes go to the
 * header view. The holder lists are built only in loadData, which needs the views bound in
 * doInitSubViews first.
 */
package com.qualeno.news.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.caldatix.global.common.GlobalConfig;
import com.caldatix.global.common.UserInfoTask;
import com.caldatix.global.model.MsgEntity;
import com.qualeno.account.Manager.AccountEvents;
import com.qualeno.account.Manager.AccountManager;
import com.qualeno.baseui.base.BaseMvpFragment;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.event.EventCodes;
import com.qualeno.helper.utils.event.EventDispatcher;
import com.qualeno.helper.utils.event.EventListener;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.ImageLoader;
import com.qualeno.news.R;
import com.qualeno.news.model.DrawerHeaderItemEntity;
import com.qualeno.news.model.DrawerItemEntity;
import com.qualeno.news.widget.UserHeaderView;
import com.qualeno.setting.Main.SettingActivity;
import com.qualeno.setting.Push.PushMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DrawerFragment extends BaseMvpFragment implements EventListener {

    @BindView(R.id.userHeader)
    UserHeaderView headerView;


    /**
     * Three header counter views. loadData pairs them by position with
     * DrawerHeaderItemEntity.getList(), which must hold at least this many entries.
     */
    @BindViews({R.id.focusLayout, R.id.fansLayout, R.id.badgeLayout})
    List<View> headerItems;

    /**
     * Five menu row views. msgItem comes first, so itemHolders.get(0) is the row that shows the
     * unread message badge.
     */
    @BindViews({R.id.msgItem,R.id.knowItem, R.id.collectItem, R.id.downloadItem, R.id.voiceItem})
    List<View> itemViews;

    /**
     * Filled in loadData in the same order as itemViews, and null until then.
     */
    List<DrawerItemViewHolder> itemHolders;

    List<DrawerHeaderViewHolder> headerHolders;

    @Override
    public int getLayoutId() {
        return R.layout.medusa_fragment_drawerlayout;
    }

    int itemCount;

    @Override
    public void doInitSubViews(View v) {
        super.doInitSubViews(v);
        // The @BindView and @BindViews fields stay null until this call, so loadData depends on it
        // having run.
        ButterKnife.bind(this,v);
    }

    @OnClick(R.id.searchButton)
    void search() {
        // Builds the search URL from GlobalConfig.host and lets ImageLoader.openUrl route it with
        // the hosting activity.
        ImageLoader.openUrl(String.format(Locale.CANADA, "wscn://%s/search?q=keyword", GlobalConfig.host), getActivity());
    }

    @OnClick(R.id.pushLayout)
    void push() {
        EventTracker.trackEvent(getActivity(), "frontpage_menu_pushsettings");
        ActivityNavigator.startActivity(getActivity(), PushMainActivity.class, null);
    }

    @OnClick(R.id.settingLayout)
    void setting() {
        EventTracker.trackEvent(getActivity(), "frontpage_menu_settings");
        ActivityNavigator.startActivity(getActivity(), SettingActivity.class, null);
    }
    @OnClick(R.id.suggestionLayout)
    void suggestion() {
        EventTracker.trackEvent(getActivity(), "frontpage_menu_feedback");
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach means the fragment receives these three
        // codes only while attached; onEvent handles each one.
        EventDispatcher.getInstance().register(this,AccountEvents.USER_STATE, EventCodes.NEW_MESSAGE, AccountEvents.AVATAR_UPDATED);
    }


    @Override public void onDetach() {
        super.onDetach();
        EventDispatcher.getInstance().unregister(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each entity is bound to the view at the same index, so the list must not hold more
        // entries than the five itemViews.
        List<DrawerItemEntity> items = DrawerItemEntity.getDrawerList();
        itemHolders = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DrawerItemViewHolder itemViewHolder = new DrawerItemViewHolder(itemViews.get(i));
            itemViewHolder.bind(items.get(i));
            itemHolders.add(itemViewHolder);
        }

        List<DrawerHeaderItemEntity> drawerHeaderItemEntities = DrawerHeaderItemEntity.getList();

        headerHolders = new ArrayList<>();

        // The loop count comes from the three header views, so the entity list only has to be long
        // enough.
        for (int i = 0; i < headerItems.size(); i++) {
            DrawerHeaderViewHolder headerViewHolder = new DrawerHeaderViewHolder(headerItems.get(i));
            headerViewHolder.bind(drawerHeaderItemEntities.get(i));
            headerHolders.add(headerViewHolder);
        }

        // Fetches counts right away when a user is already logged in; otherwise this does nothing.
        loadUserInfo();
    }

    @Override
    public void onEvent(int eventCode, Object... arg) {
        if (eventCode == AccountEvents.USER_STATE) {
            headerView.refreshView();
            refreshUserState();
        }else if (eventCode == EventCodes.NEW_MESSAGE) {
            // arg[0] must be a MsgEntity, and itemHolders must already be filled by loadData. The
            // badge shows the sum of four counts: chat 2, upvote 3, notification 0 and comment 1
            // give 6.
            MsgEntity msg = (MsgEntity) arg[0];
            int num = msg.chat + msg.upvote + msg.notification + msg.comment;
            DrawerItemViewHolder itemViewHolder = itemHolders.get(0);
            itemViewHolder.setMessageCount(num);
        }
        else if (eventCode == AccountEvents.AVATAR_UPDATED) {
            // arg[0] must be the new avatar URL as a String.
            String avatarUrl = (String) arg[0];
            headerView.updateAvatar(avatarUrl);
        }
    }

    private void refreshUserState() {
        // A logged-in user gets fresh numbers through UserInfoTask. A logged-out one gets -1
        // everywhere, which setCounts shows as "-" with the increment hidden and setMessageCount
        // shows as a hidden badge.
        if (AccountManager.getInstance().isLoggedIn()) {
            loadUserInfo();
        } else {
            for (DrawerHeaderViewHolder holder : headerHolders) {
                holder.setCounts(-1, -1);
            }
            for (DrawerItemViewHolder holder : itemHolders) {
                holder.setMessageCount(-1);
            }
        }
    }

    private void loadUserInfo() {
        // Runs UserInfoTask for the current user id; the result goes to a UserInfoCallback holding
        // this fragment.
        if (AccountManager.getInstance().isLoggedIn()) {
            Bundle arg = new Bundle();
            arg.putString("userId", AccountManager.getInstance().getUserId());
            UserInfoTask userInfoTask = new UserInfoTask(new UserInfoCallback(this), arg);
            userInfoTask.execute();
        }
    }


    /**
     * Writes a total and an increment to the header counter at index, 0 to 2 in headerItems order.
     */
    private void updateHeaderItem(int index, int num, int numAdd) {
        DrawerHeaderViewHolder holder = headerHolders.get(index);
        holder.setCounts(num, numAdd);

    }
}
