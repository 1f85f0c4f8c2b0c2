/*
 * Shows the list of theme tabs in a refreshable, paging recycler list and hands all loading to
 * ThemeTabMergePresenter. Pull-to-refresh, the retry button and bus updates each call loadAll,
 * load-more calls loadDetailTab, and doInitData asks the presenter to showData. The presenter
 * returns results through setData and notifyDataRangeChange, and both then update the footer from
 * the presenter's hasMore. The fragment registers with LiveDataBus when its views are built and
 * unregisters on detach.
 */
package com.qualeno.theme;

import android.view.View;
import android.view.ViewGroup;

import com.pelviza.router.fragment.FragmentRouter;
import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.taotie.annotation.PageAnnotation;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.theme.adapter.ThemeTabAdapter;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.presenter.ThemeTabMergePresenter;
import com.qualeno.theme.view.ThemeTabListView;

import java.util.List;

@FragmentRouter(url="wscn://qualeno.com/themes")
@PageAnnotation(url = "wscn://qualeno.com/themes", paramKey = "newsType")
public class ThemeListFragment extends BaseRecycleFragment<ThemeTabEntity, ThemeTabListView, ThemeTabMergePresenter> implements UpdateListener, ThemeTabListView {

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Paging goes through loadDetailTab and ignores pageTag, while full reloads use loadAll.
     */
    @Override
    public void onLoadMore(int pageTag) {
        ((ThemeTabMergePresenter) mPresenter).loadDetailTab();
    }


    @Override
    public void onRefresh() {
        ((ThemeTabMergePresenter) mPresenter).loadAll();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.theme_fragment_tab;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ThemeTabAdapter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_list_empty_des));
        recycleView.setEmptyBtn(0, ResourceUtils.getString(R.string.theme_list_empty_go), this::openThemeList);
        // Subscribes to bus event id 6100 only; each delivery reaches update, and onDetach drops
        // the registration again.
        LiveDataBus.getInstance().register(this, new int[]{6100});
        viewManager.setOnRetryListener(this::onRetryClick);
    }

    private void openThemeList(View view) {
        UrlRouter.openUrl("wscn://qualeno.com/themes/list", getActivity());
    }

    private void onRetryClick(View view) {
        onRefresh();
    }

    protected ThemeTabMergePresenter createPresenter() {
        return new ThemeTabMergePresenter();
    }

    /**
     * When the list is null or empty, the empty view's layout params are set to -1 by -1, which is
     * MATCH_PARENT in Android, so the empty state fills the list; the footer is refreshed after
     * the base class applies the data.
     */
    @Override
    public void setData(List list, boolean hasMore) {
        if (list == null || list.isEmpty()) {
            View emptyView = adapter.getEmptyView();
            if (emptyView != null && emptyView.getLayoutParams() != null) {
                ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
                layoutParams.width = -1;
                layoutParams.height = -1;
                emptyView.setLayoutParams(layoutParams);
            }
        }
        super.setData(list, hasMore);
        updateFooter();
    }

    @Override
    public void notifyDataRangeChange() {
        super.notifyDataRangeChange();
        updateFooter();
    }

    /**
     * Reads hasMore from the presenter, not the hasMore argument of setData, so setData and
     * notifyDataRangeChange both use the same source; if there are more pages the footer is
     * removed, otherwise hideFooter(false) is called.
     */
    private void updateFooter() {
        if (((ThemeTabMergePresenter) mPresenter).hasMore()) {
            recycleView.removeFooterView();
        } else {
            recycleView.hideFooter(false);
        }
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeTabMergePresenter) mPresenter).showData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LiveDataBus.getInstance().unregister(this);
    }

    /**
     * Ignores id and value and reloads everything for any bus event.
     */
    @Override
    public void update(int id, Object... value) {
        ((ThemeTabMergePresenter) mPresenter).loadAll();
    }


}
