/*
 * Horizontally scrolling container that wraps one VipCategoryContentLayout, passes it the
 * rankCount attribute, and asks it to load data each time this view is shown.
 */
package com.qualeno.search.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.widget.preload.DataAdapter;
import com.qualeno.global.widget.MaxHeightRecycleView;
import com.qualeno.search.R;
import com.qualeno.search.adapter.VipCategoryAdapter;

public class VipCategoryRecycleView extends HorizontalScrollView {
    private VipCategoryContentLayout mcontentParent;
    /**
     * Read from the rankCount attribute of vip_cateogry_rv, with 1 when the attribute is absent.
     */
    private int rankCount;

    public VipCategoryRecycleView(Context context) {
        this(context, null);
    }

    public VipCategoryRecycleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCategoryRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.vip_cateogry_rv);
        rankCount = typedArray.getInteger(R.styleable.vip_cateogry_rv_rankCount, 1);
        typedArray.recycle();
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.day_mode_background_color));
        initView();

    }

    private void initView() {
        mcontentParent = new VipCategoryContentLayout(getContext());
        mcontentParent.setOrientation(LinearLayout.HORIZONTAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitting the
        // content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        mcontentParent.setRankCount(rankCount);
        addView(mcontentParent, layoutParams);
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Loading is driven by visibility, so the content is asked to load again each time the
            // panel switches to the category list.
            mcontentParent.loadData();
        }
    }

    /**
     * Walks the content layout's direct children. For each MaxHeightRecycleView whose DataAdapter
     * wraps a header/footer adapter, it clears that adapter's click index. The wrapped adapter is
     * cast to VipCategoryAdapter, so any other type there would throw ClassCastException.
     */
    public void clearClickIndex() {

        for (int i = 0; i < mcontentParent.getChildCount(); i++) {
            if (mcontentParent.getChildAt(i) instanceof MaxHeightRecycleView) {
                RecyclerView.Adapter recyclerViewAdapter = ((MaxHeightRecycleView) mcontentParent.getChildAt(i)).getAdapter();
                if (recyclerViewAdapter instanceof DataAdapter) {
                    if (((DataAdapter) recyclerViewAdapter).getHeaderFooterAdapter() != null) {
                        VipCategoryAdapter vipCategoryAdapter = (VipCategoryAdapter) ((DataAdapter) recyclerViewAdapter).getHeaderFooterAdapter();
                        if (vipCategoryAdapter != null) {
                            vipCategoryAdapter.clearClickIndex();
                        }
                    }
                }
            }
        }

    }
}
