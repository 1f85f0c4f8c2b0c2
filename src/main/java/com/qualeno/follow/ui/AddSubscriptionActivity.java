/*
 * Shows a two-pane screen for choosing accounts to follow: a category list that does not page, and
 * an author list that does. Setup binds the views, attaches both adapters and listeners, and asks
 * the presenter for categories. Tapping a category records it in both adapters and loads its
 * authors. Scrolling the author list requests more authors for the same selected category. The
 * presenter answers through the view callbacks, which fill the adapters, toggle the list footer or
 * switch the page to an error state.
 */
package com.qualeno.follow.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.preload.LoadMoreListener;
import com.qualeno.follow.R;
import com.qualeno.follow.R2;
import com.qualeno.follow.adapter.CategoryAdapter;
import com.qualeno.follow.adapter.SubscriptionContentAdapter;
import com.qualeno.follow.view.AddSubscriptionView;
import com.qualeno.follow.model.CategoryListEntity;
import com.qualeno.follow.presenter.AddSubscriptionPresenter;
import com.qualeno.global.model.follow.AuthorListEntity;
import com.qualeno.global.model.follow.child.AuthorEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.UrlRouter;

import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionActivity extends BaseActivity implements LoadMoreListener, AddSubscriptionView {

    @BindView(R2.id.category)
    CustomRecycleView category;
    @BindView(R2.id.content)
    CustomRecycleView content;

    /**
     * The selected position held by categoryAdapter is the only record of which category later
     * follow taps and load-more calls refer to.
     */
    CategoryAdapter categoryAdapter;
    SubscriptionContentAdapter contentAdapter;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.follow_activity_add_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarTextColor(this, getResources().getBoolean(R.bool.statusBarTextColor));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void doInitSubViews(View sub) {
        super.doInitSubViews(sub);
        // The view fields are null until binding, so this must run before category and content are
        // touched below.
        ButterKnife.bind(this);
        content.setLoadMorePageListener(this);
        // Only the content list pages; the category list is marked as not endless.
        category.setIsEndless(false);
        categoryAdapter = new CategoryAdapter();
        contentAdapter = new SubscriptionContentAdapter();
        category.setAdapter(categoryAdapter);
        content.setAdapter(contentAdapter);
        // Listeners go on after the adapters exist, because bindListeners dereferences
        // contentAdapter.
        bindListeners();
        ((AddSubscriptionPresenter) mPresenter).loadCategories();
    }

    private void bindListeners() {
        contentAdapter.setOnFollowClickListener(this::onFollowClicked);
        viewManager.setOnRetryClickListener(this::onRetryClicked);
    }

    // the clicked view carries the item position as its tag
    private void onFollowClicked(View sender) {
        // Following needs a signed-in user. The presenter is called only when checkLogin returns
        // true, and it receives the selected category together with the tapped row.
        int position = (int) sender.getTag();
        if (AccountManager.getInstance().checkLogin(this, true, null)) {
            ((AddSubscriptionPresenter) mPresenter).followAuthor(categoryAdapter.getSelectedPosition(), position);
        }
    }

    private void onRetryClicked(View sender) {
        ((AddSubscriptionPresenter) mPresenter).loadCategories();
    }

    protected AddSubscriptionPresenter createPresenter() {
        return new AddSubscriptionPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Category taps are routed through ItemClickSupport on the recycler view rather than
        // through the adapter.
        ItemClickSupport.addTo(category).setOnItemClickListener(this::onItemClicked);
    }

    private void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Both adapters learn the new position before the reload starts, so follow taps and
        // load-more calls made during the request already target the new category.
        contentAdapter.setCategoryPosition(position);
        categoryAdapter.setSelectedPosition(position);
        ((AddSubscriptionPresenter) mPresenter).loadAuthors(position, false);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((AddSubscriptionPresenter) mPresenter).loadAuthors(categoryAdapter.getSelectedPosition(), true);
    }

    @Override
    public void showCategories(CategoryListEntity data) {
        viewManager.showContent();
        if (data != null) {
            categoryAdapter.setData(data.items);
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAuthors(AuthorListEntity data, String nextCursor) {
        // With no next cursor in the result, the data goes back to the presenter together with the
        // passed cursor. Otherwise the results replace the adapter contents and every row is
        // redrawn.
        if (TextUtils.isEmpty(data.getNextCursor())) {
            ((AddSubscriptionPresenter) mPresenter).handleAuthorList(data, nextCursor);
        } else {
            setData(data.getResults(), false);
            notifyDataRangeChange();
        }
    }

    @Override
    public void onError(int code, String msg) {
        // Code 600 selects the network-error view, and every other code shows the generic error
        // view.
        if (code == 600) {
            viewManager.showNetError();
        } else {
            viewManager.showError();
        }
    }

    @Override
    public void updateUser(AuthorEntity.UserEntity user) {
        // Opens the push toggle page only for a user who is now followed, passing their user id as
        // "authorId". A null or unfollowed user does nothing.
        if (user != null && user.is_followed) {
            Bundle bundle = new Bundle();
            bundle.putString("authorId", user.user_id);
            UrlRouter.openWithExtras("wscn://qualeno.com/author/push/toggle", this, bundle);
        }
    }

    @Override
    public void setData(List<AuthorEntity> data, boolean append) {
        // The append flag is ignored, so the adapter's data is always replaced and the refresh
        // indicator is stopped.
        contentAdapter.setData(data);
        content.onRefreshComplete();
    }

    @Override
    public void onResponseError(int code) {
        // A failed response empties the list instead of keeping old rows, and still ends the
        // refresh state.
        contentAdapter.setData(new ArrayList<>());
        content.onRefreshComplete();
    }

    @Override
    public void notifyDataRangeChange() {
        contentAdapter.notifyAllItemsChanged();
    }

    @Override
    public void isListFinish(boolean end) {
        // The presenter's end-of-list flag goes straight to hideFooter.
        content.hideFooter(end);
    }
}
