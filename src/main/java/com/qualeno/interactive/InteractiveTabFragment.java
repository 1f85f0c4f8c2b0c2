/*
 * Shows interactive items in a list under a horizontal category strip, with the
 * InteractiveCategoryPresenter driving loading. Both refresh and load-more only ask the presenter
 * for categories, with a flag telling which of the two it is; the presenter answers through
 * showCategories and setCategoryRange. When the user switches category, the fragment records how
 * far the old category's list was scrolled. If the new category has nothing cached it starts a
 * pull-to-refresh, otherwise it asks the presenter to refresh. The presenter keeps the selected
 * category and each category's cached list, so the category entities shared with the adapter carry
 * the selection flag and the saved scroll position.
 */
package com.qualeno.interactive;

import com.qualeno.interactive.model.InteractiveEntity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.interactive.adapter.InteractiveAdapter;
import com.qualeno.interactive.adapter.InteractiveCategoryAdapter;
import com.qualeno.interactive.contract.InteractiveCategoryView;
import com.qualeno.interactive.model.InteractiveCategoryEntity;
import com.qualeno.interactive.model.InteractiveListEntity;
import com.qualeno.interactive.presenter.InteractiveCategoryPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/interactives")
@PageAnnotation(url = "wscn://qualeno.com/interactives", key = "newsType")
public class InteractiveTabFragment extends BaseRecycleFragment<InteractiveEntity, InteractiveCategoryView, InteractiveCategoryPresenter> implements InteractiveCategoryView {

    @BindView(R2.id.category_rv)
    RecyclerView categoryRv;

    private InteractiveCategoryAdapter categoryAdapter;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.interactive_fragment_tab;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new InteractiveAdapter();
    }

    /**
     * The cursor is not used; load-more only reloads categories with the flag false.
     */
    @Override
    public void onLoadMore(int cursor) {
        ((InteractiveCategoryPresenter) mPresenter).loadCategories(false);
    }

    @Override
    public void onRefresh() {
        ((InteractiveCategoryPresenter) mPresenter).loadCategories(true);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // A click on the view manager's state view retries the load with the same refresh as the
        // first display.
        viewManager.setOnClickListener(this::onViewManagerClick);
        ((InteractiveCategoryPresenter) mPresenter).refresh();
    }

    private void onViewManagerClick(View view) {
        ((InteractiveCategoryPresenter) mPresenter).refresh();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ButterKnife.bind(this, rootView);
        recycleView.setEmptyImageRes(R.drawable.newsletter_empty);
        categoryRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new InteractiveCategoryAdapter();
        categoryAdapter.setClickListener(this::onCategorySelected);
        categoryRv.setAdapter(categoryAdapter);
    }

    /**
     * Switching does nothing if no category is selected yet or the tapped one has the same id; the
     * tap is tracked in either case.
     */
    private void onCategorySelected(View itemView, InteractiveCategoryEntity categoryEntity, int position) {
        // cancel any touch still in progress on the list before switching category
        recycleView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
        InteractiveCategoryEntity selectedCategory = ((InteractiveCategoryPresenter) mPresenter).getSelectedCategory();
        EventTracker.trackEvent(getContext(), "interactives", "interactives", categoryEntity.name);
        if (selectedCategory != null && !TextUtils.equals(selectedCategory.id, categoryEntity.id)) {
            ptrRecyclerView.onRefreshComplete();
            // The scroll position is saved before the selection flags change, so it is stored on
            // the category being left.
            saveScrollState(selectedCategory);
            selectedCategory.isSelected = false;
            if (categoryEntity != null) {
                categoryEntity.isSelected = true;
                InteractiveListEntity listEntity = ((InteractiveCategoryPresenter) mPresenter).getListForCategory(categoryEntity);
                // A null list, null items or empty items all count as nothing cached, which
                // triggers a visible auto refresh.
                if (listEntity == null || listEntity.items == null || listEntity.items.isEmpty()) {
                    ptrRecyclerView.autoRefresh();
                } else {
                    ((InteractiveCategoryPresenter) mPresenter).refresh();
                }
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes a LinearLayoutManager; for example, a first visible row at index 4 whose top sits 30
     * px above the list stores position 4 and offset -30.
     */
    private void saveScrollState(InteractiveCategoryEntity selectedCategory) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        selectedCategory.position = layoutManager.findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(selectedCategory.position);
        // If the row's view cannot be found, the offset falls back to 0 so that the row is later
        // restored flush with the top.
        selectedCategory.offset = firstView == null ? 0 : firstView.getTop();
    }


    protected InteractiveCategoryPresenter createPresenter() {
        return new InteractiveCategoryPresenter();
    }

    @Override
    public void showCategories(List<? extends InteractiveCategoryEntity> entities) {
        // With no categories the strip is hidden and the list is replaced by an empty one.
        if (entities == null || entities.isEmpty()) {
            categoryRv.setVisibility(View.GONE);
            setData(new ArrayList<>(), false);
        } else {
            categoryAdapter.setData((List) entities);
            categoryRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setCategoryRange(int position, int offset) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        // Restores a position saved by saveScrollState, with the offset measured in pixels from
        // the list's top edge.
        layoutManager.scrollToPositionWithOffset(position, offset);
    }
}
