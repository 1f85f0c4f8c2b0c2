/*
 * Shows the Hong Kong quotes page: a header that is always present, bound to a section object,
 * then expandable stock groups of up to twenty rows each. setData supplies the header source and
 * the groups. While groups are empty, the base class's skeletons fill in, with its own skeleton
 * view type at position 1. Expanded flags are seeded once from each group's enabled field and then
 * toggled by taps on the group row. The more icon opens a ranking screen for the rise and fall
 * lists and a generic full-list screen for any other group, while tapping a stock opens its Hong
 * Kong market page.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesHKRankActivity;
import com.qualeno.quotes.activity.QuotesNormalMoreActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHKActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesHKHeaderVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalGroupVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalItemVH;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;

import java.util.ArrayList;
import java.util.List;

public class HKStockAdapter extends QuotesBaseChannelAdapter {
    /**
     * Header data source; while it is null the header draws a skeleton.
     */
    private StockListSections.Section listener;

    private Context context;
    private List<StockGroup> groups = new ArrayList<>();
    private ArrayList<QuotesStockEntity> selectedStocks = new ArrayList<>();
    /**
     * Expanded flag per group position; a position never put reads as false, so that group stays
     * collapsed.
     */
    private SparseBooleanArray expandedStates;
    private boolean expandedInitialized;

    public HKStockAdapter(Context context) {
        setHeaderEnabled(true);
        this.context = context;
        this.expandedStates = new SparseBooleanArray();
    }

    public void setData(StockListSections.Section listener, List<StockGroup> list) {
        // Null or empty input is ignored, keeping the previous groups or the skeleton.
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }

        this.listener = listener;
        groups.clear();
        groups.addAll(list);

        // Seeded only on the first non-empty call, so refreshes keep the user's toggles, matched
        // by index.
        if (!expandedInitialized) {
            for (int i = 0; i < list.size(); i++) {
                expandedStates.put(i, list.get(i).enabled);
            }
            expandedInitialized = true;
        }

        notifyDataSetChanged();
    }

    @Override
    protected int getSkeletonViewType(int position) {
        // Position 1 gets skeleton view type -7; every other position keeps the base class's type.
        if(position == 1) {
            return -7;
        }
        return super.getSkeletonViewType(position);
    }

    @Override
    protected boolean hasHeader() {
        // The header is shown for every channel, unlike the type-based choice elsewhere.
        return true;
    }

    protected QuotesHKHeaderVH createHKHeader(ViewGroup parent, int viewType) {
        QuotesHKHeaderVH holder = new QuotesHKHeaderVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected QuotesNormalGroupVH createGroupHolder(ViewGroup parent, int viewType) {
        QuotesNormalGroupVH holder = new QuotesNormalGroupVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected QuotesNormalItemVH createItemHolder(ViewGroup parent, int viewType) {
        QuotesNormalItemVH holder = new QuotesNormalItemVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected void bindHKHeader(QuotesHKHeaderVH holder, int position) {
        if (listener == null && isHeaderEnabled()) {
            holder.showSkeleton(new SkeletonEntity(position));
        } else {
            holder.bind(listener);
        }
    }

    protected void bindGroup(QuotesNormalGroupVH holder, int position) {
        // The tip subtitle is set before the loading check, so skeleton rows show it as well as
        // real groups; the text is wrapped in parentheses, e.g. "(tip)".
        String text = String.format("(%s)", ResourceUtils.getString(R.string.quotes_hk_header_tips));
        holder.subTitle.setText(text);
        holder.subTitle.setVisibility(View.VISIBLE);

        if (groups.isEmpty() && isHeaderEnabled()) {
            holder.showSkeleton(this.positions.getGroupSkeleton(position));
        } else {
            bindGroupDetails(holder, position);
        }
    }

    private void bindGroupDetails(QuotesNormalGroupVH holder, int position) {
        // The arrow reflects the stored state; an unknown position reads false and shows the close
        // icon.
        holder.titleTv.setText(groups.get(position).groupName);
        holder.iconArrow.setText(expandedStates.get(position) ?
                R.string.icon_quotes_open : R.string.icon_quotes_close);

        holder.iconMore.setOnClickListener(v -> onMoreClicked(position, v));
        holder.itemView.setOnClickListener(v -> onGroupClicked(position, holder, v));
    }

    private void onMoreClicked(int position, View v) {
        openGroupList(position);
    }

    /**
     * The group's enabled field and the state map flip together, the arrow is set from the old
     * value, and the full rebind lets getChildCount apply the new state.
     */
    private void onGroupClicked(int position, QuotesNormalGroupVH holder, View v) {
        boolean current = expandedStates.get(position);
        groups.get(position).enabled = !current;
        expandedStates.put(position, !current);

        holder.iconArrow.setText(current ? R.string.icon_quotes_close : R.string.icon_quotes_open);
        notifyDataSetChanged();
    }

    private void openGroupList(int position) {
        // Groups are matched by display name against the localized rise and fall titles; isAsc is
        // true only for the rise list, and any other name goes to the generic list.
        if (ResourceUtils.getString(R.string.quotes_hk_rise_list).equals(groups.get(position).groupName)
                || ResourceUtils.getString(R.string.quotes_hk_down_list).equals(groups.get(position).groupName)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAsc", groups.get(position).groupName.equals(ResourceUtils.getString(R.string.quotes_hk_rise_list)));
            ActivityNavigator.startActivity(context, QuotesHKRankActivity.class, bundle);
        } else {
            openNormalList(position);
        }
    }

    private void openNormalList(int position) {
        selectedStocks.clear();
        Bundle bundle = new Bundle();
        bundle.putString("normal_title", groups.get(position).groupName);
        // The group's own stock entities are added as they are, not copied, before being
        // serialized into the bundle.
        selectedStocks.addAll(groups.get(position).stocks);
        bundle.putSerializable("normal_list", selectedStocks);
        ActivityNavigator.startActivity(context, QuotesNormalMoreActivity.class, bundle);

        // Logs the click under the current channel's type.
        EventTracker.trackEvent(context, "quotation_list_click", channelEntity.type);
    }

    protected void bindItem(QuotesNormalItemVH holder, int position, int index) {
        // The try covers both the skeleton and the real bind, so any exception is printed and the
        // row is left as it was.
        try {
            if (groups.isEmpty() && isHeaderEnabled()) {
                holder.showSkeleton(this.positions.getChildSkeleton(position, index));
            } else {
                bindItemDetails(holder, position, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItemDetails(QuotesNormalItemVH holder, int position, int index) {
        QuotesStockEntity stockEntity = groups.get(position).stocks.get(index);
        holder.itemView.setOnClickListener(v -> onItemClicked(stockEntity, v));
        holder.bind(stockEntity);
    }

    private void onItemClicked(QuotesStockEntity stockEntity, View v) {
        // The product code is sent under the "symbol" key, together with the channel entity.
        String symbol = stockEntity.prodCode;
        Bundle bundle = new Bundle();
        bundle.putString("symbol", symbol);
        bundle.putParcelable("channel_entity", channelEntity);
        ActivityNavigator.startActivity(context, QuotesMarketHKActivity.class, bundle);
    }

    @Override
    protected int getGroupCount() {
        // While loading, the skeleton group count from the base class stands in for real groups.
        if (groups.isEmpty() && isHeaderEnabled()) {
            return skeletonGroupCount;
        }
        return ListUtils.isNullOrEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getChildCount(int section) {
        if (groups.isEmpty() && isHeaderEnabled()) {
            return skeletonChildCount;
        }
        // Collapsed groups show no rows and expanded ones show up to twenty, e.g. 35 stocks give
        // 20 rows and 12 give 12.
        int count = groups.get(section).stocks.size();
        if (!expandedStates.get(section)) {
            count = 0;
        } else if(count >= 20) {
            count = 20;
        }
        // An empty stock list yields 0 regardless of the expanded state.
        return ListUtils.isNullOrEmpty(groups.get(section).stocks) ? 0 : count;
    }

    @Override
    protected boolean isSkeletonGroup(int section) {
        return false;
    }

    /**
     * These overrides opt out of the base class's footer and separate skeleton rows: no holders
     * are made, nothing is bound, and the skeleton count is 0.
     */
    @Override
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createSkeletonHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void bindFooterHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindSkeletonItem(RecyclerView.ViewHolder holder, int section, int position) {

    }

    @Override
    protected int getSkeletonCount() {
        return 0;
    }

    /**
     * Base-class hooks forward to the typed create and bind methods; the casts assume each holder
     * came from the matching factory.
     */
    @Override
    protected RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return createHKHeader(parent, viewType);
    }

    @Override
    protected void bindGroupHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((QuotesNormalGroupVH) holder, position);
    }

    @Override
    protected void bindChildHolder(RecyclerView.ViewHolder holder, int position, int index) {
        bindItem((QuotesNormalItemVH) holder, position, index);
    }

    @Override
    protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        bindHKHeader((QuotesHKHeaderVH) holder, position);
    }
}
