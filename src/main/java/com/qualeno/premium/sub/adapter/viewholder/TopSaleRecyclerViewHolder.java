/*
 * Shows a horizontally paged strip of top-selling topics with a page indicator. The constructor
 * sets a horizontal layout manager, adds a PagerSnapHelper so each fling settles on one item, and
 * adds a scroll listener that reports the settled position to the indicator. bindData then
 * supplies a fresh adapter and a navigator sized to the result list.
 */
package com.qualeno.premium.sub.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualeno.baseui.adapter.BaseViewHolder;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.global.customView.indicator.IndicatorView;
import com.qualeno.global.customView.indicator.MagicIndicator;
import com.qualeno.premium.ResourceIds;
import com.qualeno.premium.sub.adapter.TopSaleAdapter;
import com.qualeno.premium.sub.model.paytab.PremiumResourceEntity;
import com.qualeno.premium.sub.model.paytab.PremiumTopicListEntity;

public class TopSaleRecyclerViewHolder extends BaseViewHolder<PremiumResourceEntity> {

	@BindView(2131493302)
	MagicIndicator indicator;
	@BindView(2131493618)
	RecyclerView recyclerView;

	private IndicatorView navigator;

	public TopSaleRecyclerViewHolder(Context mcontext) {
		super(mcontext);
		ButterKnife.bind(this,contentView);
		recyclerView.setLayoutManager(new RVLinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
		new PagerSnapHelper().attachToRecyclerView(recyclerView);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if(newState==RecyclerView.SCROLL_STATE_IDLE){
					// The snap has finished only once the state is SCROLL_STATE_IDLE. The cast
					// needs the layout manager set above to be a LinearLayoutManager, and the call
					// returns NO_POSITION (-1) when no item is fully visible.
					int position=((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
					indicator.onPageSelected(position);
				}
			}
		});
	}

	@Override
	public int getLayoutId() {
		return ResourceIds.Layout.paid_reycler_item_top_sale;
	}

	@Override
	public void bindData(PremiumResourceEntity data) {
		// data must wrap a PremiumTopicListEntity, or this cast throws ClassCastException.
		PremiumTopicListEntity entity= (PremiumTopicListEntity) data.getEntity();
		TopSaleAdapter topSaleAdapter=new TopSaleAdapter();
		topSaleAdapter.setData(entity.getResults());
		recyclerView.setAdapter(topSaleAdapter);

		// A new navigator is made on every bind, so the dot count follows the current list and the
		// indicator restarts at page 0.
		navigator=new IndicatorView(context);
		indicator.setNavigator(navigator);
		navigator.setCount(entity.getResults().size());
		indicator.onPageSelected(0);
	}
}
