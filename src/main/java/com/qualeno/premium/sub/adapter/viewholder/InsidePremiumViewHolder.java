/*
 * Shows a horizontal, non-endless strip of recommended topics nested inside one row of an outer
 * list. The constructor binds the inner RecyclerView and sets it up once with spacing, a
 * horizontal layout manager and its own RecommendAdapter. Each bindData then only swaps that
 * adapter's data, so the same inner list is reused whenever the row is recycled.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.baseui.customView.CustomRecycleView;
import com.qualeno.baseui.widget.SpaceItemDecoration;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.premium.R2;
import com.qualeno.premium.sub.adapter.RecommendAdapter;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;

public class InsidePremiumViewHolder extends BaseViewHolder<PremiumResourceEntity> {
    @BindView(R2.id.recyclerView)
    CustomRecycleView recyclerView;
    /**
     * Created once per holder and kept for its lifetime; rebinding replaces its data rather than
     * creating a new adapter.
     */
    private RecommendAdapter recommendAdapter;

    public InsidePremiumViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, itemView);
        recommendAdapter = new RecommendAdapter();
        // The nested strip is turned off for endless loading and cannot take focus, so it does not
        // take focus from the outer list.
        recyclerView.setIsEndless(false);
        recyclerView.setFocusable(false);
        // Items are spaced 12dp apart, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(12.0F)));
        recyclerView.setLayoutManager(new RVLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(recommendAdapter);
    }

    @Override
    public int getLayoutId() {
        return com.qualeno.premium.R.layout.paid_recycler_item_inside;
    }

    @Override
    public void bindData(PremiumResourceEntity item) {
        final PremiumTopicListEntity premiumTopicListEntity = item.getEntity();
        // The wrapper item's entity must be a topic list; its results become the inner adapter's
        // whole data set.
        recommendAdapter.setData(premiumTopicListEntity.getResults());
    }
}
