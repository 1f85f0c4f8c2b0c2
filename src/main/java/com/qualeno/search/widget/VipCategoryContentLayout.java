/*
 * Shows a category hierarchy as side-by-side columns of MaxHeightRecycleView lists, one column per
 * level, with thin divider views in front of the third and later columns. VipCategoryPresenter
 * loads the data, and its loadDataSuccess callback fills either the first column (after
 * showLoading) or the column for the given rank, which addRecycleView creates or finds. A click on
 * an item trims every column after the clicked one. It then asks the presenter for the next level,
 * or it stores the selection in the cache entry for the current ViewPager page and posts
 * VIP_CATEGORY_UPDATED. The removeView and addView overrides move detached columns and dividers
 * into and out of the pools recycleViews and dividerViews, so views are reused. onMeasure makes
 * every column as tall as the tallest one.
 */
package com.qualeno.search.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obvilin.dialoglib.util.DisplayUtil;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.preload.DataAdapter;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.search.R;
import com.qualeno.search.adapter.VipCategoryAdapter;
import com.qualeno.search.view.VipCategoryView;
import com.qualeno.search.presenter.VipCategoryPresenter;
import com.qualeno.search.entity.VipCategoryBannerEntity;
import com.qualeno.search.entity.VipCategoryData;

import java.util.ArrayList;
import java.util.List;

public class VipCategoryContentLayout extends LinearLayout implements VipCategoryView
{
    /**
     * Maximum number of levels that can be requested; setRankCount keeps it at least 1.
     */
    private int rankCount = 1;//最大层级数【默认为1】
    /**
     * Adapter clicks are forwarded with only the view and the item; headPosition is not passed on.
     */
    private HeaderFooterAdapter.OnViewClickListener clickListener = (view, item, headPosition) -> responseToItemClick(view, item);
    private ViewPager viewPager;
    private VipCategoryPresenter mPresenter;
    private boolean isLoading;
    /**
     * Pool of detached columns: removeView adds to it and addView takes a reused column back out.
     */
    private List<MaxHeightRecycleView> recycleViews;
    /**
     * Pool of detached dividers and any other non-column views that were removed.
     */
    private List<View> dividerViews;
    /**
     * Column 0, created in the constructor; showLoading keeps it and removes everything else.
     */
    private MaxHeightRecycleView firstRv;

    public VipCategoryContentLayout(Context context) {
        this(context, null);
    }

    public VipCategoryContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCategoryContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPresenter();
        // The pool must exist before addRecycleView and addView run during construction.
        if (recycleViews == null) {
            recycleViews = new ArrayList<>();
        }
        // With no children yet, addRecycleView(0) finds no column, so it creates one with its own
        // adapter and adds it.
        firstRv = addRecycleView(0);
    }

    /**
     * rank ends as the clicked column's index plus one, which is the level to load next. Example:
     * children rv0, rv1, divider, rv2 and a click in rv1 give rank 1 after rv0 and rank 2 at rv1;
     * the divider and rv2 are collected for removal.
     */
    private void responseToItemClick(View view, Object item) {
        if (item instanceof VipCategoryBannerEntity) {
            // Climbs from the clicked item view to the direct child of this layout, which is the
            // column holding it.
            while (view.getParent() != this)//item被点击后，他的父布局可能不是当前container布局
            {
                view = (View) view.getParent();
            }
            int count = getChildCount();
            List<View> views = null;
            boolean isMet = false;
            int rank = 0;
            for (int i = 0; i < count; i++) {
                View childView = getChildAt(i);
                if (view == childView) {
                    isMet = true;
                    rank++;
                    view.setVisibility(VISIBLE);
                } else if (isMet) {
                    if (views == null) {
                        views = new ArrayList<>();
                    }
                    views.add(childView);
                } else {
                    childView.setVisibility(VISIBLE);
                }
                if (!isMet && childView instanceof MaxHeightRecycleView) {
                    rank++;
                }

            }
            // Views are removed after the loop so the child indexes used above do not shift;
            // removeView puts them back into the pools.
            if (views != null) {
                for (View cView : views) {
                    removeView(cView);
                }
            }
            VipCategoryBannerEntity bannerEntity = (VipCategoryBannerEntity) item;
            // A deeper level is requested only for a non-leaf item while rank < rankCount. With
            // the default rankCount of 1, a click in column 0 gives rank 1, so it always takes the
            // selection branch.
            if (!bannerEntity.is_leaf && rank < rankCount)//item已经点击，需要请求该item下一栏目的二级分类
            {
                mPresenter.loadSubCategories(bannerEntity, rank);
            } else//叶子节点或已到最大层级：记录选择并发出通知
            {
                // The cache entry is looked up by the ViewPager's current page, so the selection
                // belongs to that page.
                VipCategoryData.CacheEntity cacheEntity = VipCategoryData.CacheLookup.getCache(viewPager.getCurrentItem());
                cacheEntity.setSelectedEntity(bannerEntity);
                updateLinkedEntity(cacheEntity);
                EventTracker.onEvent(getContext(), "tag-assets");
                LiveDataBus.getInstance().postUpdate(EventKeys.VIP_CATEGORY_UPDATED, new Object[0]);
            }
        }
    }

    /**
     * Walks the CustomRecycleView children in order and builds a singly linked chain of nodes, one
     * per column. Levels count up from 0, and each node stores its column's data, selected
     * position and the key of the selected item. The root's parent key is the key of the cache
     * entry's selected entity, and each later node's parent key is the previous node's key. Every
     * column needs a valid selected position, because getItem is called with it.
     */
    private void updateLinkedEntity(VipCategoryData.CacheEntity cacheEntity) {
        int count = getChildCount();
        int branch = 0;
        VipCategoryData.VipCategoryNode node = null;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof CustomRecycleView) {
                if (node == null) {
                    node = new VipCategoryData.VipCategoryNode();
                    node.setLevel(branch++);
                    cacheEntity.setRootNode(node);
                    DataAdapter dataAdapter = (DataAdapter) ((CustomRecycleView) getChildAt(i)).getAdapter();
                    VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) dataAdapter.getHeaderFooterAdapter();
                    node.setData(vipCategoryAdapter.getData());
                    node.setSelectedPosition(vipCategoryAdapter.getSelectedPosition());
                    node.setParentKey(cacheEntity.getSelectedEntity().key);
                    node.setKey(((VipCategoryBannerEntity) vipCategoryAdapter.getItem(vipCategoryAdapter.getSelectedPosition())).key);
                } else {
                    VipCategoryData.VipCategoryNode childNode = new VipCategoryData.VipCategoryNode();
                    DataAdapter dataAdapter = (DataAdapter) ((CustomRecycleView) getChildAt(i)).getAdapter();
                    VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) dataAdapter.getHeaderFooterAdapter();
                    childNode.setData(vipCategoryAdapter.getData());
                    childNode.setSelectedPosition(vipCategoryAdapter.getSelectedPosition());
                    childNode.setParentKey(node.getKey());
                    childNode.setKey(((VipCategoryBannerEntity) vipCategoryAdapter.getItem(vipCategoryAdapter.getSelectedPosition())).key);
                    childNode.setLevel(branch++);
                    node.setChild(childNode);
                    node = childNode;
                }
            }
        }
    }

    /**
     * Returns the column for a 0-based rank. Children up to that column stay visible and
     * everything after it is removed. rvCount counts all columns before removal; if it exceeds
     * rankCount, null is returned and nothing is added. If no column exists at that rank, one is
     * taken from the pool or created and appended.
     */
    @Override
    public MaxHeightRecycleView addRecycleView(int rank) {
        int count = getChildCount();
        MaxHeightRecycleView recycleView = null;
        List<View> views = null;
        int rvCount = 0;
        for (int i = 0; i < count; i++) {
            if (recycleView == null) {
                // recycleView is assigned only after this check, so the target column itself stays
                // visible and is not removed.
                getChildAt(i).setVisibility(VISIBLE);
            } else {
                if (views == null) {
                    views = new ArrayList<>();
                }
                views.add(getChildAt(i));
            }
            if (getChildAt(i) instanceof MaxHeightRecycleView) {
                rvCount++;
                if ((rvCount - 1) == rank) {
                    recycleView = (MaxHeightRecycleView) getChildAt(i);
                }
            }
        }
        if (views != null) {
            for (View view : views) {
                removeView(view);
            }
        }
        if (rvCount > rankCount) {
            return null;
        }
        if (recycleView == null) {
            // A divider goes only before the third and later columns. It is 0.5dp wide, uses the
            // divider colour, and is taken from the pool first.
            if (rank >= 2) {
                View divider;
                if (dividerViews != null && dividerViews.size() > 0) {
                    divider = dividerViews.get(0);
                } else {
                    divider = new View(getContext());
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(0.5f, getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_divider_color));
                addView(divider, params);
            }
            // A pooled column keeps its adapter, so the click listener is attached only when a new
            // adapter is created below.
            if (recycleViews != null && recycleViews.size() > 0) {
                recycleView = recycleViews.get(0);
            } else {
                recycleView = new MaxHeightRecycleView(getContext());
            }
            // Each column is limited to 440dp in height.
            recycleView.setMaxHeight(DisplayUtil.dpToPx(440.0f, getContext()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            recycleView.setIsEndless(false);
            if (recycleView.getAdapter() == null) {
                VipCategoryAdapter vipCategoryAdapter = new VipCategoryAdapter();
                vipCategoryAdapter.setOnViewClickListener(clickListener);
                recycleView.setAdapter(vipCategoryAdapter);
            }
            // addView(View, LayoutParams) reaches the addView(View, int, LayoutParams) override,
            // which takes a pooled column out of recycleViews.
            addView(recycleView, params);
        }
        return recycleView;
    }

    /**
     * Sets isLoading so the next loadDataSuccess fills firstRv. Every other child is collected
     * first and then removed into the pools, and firstRv's list is cleared.
     */
    private void showLoading() {
        isLoading = true;
        int count = getChildCount();
        List<View> views = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) != firstRv) {
                views.add(getChildAt(i));
            }
        }
        for (View currentView : views) {
            removeView(currentView);
        }
        firstRv.setVisibility(VISIBLE);
        DataAdapter adapter = (DataAdapter) firstRv.getAdapter();
        HeaderFooterAdapter headerFooterAdapter = adapter.getHeaderFooterAdapter();
        if (headerFooterAdapter instanceof HeaderFooterAdapter) {
            ((HeaderFooterAdapter) headerFooterAdapter).setData((List) null);
        }
    }

    /**
     * Runs only when a cache entry exists for the current page and has a category; viewPager is
     * found in onAttachedToWindow, so call this after attach.
     */
    public void loadData() {
        VipCategoryData.CacheEntity cacheEntity = VipCategoryData.CacheLookup.getCache(viewPager.getCurrentItem());
        if (cacheEntity != null && cacheEntity.getCategory() != null) {
            showLoading();
            mPresenter.loadCategories(cacheEntity);
        }
    }

    public void setRankCount(int rankCount) {
        // Zero or negative values fall back to one level.
        if (rankCount <= 0) {
            this.rankCount = 1;
        } else {
            this.rankCount = rankCount;
        }
    }

    private void initPresenter() {
        mPresenter = new VipCategoryPresenter();
        mPresenter.attachView(this);
    }

    /**
     * Pass one measures every column without limits to find the tallest. firstRv is then measured
     * again: full width while loading, otherwise exactly the tallest height. Pass two updates the
     * tallest height and gives each adapter its column width. Pass three sizes the dividers. The
     * layout takes the spec width and the tallest column's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childHeight = 0;//所有rv中最大高度
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (getChildAt(i) instanceof MaxHeightRecycleView) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
                if (getChildAt(i).getMeasuredHeight() > childHeight) {
                    childHeight = getChildAt(i).getMeasuredHeight();
                }
            }
        }
        if (isLoading) {
            firstRv.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        } else {
            firstRv.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
        }
        count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof MaxHeightRecycleView) {
                if (child.getMeasuredHeight() > childHeight) {
                    childHeight = child.getMeasuredHeight();
                }
                RecyclerView.Adapter adapter = ((MaxHeightRecycleView) child).getAdapter();
                if (adapter instanceof DataAdapter) {
                    if (((DataAdapter) adapter).getHeaderFooterAdapter() != null) {
                        ((VipCategoryAdapter) ((DataAdapter) adapter).getHeaderFooterAdapter()).setItemWidth(child.getMeasuredWidth());
                    }
                }
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof MaxHeightRecycleView)) {
                // Non-column children are measured 1px wide at column height, whatever their
                // layout width is.
                child.measure(MeasureSpec.makeMeasureSpec(1, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, childHeight);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof CustomRecycleView) {
            if (recycleViews != null) {
                for (MaxHeightRecycleView recycleView : recycleViews) {
                    if (child == recycleView) {
                        recycleViews.remove(recycleView);
                        return;
                    }
                }
            }
        } else {
            if (dividerViews != null) {
                for (View divider : dividerViews) {
                    if (child == divider) {
                        dividerViews.remove(divider);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Removed columns have their adapter reset and are pooled for reuse; every other removed view
     * goes to the divider pool. Every column needs a DataAdapter here.
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (view instanceof MaxHeightRecycleView) {
            if (recycleViews == null) {
                recycleViews = new ArrayList<>();
            }
            MaxHeightRecycleView recycleView = (MaxHeightRecycleView) view;
            VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) ((DataAdapter) recycleView.getAdapter()).getHeaderFooterAdapter();
            if (vipCategoryAdapter != null) {
                vipCategoryAdapter.reset();
            }
            recycleViews.add(recycleView);
        } else {
            if (dividerViews == null) {
                dividerViews = new ArrayList<>();
            }
            dividerViews.add(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager == null) {
            // The ViewPager is looked up by id in the host Activity, so the context must be an
            // Activity.
            viewPager = ((Activity) getContext()).findViewById(R.id.viewPager);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching the presenter here stops it from calling back into a view that has left the
        // window.
        if (mPresenter != null)
        {
            mPresenter.detachView();
        }
    }

    @Override
    public void loadDataSuccess(List<? extends VipCategoryBannerEntity> resultList, int rank, int selectedIndex) {
        MaxHeightRecycleView recycleView;
        if (isLoading) {
            isLoading = false;
            recycleView = firstRv;
        } else {
            isLoading = false;
            recycleView = addRecycleView(rank);
            if (recycleView == null)//未创建二级分类
            {
                return;
            }
        }
        if (recycleView != firstRv) {
            firstRv.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color_f8f8f8));
        } else {
            firstRv.setBackgroundColor(ResourceUtils.getColor(R.color.day_mode_background_color));
        }

        RecyclerView.Adapter adapter = recycleView.getAdapter();
        if (adapter instanceof DataAdapter) {
            if (((DataAdapter) adapter).getHeaderFooterAdapter() != null) {
                VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) ((DataAdapter) adapter).getHeaderFooterAdapter();
                if (vipCategoryAdapter != null) {
                    // The selected entity is flagged before setData; a negative index means
                    // nothing is selected yet.
                    if (selectedIndex >= 0)//如果传递过来的selectedIndex为负，则说明还未产生相应的选择项
                    {
                        resultList.get(selectedIndex).isSelected = true;
                    }
                    vipCategoryAdapter.setData((List) resultList);
                    vipCategoryAdapter.setSelectedPosition(selectedIndex);
                    // The clamp applies only to scrolling: the adapter keeps the negative
                    // position, while the list scrolls to item 0.
                    if (selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(selectedIndex, 0);
                    }
                    if (resultList != null) {
                        if (resultList.size() > 0) {
                            // After 200ms the selected position is read again and the view found
                            // for it is passed to hangSelectedItem; findViewByPosition returns
                            // null if that item is not laid out.
                            recycleView.postDelayed(() -> {
                                int position = vipCategoryAdapter.getSelectedPosition();
                                if (position >= 0) {
                                    vipCategoryAdapter.hangSelectedItem(layoutManager.findViewByPosition(position));
                                }
                            }, 200);
                        }
                    }
                }
            }
        }
    }

}
