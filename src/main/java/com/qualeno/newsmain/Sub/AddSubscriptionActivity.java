/*
 * Screen with two recycler lists, one of categories and one of authors for the selected category,
 * both fed through an AddSubscriptionPresenter. doInitSubViews binds the views, wires up the
 * adapters, the empty view and the listeners, then asks the presenter for categories, and
 * showCategories fills the category list. Author pages arrive through showAuthors: page 1 goes
 * back to the presenter's handleFirstPage, and later pages are appended. shownAuthors is the
 * activity's running list of every author shown, and each update passes the adapter a fresh copy
 * of it and ends the list's refresh state.
 */
package com.qualeno.newsmain.Sub;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldatix.global.model.follow.AuthorListEntity;
import com.caldatix.global.model.follow.child.AuthorEntity;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.listener.LoadMoreListener;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.AuthorAdapter;
import com.qualeno.newsmain.Sub.adapter.CategoryAdapter;
import com.qualeno.newsmain.Sub.model.subscription.CategoryListEntity;
import com.qualeno.newsmain.Sub.presenter.AddSubscriptionPresenter;
import com.qualeno.newsmain.Sub.view.AddSubscriptionView;

import java.util.ArrayList;
import java.util.List;

public class AddSubscriptionActivity extends BaseActivity implements AddSubscriptionView, LoadMoreListener {
    @BindView(R.id.category)
    CustomRecycleView category;
    @BindView(R.id.content)
    CustomRecycleView content;

    CategoryAdapter categoryAdapter;
    AuthorAdapter authorAdapter;
    TextView emptyView;
    /**
     * Only this activity mutates this list; the adapter is always given a new ArrayList built from
     * it, so a later clear or append never changes a list the adapter already holds.
     */
    private final List<AuthorEntity> shownAuthors = new ArrayList<AuthorEntity>();

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_add_subscription;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        // Must run before the next lines, which use the bound category and content views.
        ButterKnife.bind(this);
        content.setLoadMorePageListener(this);
        category.setIsEndless(false);
        categoryAdapter = new CategoryAdapter();
        authorAdapter = new AuthorAdapter();

        category.setAdapter(categoryAdapter);
        content.setAdapter(authorAdapter);

        // initEmptyView sets the empty view on authorAdapter, so it has to come after the adapter
        // is built.
        initEmptyView();
        bindContentListener();

        ((AddSubscriptionPresenter) presenter).loadCategories();
    }

    private void initEmptyView() {
        // Inflated against content for layout params but not attached (false); the adapter takes
        // it as its empty view.
        View currentHolder = LayoutInflater.from(this).inflate(R.layout.load_empty, content, false);
        currentHolder.setVisibility(View.VISIBLE);
        emptyView = (TextView) currentHolder.findViewById(R.id.tv_empty);
        authorAdapter.setEmptyView(currentHolder);
    }

    private void bindContentListener() {
        authorAdapter.setItemListener(new AddSubscriptionItemListener(this));
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAddSubscriptionPresenter();
    }

    protected AddSubscriptionPresenter createAddSubscriptionPresenter() {
        return new AddSubscriptionPresenter();
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();
        com.rohit.recycleritemclicksupport.ItemClickSupport.addTo(category).setOnItemClickListener(new CategoryClickListener(this));
    }

    /**
     * The page argument is ignored; the next author page is requested for whatever category the
     * category adapter reports as selected.
     */
    @Override
    public void onLoadMore(int page) {
        ((AddSubscriptionPresenter) presenter).loadAuthors(categoryAdapter.getSelectedCategory(), true);
    }

    @Override
    public void showCategories(CategoryListEntity entity) {
        if (entity != null) {
            categoryAdapter.setData(entity.getCategories());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showAuthors(AuthorListEntity entity, String category) {
        // Page 1 is not shown here but handed to handleFirstPage. Any other page is appended
        // without clearing and then notified, so after two later pages of 10 authors each,
        // shownAuthors has grown by 20.
        if (entity.getPage() == 1) {
            ((AddSubscriptionPresenter) presenter).handleFirstPage(entity, category);
        } else {
            appendAuthors(entity.getResults(), false);
            notifyAuthorsChanged();
        }
    }

    /**
     * When needClear is set the shown authors are replaced, otherwise the new authors are added
     * after them. The list's refresh state is ended.
     */
    @Override
    public void appendAuthors(List<AuthorEntity> authors, boolean needClear) {
        // With 10 authors shown and 5 arriving, needClear true leaves 5 and false leaves 15; a
        // null list adds nothing but still resets the adapter data and ends refresh.
        if (needClear) {
            shownAuthors.clear();
        }
        if (authors != null) {
            shownAuthors.addAll(authors);
        }
        // No notifyDataSetChanged here; in showAuthors the later-page branch calls
        // notifyAuthorsChanged right after this.
        authorAdapter.setData(new ArrayList<AuthorEntity>(shownAuthors));
        content.onRefreshComplete();
    }

    @Override
    public void showEmptyAuthors() {
        // Clearing the running list too means a later non-clearing append starts from empty rather
        // than bringing back the old authors.
        shownAuthors.clear();
        authorAdapter.setData(new ArrayList<AuthorEntity>());
        content.onRefreshComplete();
    }

    @Override
    public void notifyAuthorsChanged() {
        authorAdapter.notifyDataSetChanged();
    }

    @Override
    public void setFooterHidden(boolean hidden) {
        content.hideFooter(hidden);
    }
}
