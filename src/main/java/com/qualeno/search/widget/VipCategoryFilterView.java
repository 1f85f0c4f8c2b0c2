/*
 * Shows, as chips with a title and a count, the underlying items of the current page's category
 * inside the filter panel. Making the view visible reads the current ViewPager page's cached
 * entity and asks the presenter to load that category's key, and the presenter answers through
 * loadUnderLyingSucc. The view tag records the key whose items are on screen, so reopening on the
 * same category skips the request. mLoadingKey records the key last requested, so answers meant
 * for an older page are dropped.
 */
package com.qualeno.search.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.obvilin.dialoglib.util.ScreenUtils;
import com.qualeno.baseui.widget.CustomTextView;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.search.R;
import com.qualeno.search.R2;
import com.qualeno.search.adapter.VipCategoryFilterAdapter;
import com.qualeno.search.view.VipCategoryFilterContract;
import com.qualeno.search.presenter.VipCategoryFilterPresenter;
import com.qualeno.search.entity.VipCategoryUnderlyingEntity;
import com.qualeno.search.entity.VipCategoryData;

public class VipCategoryFilterView extends LinearLayout implements VipCategoryFilterContract {

    @BindView(R2.id.filter_desc)
    CustomTextView filterDesc;
    @BindView(R2.id.filter_count)
    CustomTextView filterCount;
    @BindView(R2.id.filter_rv)
    MaxHeightRecycleView filterRv;


    private VipCategoryFilterPresenter mPresenter;
    private VipCategoryFilterAdapter mAdapter;
    private ViewPager viewPager;
    /**
     * Key of the most recent request, compared with the current page's key when a result arrives.
     */
    private String mLoadingKey;

    public VipCategoryFilterView(Context context) {
        this(context, null);
    }

    public VipCategoryFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCategoryFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run first, since it binds filterRv, which the layout manager and adapter
        // steps use.
        initView(context);
        initPresenter();
        initLayoutManager(context);
        initAdapter();

    }

    private void initLayoutManager(Context context) {
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                .setOrientation(ChipsLayoutManager.HORIZONTAL)
                .setChildGravity(Gravity.BOTTOM)
                .setScrollingEnabled(true).build();
        filterRv.setLayoutManager(chipsLayoutManager);
        filterRv.addItemDecoration(new SpacingItemDecoration());
    }

    private void initPresenter() {
        if (mPresenter == null) {
            mPresenter = new VipCategoryFilterPresenter();
            mPresenter.attachView(this);
        }
    }

    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new VipCategoryFilterAdapter();
            filterRv.setAdapter(mAdapter);
        }
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.search_view_vip_category_filter, this, true);
        ButterKnife.bind(this, this);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.day_mode_background_color));
        filterRv.setIsEndless(false);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (viewPager == null) {
            // Assumes the context is an Activity. The pager is read by setVisibility and
            // loadUnderLyingSucc, so the view has to be attached before it is made visible.
            viewPager = ((Activity) getContext()).findViewById(R.id.viewPager);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning true after normal dispatch reports every touch as handled, so touches on empty
        // parts of the panel do not reach views behind it.
        super.dispatchTouchEvent(event);
        return true;
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            loadData(VipCategoryData.INSTANCE.getEntity(viewPager.getCurrentItem()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (mPresenter != null) {
            mPresenter.detachView();
        }

    }

    /**
     * Skips the request when the tag already equals the category key, so reopening on the same
     * page keeps the chips shown; the title is set at once, before any result arrives.
     */
    private void loadData(VipCategoryData.CacheEntity entity) {
        if (entity == null || entity.getCategory() == null) {
            return;
        }

        if (getTag() != null && TextUtils.equals(entity.getCategory().key, getTag().toString())) {
            return;
        }

        mLoadingKey = entity.getCategory().key;
        mPresenter.loadUnderLying(entity.getCategory().key);

        filterDesc.setText(String.format(ResourceUtils.getString(R.string.search_relative_biaodi_title), entity.getCategory().name));
    }

    @Override
    public void loadUnderLyingSucc(VipCategoryUnderlyingEntity entity) {
        if (entity != null) {
            // A result is used only if mLoadingKey still equals the current page's key; after a
            // page switch mid-request, the old result is discarded and the tag stays as it was.
            VipCategoryData.CacheEntity current = VipCategoryData.INSTANCE.getEntity(viewPager.getCurrentItem());
            if (current == null || current.getCategory() == null
                    || !TextUtils.equals(mLoadingKey, current.getCategory().key)) {
                return;
            }
            // The tag is set only once items are shown, so a dropped or empty load lets the next
            // open request again.
            setTag(mLoadingKey);
            mAdapter.setItems(viewPager.getCurrentItem(), entity.items);
            filterCount.setText(String.format(ResourceUtils.getString(R.string.search_biaodi_count), entity.total_count));
        } else {
            // A null result shows a count of 0 but leaves the chips and the tag unchanged.
            filterCount.setText(String.format(ResourceUtils.getString(R.string.search_biaodi_count), 0));
        }
    }

    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Every chip gets 10dp of space to its right and below; the pixel value is computed once
         * per decoration.
         */
        int spacing = ScreenUtils.dpToPx(10.0F, getContext());

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //item间距
            outRect.set(0, 0, spacing, spacing);
        }
    }
}
