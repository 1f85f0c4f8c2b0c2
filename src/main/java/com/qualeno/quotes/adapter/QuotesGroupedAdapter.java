/*
 * Shows a grouped quotes page: a top header section, a list of stock groups that can be expanded
 * and collapsed, and extra mixed rows (titles and plate lists) served through the base class's
 * skeleton hooks. updateData replaces the groups, the header data and the mixed items. The
 * expanded state of each group is seeded from its enabled flag on the first non-empty update and
 * from then on is kept in expandedStates by group index. While no groups are loaded and the header
 * is enabled, the count methods report placeholder sizes and the bind methods show skeletons.
 * Clicking a group header toggles it and rebinds everything. The more icon opens a rank screen or
 * a full-list screen, and a stock click opens the market detail page.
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
import com.qualeno.quotes.activity.QuotesHSRankActivity;
import com.qualeno.quotes.activity.QuotesNormalMoreActivity;
import com.qualeno.quotes.activity.QuotesPlatesPoolMoreActivity;
import com.qualeno.quotes.activity.market.QuotesMarketHSActivity;
import com.qualeno.quotes.adapter.viewholder.QuotesHSHeaderVH;
import com.qualeno.quotes.adapter.viewholder.QuotesHSPlatesItemsVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalGroupVH;
import com.qualeno.quotes.adapter.viewholder.QuotesNormalItemVH;
import com.qualeno.quotes.base.QuotesBaseChannelAdapter;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.fund2.ListUtils;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.model.stock.StockGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带分组的Adapter，处理基于分组的操作
 * <p>
 * 1、分组的单击事件（伸缩，跳转到全部列表）
 * <p>
 * 2、Item点击跳转
 */
public class QuotesGroupedAdapter extends QuotesBaseChannelAdapter {
    /**
     * Holds the expanded flag for each group, keyed by group index rather than group identity. An
     * index with no entry reads false, so that group is collapsed.
     */
    private SparseBooleanArray expandedStates;
    // stock list
    private List<StockGroup> groups = new ArrayList<>();
    /**
     * A reused buffer that carries one group's stocks to the more screen. It is cleared on every
     * open.
     */
    private ArrayList<QuotesStockEntity> groupStocks = new ArrayList<>();
    private ThemeStockListBuilder.Section headerData;
    /**
     * Each entry is either a String title or a List of plates. getSkeletonViewType picks the row
     * type from this, and bindSkeletonItem reads the entry.
     */
    private List<Object> mixedItems;
    private Context context;
    /**
     * Makes sure expandedStates is seeded from the enabled flags only once, so later data
     * refreshes keep the user's toggles.
     */
    private boolean stateInitialized;

    public QuotesGroupedAdapter(Context context) {
        setHeaderEnabled(true);
        this.context = context;
        expandedStates = new SparseBooleanArray();
    }

    public void updateData(ThemeStockListBuilder.Section header, List<StockGroup> data, List<Object> items) {
        // A null or empty group list drops the whole call, so the header and mixed items passed
        // with it are not applied either and the previous data stays.
        if (ListUtils.isNullOrEmpty(data))
            return;
        updateView(header, data, items);
    }

    private void updateView(ThemeStockListBuilder.Section section, List<StockGroup> data, List<Object> items) {
        this.headerData = section;
        this.mixedItems = items;
        groups.clear();
        groups.addAll(data);
        // Only the first update seeds the states. For example, if the first update has 3 groups
        // and a later one has 5, groups 3 and 4 have no entry and show collapsed whatever their
        // enabled flag says.
        if (!stateInitialized) {
            for (int i = 0; i < data.size(); i++) {
                expandedStates.put(i, data.get(i).enabled);
            }
            stateInitialized = true;
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getSkeletonViewType(int position) {
        // With no mixed items, the base class picks the type.
        if (ListUtils.isNullOrEmpty(mixedItems))
            return super.getSkeletonViewType(position);
        // The mixed rows store their ordinal as the child index into mixedItems, so each mixed entry
        // maps to one row.
        int groupId = getPositions().getChildIndexAt(position);
        Object dataItem = mixedItems.get(groupId);
        // -7: plates list row, -6: title row
        if (dataItem instanceof List) {
            return -7;
        }
        return -6;
    }

    @Override
    protected void bindHeaderHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((QuotesHSHeaderVH) holder, position);
    }

    @Override
    protected void bindGroupHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((QuotesNormalGroupVH) holder, position);
    }

    @Override
    protected void bindChildHolder(RecyclerView.ViewHolder holder, int position, int type) {
        bindItem((QuotesNormalItemVH) holder, position, type);
    }

    @Override
    protected void bindFooterHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return createHeaderVH(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createFooterHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder createGroupHolder(ViewGroup parent, int viewType) {
        return createGroupVH(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder createSkeletonHolder(ViewGroup parent, int viewType) {
        // Only -6 gets a title holder, and any other type gets a plates holder, so this must stay
        // in step with the codes chosen in getSkeletonViewType.
        if (viewType == -6) {
            QuotesNormalGroupVH holder = new QuotesNormalGroupVH(parent.getContext());
            holder.setChannelEntity(channelEntity);
            return holder;
        } else {
            QuotesHSPlatesItemsVH holder = new QuotesHSPlatesItemsVH(parent.getContext());
            holder.setChannelEntity(channelEntity);
            return holder;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createChildHolder(ViewGroup parent, int viewType) {
        return createItemVH(parent, viewType);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean isSkeletonGroup(int position) {
        return false;
    }

    /**
     * header
     */
    protected QuotesHSHeaderVH createHeaderVH(ViewGroup parent, int viewType) {
        QuotesHSHeaderVH holder = new QuotesHSHeaderVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected void bindHeader(QuotesHSHeaderVH holder, int position) {
        // The header shows a skeleton until updateData has supplied a section.
        if (headerData == null && isHeaderEnabled()) {
            holder.showSkeleton(new SkeletonEntity(position));
            return;
        }
        holder.bind(headerData);
    }

    /**
     * group
     */
    protected QuotesNormalGroupVH createGroupVH(ViewGroup parent, int viewType) {
        QuotesNormalGroupVH holder = new QuotesNormalGroupVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected void bindGroup(QuotesNormalGroupVH holder, final int position) {
        // With no groups yet, getGroupCount reports skeletonGroupCount placeholder groups, so they are
        // bound as skeletons rather than read from groups.
        if (groups.isEmpty() && isHeaderEnabled()) {
            holder.showSkeleton(positions.getGroupSkeleton(position));
            return;
        }
        bindGroupView(holder, position);
    }

    /**
     * group title and click
     */
    private void bindGroupView(final QuotesNormalGroupVH holder, final int position) {
        holder.titleTv.setText(groups.get(position).groupName);
        // The arrow follows the stored state, and a group with no stored state shows as closed.
        holder.iconArrow.setText(expandedStates.get(position) ? R.string.icon_quotes_open : R.string.icon_quotes_close);

        // Both listeners capture the position at bind time. The full notifyDataSetChanged after a
        // toggle rebinds the rows, which refreshes the captured positions.
        holder.iconMore.setOnClickListener(v -> onMoreClick(position, v));
        holder.itemView.setOnClickListener(v -> onGroupClick(position, holder, v));
    }

    private void onMoreClick(int position, View v) {
        openGroup(position);
    }

    private void onGroupClick(int position, QuotesNormalGroupVH holder, View view) {
        boolean open = expandedStates.get(position);
        // The new state is written both to the group's enabled flag and to expandedStates. Only
        // expandedStates outlives the next updateData, because that call replaces the group
        // objects.
        groups.get(position).enabled = !open;
        expandedStates.put(position, !open);
        //icon
        holder.iconArrow.setText(open ? R.string.icon_quotes_close : R.string.icon_quotes_open);
        //notify all
        notifyDataSetChanged();
    }

    /**
     * 点击更多 打开新的页面
     */
    private void openGroup(int position) {
        // 如果需要自定义排序
        if (ResourceUtils.getString(R.string.quotes_rise_list).equals(groups.get(position).groupName) || ResourceUtils.getString(R.string.quotes_down_list).equals(groups.get(position).groupName)) {
            // The rise and fall lists are found by comparing the group name with localized
            // strings. isAsc is true for the rise list and false for the fall list, and every
            // other group goes to openNormalMore.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAsc", groups.get(position).groupName.equals(ResourceUtils.getString(R.string.quotes_rise_list)));
            ActivityNavigator.startActivity(context,QuotesHSRankActivity.class,bundle);
        } else {
            openNormalMore(position);
        }
    }

    private void openNormalMore(int position) {
        // The shared buffer is cleared first so stocks from an earlier group are not carried over.
        groupStocks.clear();
        Bundle bundle = new Bundle();
        bundle.putString("normal_title", groups.get(position).groupName);
        // A group with null stocks sends an empty list.
        if (groups.get(position).stocks != null)
            groupStocks.addAll(groups.get(position).stocks);
        bundle.putSerializable("normal_list", groupStocks);
        ActivityNavigator.startActivity(context, QuotesNormalMoreActivity.class, bundle);
        // The click event is tagged with the current channel's type.
        EventTracker.trackEvent(context, "quotation_list_click", channelEntity.type);
    }

    @Override
    protected void bindSkeletonItem(RecyclerView.ViewHolder holder, int groupPosition, int childIndex) {
        if (holder instanceof QuotesNormalGroupVH) {
            QuotesNormalGroupVH groupVH = (QuotesNormalGroupVH) holder;
            groupVH.iconArrow.setVisibility(View.GONE);
            // The entry at childIndex must be a String here, which matches the -6 title type that
            // getSkeletonViewType picks for non-List entries.
            final String title = (String) mixedItems.get(childIndex);
            groupVH.titleTv.setText(title);
            groupVH.itemView.setOnClickListener(v -> openPlatesMore(title, holder, v));
        } else if (holder instanceof QuotesHSPlatesItemsVH) {
            // The raw plates List is handed to the holder as it is.
            List items = (List) mixedItems.get(childIndex);
            ((QuotesHSPlatesItemsVH) holder).setData(items);
        }
    }

    private static void openPlatesMore(String title, RecyclerView.ViewHolder holder, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("plates_more_title", title);
        // The up_down flag is true only when the title equals DOWN_THEME_TITLE.
        bundle.putBoolean("plates_more_up_down", title.equals(ThemeStockListBuilder.DOWN_THEME_TITLE));
        ActivityNavigator.startActivity(holder.itemView.getContext(), QuotesPlatesPoolMoreActivity.class, bundle);
    }

    @Override
    protected int getSkeletonCount() {
        // Each mixed entry maps to exactly one extra row.
        return ListUtils.isNullOrEmpty(mixedItems) ? 0 : mixedItems.size();
    }

    @Override
    protected int getGroupCount() {
        // While loading with state display on, skeletonGroupCount placeholder groups are reported so
        // skeletons can fill the list.
        if (groups.isEmpty() && isHeaderEnabled())
            return skeletonGroupCount;
        // groups is never null here, so this returns 0 only when it is empty and the header is
        // disabled.
        return ListUtils.isNullOrEmpty(groups) ? 0 : groups.size();
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // Placeholder groups each report skeletonChildCount children while loading.
        if (groups.isEmpty() && isHeaderEnabled())
            return skeletonChildCount;
        // A collapsed group has no children, and an expanded group shows at most 20. For example,
        // an expanded group of 35 stocks reports 20, one of 12 reports 12, and any collapsed group
        // reports 0.
        if (ListUtils.isNullOrEmpty(groups.get(groupPosition).stocks))
            return 0;
        int childCount = groups.get(groupPosition).stocks.size();
        boolean expand = expandedStates.get(groupPosition);
        if (!expand)
            childCount = 0;
        else if (childCount >= 20)
            childCount = 20;
        return ListUtils.isNullOrEmpty(groups.get(groupPosition).stocks) ? 0 : childCount;
    }

    /**
     * Item
     */
    protected QuotesNormalItemVH createItemVH(ViewGroup parent, int viewType) {
        QuotesNormalItemVH holder = new QuotesNormalItemVH(parent.getContext());
        holder.setChannelEntity(channelEntity);
        return holder;
    }

    protected void bindItem(QuotesNormalItemVH holder, final int position, final int itemPosition) {
        if (groups.isEmpty() && isHeaderEnabled()) {
            // The placeholder rows that getChildCount reports while loading are filled with
            // skeletons.
            holder.showSkeleton(positions.getChildSkeleton(position, itemPosition));
            return;
        }

        bindStockItem(holder, position, itemPosition);
    }

    /**
     * 股票Item
     */
    private void bindStockItem(QuotesNormalItemVH holder, int position, int itemPosition) {
        // The stock is resolved at bind time and captured by the click listener, so the click
        // opens the stock this row shows.
        QuotesStockEntity stock = groups.get(position).stocks.get(itemPosition);
        holder.itemView.setOnClickListener(v -> onStockClick(stock, v));
        holder.bind(stock);
    }

    private void onStockClick(QuotesStockEntity stock, View v) {
        String id = stock.prodCode;
        Bundle bundle = new Bundle();
        bundle.putString("symbol", id);
        // The channel entity travels with the symbol so the detail page knows which channel it
        // came from.
        bundle.putParcelable("channel_entity", channelEntity);
        ActivityNavigator.startActivity(context, QuotesMarketHSActivity.class, bundle);
    }
}
