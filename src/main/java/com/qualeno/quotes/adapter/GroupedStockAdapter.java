/*
 * Shows a sectioned quote list: an optional header bound to a section object, then named stock
 * groups that expand or collapse, each showing at most six stocks. The owner calls setData with
 * the header source and the groups. Until groups arrive, the count and bind methods fall back to
 * the base class's skeleton placeholders. Expanded state lives in a SparseBooleanArray keyed by
 * group position; it is seeded once from each group's enabled flag and then toggled by taps on the
 * group row. The more icon opens a full-list activity with copies of the group's stocks, and a
 * stock row opens its market page.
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
import com.qualeno.quotes.activity.QuotesNormalMoreActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesAllListItemVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalGroupVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalHeaderVH;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupedStockAdapter extends QuotesBaseChannelAdapter {

    /**
     * Header data source; while it is null the header draws a skeleton.
     */
    private StockPageCache.StockSection listener;

    private Context context;
    private List<StockGroup> groups = new ArrayList<>();
    /**
     * Reused buffer for the copies sent to the full-list screen; it is cleared on every open.
     */
    private ArrayList<QuotesStockEntity> selectedStocks = new ArrayList<>();
    /**
     * Expanded flag per group position; a position never put reads as false, so that group shows
     * collapsed.
     */
    private SparseBooleanArray expandedStates;
    private boolean expandedInitialized;

    public GroupedStockAdapter(Context context) {
        setHeaderEnabled(true);
        this.context = context;
        this.expandedStates = new SparseBooleanArray();
    }

    /**
     * Null or empty input is ignored, leaving the previous groups, or the skeleton, on screen.
     */
    public void setData(StockPageCache.StockSection listener, List<StockGroup> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }

        groups.clear();
        groups.addAll(list);
        this.listener = listener;

        // States are seeded only on the first non-empty call, so later refreshes keep the user's
        // toggles; because they are keyed by index, a refresh that reorders groups keeps the old
        // flag for each position.
        if (!expandedInitialized) {
            for (int i = 0; i < list.size(); i++) {
                expandedStates.put(i, list.get(i).enabled);
            }
            expandedInitialized = true;
        }

        notifyDataSetChanged();
    }

    @Override
    protected boolean hasHeader() {
        // A missing channel or type hides the header; the "other" and "shibor" types hide it too,
        // and every other type shows it.
        if (channelEntity == null || channelEntity.type == null || channelEntity.type.isEmpty()) {
            return false;
        }

        switch (channelEntity.type) {
            case "other":
            case "shibor":
                return false;
            default:
                return true;
        }
    }

    protected QuotesNormalHeaderVH createHeaderHolder(ViewGroup parent, int viewType) {
        QuotesNormalHeaderVH holder = new QuotesNormalHeaderVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected QuotesNormalGroupVH createGroupHolder(ViewGroup parent, int viewType) {
        QuotesNormalGroupVH holder = new QuotesNormalGroupVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected QuotesAllListItemVH createItemHolder(ViewGroup parent, int viewType) {
        QuotesAllListItemVH holder = new QuotesAllListItemVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected void bindHeader(QuotesNormalHeaderVH holder, int position) {
        // A null listener with headers enabled is treated as loading, so the header draws a
        // skeleton for this position.
        if (listener == null && isHeaderEnabled()) {
            holder.showSkeleton(new SkeletonEntity(position));
        } else {
            holder.bind(listener);
        }
    }

    protected void bindGroup(QuotesNormalGroupVH holder, int position) {
        // An empty group list with headers enabled is treated as loading, so the base class's
        // group skeleton is drawn instead.
        if (groups.isEmpty() && isHeaderEnabled()) {
            holder.showSkeleton(this.positions.getGroupSkeleton(position));
        } else {
            bindGroupContent(holder, position);
        }
    }

    private void bindGroupContent(QuotesNormalGroupVH holder, final int position) {
        holder.titleTv.setText(groups.get(position).groupName);
        holder.iconArrow.setText(expandedStates.get(position) ?
                R.string.icon_quotes_open : R.string.icon_quotes_close);

        // Both listeners capture the group position passed to this bind.
        holder.iconMore.setOnClickListener(v -> onMoreClicked(position, v));
        holder.itemView.setOnClickListener(v -> onGroupClicked(position, holder, v));
    }

    private void onMoreClicked(int position, View v) {
        openGroupList(position);
    }

    private void onGroupClicked(int position, QuotesNormalGroupVH holder, View v) {
        // The group's enabled field and the state map are flipped together so they stay equal. The
        // arrow is set from the old value, e.g. true gives the close icon. notifyDataSetChanged
        // then rebinds every row so getChildCount picks up the new state.
        boolean current = expandedStates.get(position);
        groups.get(position).enabled = !current;
        expandedStates.put(position, !current);

        holder.iconArrow.setText(current ? R.string.icon_quotes_close : R.string.icon_quotes_open);
        notifyDataSetChanged();
    }

    private void openGroupList(int position) {
        selectedStocks.clear();
        Bundle bundle = new Bundle();
        bundle.putString("normal_title", groups.get(position).groupName);

        // Each stock is copied field by field into a new entity, with symbol falling back to
        // prodCode when null; only these fields travel in the Serializable list.
        for (QuotesStockEntity entity : groups.get(position).stocks) {
            QuotesStockEntity tEntity = new QuotesStockEntity();
            tEntity.prodCode = entity.prodCode;
            tEntity.pxChangeRate = entity.pxChangeRate;
            tEntity.pxChange = entity.pxChange;
            tEntity.prodName = entity.prodName;
            tEntity.lastPx = entity.lastPx;
            tEntity.updateTime = entity.updateTime;
            tEntity.symbol = entity.symbol == null ? entity.prodCode : entity.symbol;
            tEntity.marketType = entity.marketType;
            tEntity.securityType = entity.securityType;
            tEntity.pricePrecision = entity.pricePrecision;
            selectedStocks.add(tEntity);
        }

        bundle.putSerializable("normal_list", selectedStocks);
        ActivityNavigator.startActivity(context, QuotesNormalMoreActivity.class, bundle);

        // Logs the click under the current channel's type.
        EventTracker.trackEvent(context, "quotation_list_click", channelEntity.type);
    }

    protected void bindItem(QuotesAllListItemVH holder, int position, int index) {
        if (groups.isEmpty() && isHeaderEnabled()) {
            holder.showSkeleton(this.positions.getChildSkeleton(position, index));
        } else {
            bindItemContent(holder, position, index);
        }
    }

    private void bindItemContent(QuotesAllListItemVH holder, int position, int index) {
        try {
            // Any exception while reading the stock or binding it is printed and swallowed, so the
            // row simply gets no new data.
            QuotesStockEntity stockEntity = groups.get(position).stocks.get(index);
            holder.itemView.setOnClickListener(v -> onItemClicked(stockEntity, v));
            holder.bind(stockEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClicked(QuotesStockEntity stockEntity, View v) {
        Bundle args = new Bundle();
        args.putParcelable("channel_entity", channelEntity);
        // Routes by product code and market type, passing the channel entity along as a Parcelable
        // extra.
        MarketRouter.open(context, stockEntity.prodCode, stockEntity.marketType, args);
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
        // Collapsed groups show no rows and expanded ones show up to six, e.g. 9 stocks give 6
        // rows and 4 stocks give 4.
        int count = groups.get(section).stocks.size();
        if (!expandedStates.get(section)) {
            count = 0;
        } else if(count >= 6) {
            count = 6;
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
    protected void bindGroupHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((QuotesNormalGroupVH) holder, position);
    }

    @Override
    protected void bindChildHolder(RecyclerView.ViewHolder holder, int position, int index) {
        bindItem((QuotesAllListItemVH) holder, position, index);
    }

    @Override
    protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((QuotesNormalHeaderVH) holder, position);
    }
}
