/*
 * Shows a dialog-style view listing VIP categories in a four-column grid, where each category
 * becomes a full-width header row followed by its child items. startAnim asks a presenter to load
 * data when nothing is loaded yet, and loadCategorySuccess flattens the result into one list plus
 * header positions, rebuilds the layout manager and spacing from those positions, fills the
 * adapter and starts the base animation. Tapping a child opens its category page through the
 * router with its fields in a Bundle, and every item tap then calls endAnim; tapping the search
 * box opens search.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvilin.dialog_view.DialogViewLayout;
import com.obvilin.dialoglib.util.ScreenUtils;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.widget.EditTextWithDel;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.search.R;
import com.qualeno.search.R2;
import com.qualeno.search.adapter.VipCategoryBannerAdapter;
import com.qualeno.search.entity.AllVipCategoryEntity;
import com.qualeno.search.entity.VipCategoryBannerEntity;
import com.qualeno.search.presenter.VipCategoryPresenter2;
import com.qualeno.search.view.AllVipCategoryView2;

import java.util.ArrayList;
import java.util.List;

public class AllVipCategoryView extends DialogViewLayout implements AllVipCategoryView2 {

    @BindView(R2.id.edt_query)
    EditTextWithDel edtQuery;
    @BindView(R2.id.edt_query_parent)
    LinearLayout edtQueryParent;
    @BindView(R2.id.category_rv)
    MaxHeightRecycleView categoryRv;

    private VipCategoryPresenter2 mPresenter;
    private VipCategoryBannerAdapter adapter;
    /**
     * Holds the flag from the last load result; startAnim loads again only while it is false.
     */
    private boolean isLoaded;
    /**
     * 10 dp in pixels, used as the gap between columns and under each child item.
     */
    private int ITEM_GAP;
    private int ITEM_WIDTH;
    private CategoryItemDecoration itemDecoration;

    public AllVipCategoryView(Context context) {
        this(context, null);
    }

    public AllVipCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllVipCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before initAdapter, because the adapter is built with ITEM_WIDTH.
        initView(context);
        initAdapter();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_view_all_vip_category, this, true);
        ButterKnife.bind(this, this);
        ITEM_GAP = ScreenUtils.dpToPx(10.0F, context);
        // Four columns share the screen width minus the grid's side padding and three gaps; with a
        // 1080 px screen, 30 px paddings and a 30 px gap, (1080 - 60 - 90) / 4 = 232 after integer
        // division.
        ITEM_WIDTH = (ScreenUtils.getScreenWidth(getContext()) - categoryRv.getPaddingLeft() - categoryRv.getPaddingRight() - ITEM_GAP * 3) / 4;
        setupView();
    }

    private void initPresenter() {
        // A presenter is created only when none exists, and getBanners is called only on a new
        // one; loadCategorySuccess clears it, so the next load builds a fresh presenter.
        if (mPresenter == null) {
            mPresenter = new VipCategoryPresenter2();
            mPresenter.getBanners(this);
        }
        mPresenter.loadBanners();
    }

    private void setupView() {
        categoryRv.setIsEndless(false);
        edtQuery.setOnTouchListener(null);
        edtQuery.setOnFocusChangeListener(null);
        // The touch and focus listeners are cleared above, so a tap on the box only runs this
        // click handler and opens the search page.
        edtQuery.setOnClickListener(view -> {
            EventTracker.track(getContext(), "tag-search");
            UrlRouter.open("wscn://qualeno.com/search?q=keyword", getContext());
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) edtQueryParent.getLayoutParams();
        // The top margin equals the status bar height, so the search box sits below the status
        // bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        edtQueryParent.setLayoutParams(layoutParams);
    }

    private void initLayoutManager(List<Integer> headerPositions) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        // 分组标题占满一整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all four columns; every other row takes one cell.
                return headerPositions.contains(position) ? 4 : 1;
            }
        });
        // The old decoration is removed so repeated loads do not stack extra offsets.
        if (itemDecoration != null) {
            categoryRv.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new CategoryItemDecoration(headerPositions, 4);
        categoryRv.addItemDecoration(itemDecoration);
        categoryRv.setLayoutManager(layoutManager);
    }

    private void initAdapter() {
        adapter = new VipCategoryBannerAdapter(ITEM_WIDTH);
        adapter.setClickListener((view, data, position) -> {
            // Header rows carry an empty key, so tapping them skips routing but still closes the
            // view.
            if (!TextUtils.isEmpty(data.key)) {
                Bundle bundle = new Bundle();
                bundle.putString("routerKey", data.routerKey);
                bundle.putString("path", data.path);
                bundle.putString("name", data.name);
                bundle.putInt("underlying_count", data.underlying_child_count);
                bundle.putString("key", data.key);

                UrlRouter.openWithBundle("wscn://qualeno.com/search/vip/category/fragment/" + data.routerKey, getContext(), bundle);
            }
            endAnim();
        });
        categoryRv.setAdapter(adapter);
    }

    @Override
    public void loadCategorySuccess(boolean isLoaded, List<? extends AllVipCategoryEntity> items) {
        this.isLoaded = isLoaded;
        // The presenter is detached and dropped after each success, which is why initPresenter
        // makes a new one.
        mPresenter.detach();
        mPresenter = null;

        List<Integer> headerPositions = new ArrayList<>();
        List<VipCategoryBannerEntity> datas = new ArrayList<>();
        // Categories A with three children and B with two give the list [A, a1, a2, a3, B, b1, b2]
        // and header positions [0, 4].
        for (AllVipCategoryEntity item : items) {
            headerPositions.add(datas.size());
            VipCategoryBannerEntity headerData = new VipCategoryBannerEntity();
            headerData.name = item.name;
            headerData.key = "";
            datas.add(headerData);
            datas.addAll(item.children);
        }

        initLayoutManager(headerPositions);
        adapter.setData(datas);
        super.startAnim();
    }

    @Override
    public void loadCategoryFailed() {
        isLoaded = false;
    }

    @Override
    public void startAnim() {
        if (!isLoaded) {
            // The list is emptied before reloading; the cast picks the List overload of setData
            // for the null argument.
            adapter.setData((List<VipCategoryBannerEntity>) null);
            initPresenter();
        }
        super.startAnim();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Each time the view becomes visible inside a BaseActivity, it is registered with that
        // activity again.
        if (visibility == View.VISIBLE && getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).regist(this);
        }
    }

    private class CategoryItemDecoration extends RecyclerView.ItemDecoration {
        private int spanCount;
        private List<Integer> headerPositions;

        public CategoryItemDecoration(List<Integer> headerPositions, int spanCount) {
            this.headerPositions = headerPositions;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int childLayoutPosition = parent.getChildLayoutPosition(view);
            if (isHeader(childLayoutPosition)) {
                // Headers get only a 10 dp top margin and no side or bottom offset.
                outRect.set(0, ScreenUtils.dpToPx(10.0F, getContext()),
                        0, 0);
            } else {
                int previousHeader = findPreviousHeader(childLayoutPosition);
                int columnGap = getColumnGap(previousHeader, childLayoutPosition);
                // Child items get the column gap on the right and ITEM_GAP below.
                outRect.set(0, 0, columnGap, ITEM_GAP);
            }
        }

        // 每行最后一列右侧不留间距
        private int getColumnGap(int previousHeader, int childLayoutPosition) {
            // The column is counted from the item after the previous header, and index 3 is the
            // last column; with a header at 4, position 8 gives (8 - 5) % 4 = 3 and so no gap.
            int columnGap = 0;
            if (previousHeader == -1) {
                if (childLayoutPosition % spanCount != 3) {
                    columnGap = ITEM_GAP;
                }
            } else {
                if ((childLayoutPosition - (previousHeader + 1)) % spanCount != 3) {
                    columnGap = ITEM_GAP;
                }
            }
            return columnGap;
        }

        /**
         * Returns the nearest header strictly before the position, expecting ascending positions,
         * or -1 if none; with headers [0, 4], position 6 gives 4 and position 2 gives 0.
         */
        private int findPreviousHeader(int childLayoutPosition) {
            int previousHeader = -1;
            for (int i = 0; i < headerPositions.size(); i++) {
                if (i == headerPositions.size() - 1) {
                    if (childLayoutPosition > headerPositions.get(i)) {
                        previousHeader = headerPositions.get(i);
                    }
                } else {
                    if (childLayoutPosition > headerPositions.get(i) && childLayoutPosition < headerPositions.get(i + 1)) {
                        previousHeader = headerPositions.get(i);
                        break;
                    }
                }
            }
            return previousHeader;
        }

        private boolean isHeader(int childLayoutPosition) {
            // A null header list makes every row a child.
            if (headerPositions == null) {
                return false;
            }
            return headerPositions.contains(childLayoutPosition);
        }
    }
}
