/*
 * Drives a collapsible list of stock groups under an optional channel header, with at most six
 * stocks showing under each expanded group. setData copies the groups and header data, and taps on
 * group rows toggle expansion. The groups list and expandedStates, keyed by group index, feed both
 * the count methods and the bind methods, so each change to either is followed by
 * notifyDataSetChanged. While no groups have arrived and the header is enabled, the counts switch
 * to the inherited skeleton counts, and rows show placeholders from the inherited positions
 * object. Taps open a rank page for a group, or route to one stock with the channel entity
 * attached.
 */
package com.qualeno.quotes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.model.SkeletonEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.MarketRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesUSRankActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesAllListItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalGroupVH;
import com.qualeno.quotes.adapter.viewholder.QuotesUSHeaderVH;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;

import java.util.ArrayList;
import java.util.List;

public class QuotesGroupAdapter extends QuotesBaseChannelAdapter<QuotesUSHeaderVH, QuotesNormalGroupVH, QuotesAllListItemVH, RecyclerView.ViewHolder> {
    /**
     * Only refilled in place by setData. It stays empty until the first non-empty setData, and
     * that call is what ends skeleton mode.
     */
    private List<StockGroup> groups = new ArrayList<>();

    private Context context;

    //折叠状态
    private SparseBooleanArray expandedStates;

    /**
     * Becomes true once the first non-empty setData has seeded expandedStates. Later loads keep
     * the user's choices, still keyed by index even if the group order changes.
     */
    private boolean openStatesReady;

    /**
     * While this is null and the header is enabled, the header row shows a skeleton.
     */
    private StockPageCache.StockSection headerData;

    public QuotesGroupAdapter(Context context) {
        super();
        setHeaderEnabled(true);
        this.context = context;
        this.expandedStates = new SparseBooleanArray();
    }

    /**
     * A null or empty list is ignored, so groups cannot be cleared here and headerData is not
     * updated. Otherwise the list is copied, and only on the first call does each group's enabled
     * flag seed its expanded state.
     */
    public void setData(StockPageCache.StockSection headerData, List<StockGroup> stockGroups) {
        if (ListUtils.isNullOrEmpty(stockGroups)) {
            return;
        }
        groups.clear();
        groups.addAll(stockGroups);
        this.headerData = headerData;
        if (!openStatesReady) {
            for (int i = 0; i< stockGroups.size(); i++) {
                expandedStates.put(i, stockGroups.get(i).enabled);
            }
            openStatesReady = true;
        }
        notifyDataSetChanged();
    }

    @Override
    protected boolean hasHeader() {
        // With a null channelEntity or an empty type, there is no header row.
        return channelEntity != null && channelEntity.type != null && !channelEntity.type.isEmpty();
    }

    @Override
    protected void bindHeaderHolder(QuotesUSHeaderVH holder, int position) {
        // A disabled header still binds headerData even if it is null. A skeleton shows only when
        // data is missing and the header is enabled.
        if (headerData != null || !isHeaderEnabled()) {
            holder.bind(headerData);
        } else {
            SkeletonEntity item = new SkeletonEntity(position);
            holder.showSkeleton(item);
        }
    }

    @Override
    protected void bindGroupHolder(QuotesNormalGroupVH holder, int groupIndex) {
        // This is the same skeleton test that getGroupCount uses, so groupIndex here runs up to
        // skeletonGroupCount, not up to the groups size.
        if (groups.isEmpty() && isHeaderEnabled()) {
            holder.showSkeleton(this.positions.getGroupSkeleton(groupIndex));
        } else {
            bindGroupContent(holder, groupIndex);
        }
    }

    @Override
    protected void bindChildHolder(QuotesAllListItemVH item, int groupIndex, int position) {
        if (groups.isEmpty() && isHeaderEnabled()) {
            item.showSkeleton(this.positions.getChildSkeleton(groupIndex, position));
        } else {
            bindItemContent(item, groupIndex, position);
        }
    }

    @Override
    protected void bindFooterHolder(RecyclerView.ViewHolder holder, int groupIndex) {
    }

    @Override
    protected QuotesUSHeaderVH createHeaderHolder(ViewGroup parent, int type) {
        QuotesUSHeaderVH vh = new QuotesUSHeaderVH(parent.getContext());
        vh.setChannelEntity(channelEntity);
        return vh;
    }

    @Override
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int type) {
        return null;
    }

    private void bindGroupContent(QuotesNormalGroupVH holder, int groupIndex) {
        holder.titleTv.setText(groups.get(groupIndex).groupName);
        // SparseBooleanArray.get returns false for an index that was never set, so groups beyond
        // those present at the first setData start out collapsed.
        holder.iconArrow.setText(expandedStates.get(groupIndex) ? R.string.icon_quotes_open : R.string.icon_quotes_close);
        holder.iconMore.setOnClickListener(view -> onIconMoreClick(groupIndex, view));
        holder.itemView.setOnClickListener(view -> onGroupClick(groupIndex, holder, view));
    }

    private void onIconMoreClick(int groupIndex, View view) {
        openRankPage(groupIndex);
    }

    /**
     * Writes the new state both to the group's enabled flag and to expandedStates. The arrow is
     * set from the old value. notifyDataSetChanged is required because getChildCount reads
     * expandedStates; without it, child rows would not appear or vanish.
     */
    private void onGroupClick(int groupIndex, QuotesNormalGroupVH holder, View view) {
        boolean isExpand = expandedStates.get(groupIndex);
        groups.get(groupIndex).enabled = !isExpand;
        expandedStates.put(groupIndex, !isExpand);
        holder.iconArrow.setText(isExpand ? R.string.icon_quotes_close : R.string.icon_quotes_open);
        notifyDataSetChanged();
    }

    private void openRankPage(int groupPosition) {
        Bundle bundle = new Bundle();
        // A group named exactly ETF is sent with the rank type etf instead of its groupCode.
        // channelEntity must be non-null for the tracking call below.
        if (groups.get(groupPosition).groupName.equals("ETF")) {
            bundle.putString("items_name", "ETF");
            bundle.putString("rank_stk_type", "etf");
        } else {
            bundle.putString("items_name", groups.get(groupPosition).groupName);
            bundle.putString("rank_stk_type", groups.get(groupPosition).groupCode);
        }
        ActivityNavigator.open(context, QuotesUSRankActivity.class, bundle);
        EventTracker.track(context, "quotation_list_click", channelEntity.type);
    }

    @Override
    protected void bindSkeletonItem(RecyclerView.ViewHolder holder, int groupIndex, int childIndex) {
    }

    private void bindItemContent(QuotesAllListItemVH item, int groupIndex, int position) {
        // Any exception, such as an index past the stock list, is printed and swallowed. The
        // recycled row then keeps what it showed before.
        try {
            QuotesStockEntity stockEntity = groups.get(groupIndex).stocks.get(position);
            item.itemView.setOnClickListener(view -> onStockClick(stockEntity, view));
            item.bind(stockEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStockClick(QuotesStockEntity stockEntity, View view) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_entity", channelEntity);
        // Opens the stock by prodCode and marketType, passing the channel entity along as a
        // parcelable.
        MarketRouter.open(context, stockEntity.prodCode, stockEntity.marketType, bundle);
    }

    @Override
    protected RecyclerView.ViewHolder createSkeletonHolder(ViewGroup parent, int type) {
        return null;
    }

    @Override
    protected int getSkeletonCount() {
        return 0;
    }

    @Override
    protected boolean isSkeletonGroup(int groupIndex) {
        return false;
    }

    @Override
    protected QuotesNormalGroupVH createGroupHolder(ViewGroup parent, int type) {
        QuotesNormalGroupVH groupVH = new QuotesNormalGroupVH(parent.getContext());
        groupVH.setChannelEntity(channelEntity);
        return groupVH;
    }

    @Override
    protected QuotesAllListItemVH createChildHolder(ViewGroup parent, int type) {
        QuotesAllListItemVH vh =  new QuotesAllListItemVH(parent.getContext());
        vh.setChannelEntity(channelEntity);
        return vh;
    }

    @Override
    protected int getGroupCount() {
        if (groups.isEmpty() && isHeaderEnabled()) {
            return skeletonGroupCount;
        }
        return ListUtils.isNullOrEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getChildCount(int groupIndex) {
        // In skeleton mode each group reports skeletonChildCount placeholders.
        if (groups.isEmpty() && isHeaderEnabled()) {
            return skeletonChildCount;
        }
        int count = ListUtils.isNullOrEmpty(groups.get(groupIndex).stocks) ? 0 : groups.get(groupIndex).stocks.size();
        boolean expandState = this.expandedStates.get(groupIndex);
        // Collapsed groups get 0 rows, and expanded groups are capped at 6. For example, 9 stocks
        // expanded give 6, 4 stocks expanded give 4, and 9 stocks collapsed give 0.
        count = expandState ? count >= 6 ? 6 : count: 0;
        return ListUtils.isNullOrEmpty(groups.get(groupIndex).stocks) ? 0 : count;
    }
}
