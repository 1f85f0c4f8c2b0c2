/*
 * Displays the messages behind one notification entry, with sticky section headers drawn by a
 * decoration that reads from the adapter. The presenter is built from the launching Intent, so it
 * sees the extras set by the caller. doInitData sets up the title bar and the decoration before
 * requesting the first page. Refresh and load-more call loadData with true and false.
 */
package com.qualeno.find.Main;

import android.support.annotation.Nullable;
import android.view.View;

import com.sticky.header.StickyDataProvider;
import com.sticky.header.StickyDecoration;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.base.BaseRecyclerViewActivity;
import com.qualeno.find.AppResources;
import com.qualeno.find.Main.adapter.NotificationMessageAdapter;
import com.qualeno.find.Main.presenter.NotificationMessagePresenter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.router.NavigationRouter;

public class NotificationMessageActivity extends BaseRecyclerViewActivity {

    @Nullable
    @Override
    public BaseRecyclerAdapter doGetAdapter() {
        return createAdapter();
    }

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Nullable
    public NotificationMessageAdapter createAdapter() {
        return new NotificationMessageAdapter();
    }

    protected NotificationMessagePresenter createPresenter() {
        // getIntent() is read when the presenter is created; when launched from
        // NotificationActivity it carries the long extra "timestamp".
        return new NotificationMessagePresenter(getIntent());
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyTv(ResourceUtils.getString(AppResources.StringRes.find_no_more_news));
        titleBar.setTitle(ResourceUtils.getString(AppResources.StringRes.find_overnight_events_text));
        titleBar.setRightBtn2Text(ResourceUtils.getString(AppResources.StringRes.find_set_up_text));
        titleBar.setRightBtn2OnclickListener(
                view -> NavigationRouter.open("wscn://qualeno.com/author/push/toggle")
        );
        ((View) titleBar.getParent()).setBackgroundColor(getResources().getColor(AppResources.ColorRes.day_mode_background_color_f8f8f8));
        // The adapter must implement StickyDataProvider or this cast throws ClassCastException;
        // doGetAdapter supplies a NotificationMessageAdapter.
        StickyDecoration decoration = new StickyDecoration((StickyDataProvider) adapter);
        recycleView.addItemDecoration(decoration);
        ((NotificationMessagePresenter) mPresenter).loadData(true);
    }

    @Override
    public void onRefresh() {
        ((NotificationMessagePresenter) mPresenter).loadData(true);
    }

    @Override
    public void onLoadMore(int page) {
        ((NotificationMessagePresenter) mPresenter).loadData(false);
    }
}
