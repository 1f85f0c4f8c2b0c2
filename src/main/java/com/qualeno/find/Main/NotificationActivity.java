/*
 * Shows the list of notification entries opened from the user messages URL, and each item opens a
 * detail screen for its timestamp. doInitData sets up the title, the empty text and click
 * handling, asks the presenter for the first page, then reports the messages as viewed. Refresh
 * reloads from the start and load-more asks for the next batch.
 */
package com.qualeno.find.Main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelviza.router.BindRouter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseRecyclerViewActivity;
import com.qualeno.find.AppResources;
import com.qualeno.find.Main.adapter.NotificationAdapter;
import com.qualeno.find.Main.model.NotificationEntity;
import com.qualeno.find.Main.presenter.MessageStateHelper;
import com.qualeno.find.Main.presenter.NotificationPresenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.router.ActivityNavigator;

@BindRouter(urls = "wscn://qualeno.com/user/messages")
public class NotificationActivity extends BaseRecyclerViewActivity {

    @Nullable
    @Override
    public BaseRecyclerAdapter doGetAdapter() {
        // Delegates to createAdapter, so the adapter type can be changed by overriding one method.
        return createAdapter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Nullable
    public NotificationAdapter createAdapter() {
        return new NotificationAdapter();
    }

    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        titleBar.setTitle(ResourceUtils.getString(AppResources.StringRes.find_message_text));
        recycleView.setEmptyTv(ResourceUtils.getString(AppResources.StringRes.find_empty_message));
        // Items come from NotificationAdapter, so obj is cast to NotificationEntity. Its timestamp
        // is passed as the long extra "timestamp" to NotificationMessageActivity.
        adapter.setOnItemClickListener((view, obj, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("timestamp", ((NotificationEntity) obj).timestamp);
            ActivityNavigator.startActivity(NotificationActivity.this, NotificationMessageActivity.class, bundle);
        });
        ((NotificationPresenter) mPresenter).loadData(true);
        // Called once per doInitData, after the first load request is issued.
        MessageStateHelper.onMessagesViewed();
    }

    @Override
    public void onRefresh() {
        ((NotificationPresenter) mPresenter).loadData(true);
    }

    @Override
    public void onLoadMore(int page) {
        ((NotificationPresenter) mPresenter).loadData(false);
    }
}
