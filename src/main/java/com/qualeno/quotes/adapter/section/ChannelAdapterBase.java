/*
 * Base for a sectioned RecyclerView adapter. It flattens an optional header, optional skeleton
 * rows, and groups of children, each with an optional footer, into one run of positions. A
 * SectionPositionHelper holds that map, which is rebuilt on attach, lazily from getItemViewType,
 * and after notifyDataSetChanged through the registered observer. Subclasses supply the counts and
 * the create and bind methods. getItemViewType, onCreateViewHolder and onBindViewHolder read the
 * map to route each position to those methods.
 */
package com.qualeno.quotes.adapter.section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChannelAdapterBase<HH extends RecyclerView.ViewHolder, H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int TYPE_SKELETON_SECTION = -6;
    protected static final int TYPE_SKELETON_ITEM = -7;
    protected static final int TYPE_GROUP = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_CHILD = -3;
    protected static final int TYPE_HEADER = -4;

    /**
     * Separate from hasHeader, which alone decides whether position 0 is a header row.
     */
    private boolean headerEnabled;
    /**
     * The base never reads these counts itself.
     */
    protected int skeletonChildCount = 10;
    protected int skeletonGroupCount = 1;
    protected SectionPositionHelper positions;

    /**
     * Only onChanged is overridden, so range notifications such as notifyItemInserted leave the
     * map's counts and indexes stale.
     */
    class SectionDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            positions.rebuild();
        }
    }

    public ChannelAdapterBase() {
        registerAdapterDataObserver(new SectionDataObserver());
        positions = new SectionPositionHelper(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are tested as header, group, footer, then skeleton; anything else gets
        // createChildHolder.
        return isHeaderType(viewType) ? createHeaderHolder(parent, viewType)
                : isGroupType(viewType) ? createGroupHolder(parent, viewType)
                : isFooterType(viewType) ? createFooterHolder(parent, viewType)
                : isSkeletonType(viewType) ? createSkeletonHolder(parent, viewType) : createChildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSectionItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is answered before the map is read, because the map leaves the header slot at
        // group 0 with all flags false.
        if (position == 0 && hasHeader()) {
            return getHeaderViewType(position);
        }
        if (this.positions.getGroupIndexes() == null) {
            positions.rebuild();
        }
        int groupIndex = positions.getGroupIndexes()[position];
        int childIndex = positions.getChildIndexes()[position];
        // The default getSkeletonViewType returns 0, which isSkeletonType does not accept, so a
        // skeleton position built with the defaults gets a child holder.
        return positions.isGroup(position) ? getGroupViewType(groupIndex)
                : this.positions.isFooter(position) ? getFooterViewType(groupIndex)
                : this.positions.isSkeleton(position) ? getSkeletonViewType(position) : getChildViewType(groupIndex, childIndex);
    }

    @Override
    public int getItemCount() {
        return positions.getCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // getItemCount stays 0 until a rebuild, so this makes rows countable as soon as the list
        // is attached.
        positions.rebuild();
    }

    private void bindSectionItem(RecyclerView.ViewHolder holder, int position) {
        int groupIndex = positions.getGroupIndexes()[position];
        int childIndex = positions.getChildIndexes()[position];
        int childPosition = positions.getChildIndexes()[position];
        // The header must be tested first, since its slot's flags are all false and it would
        // otherwise bind as a child. The casts are unchecked, so each create method must return
        // the type its bind method expects.
        if (this.positions.isHeader(position)) {
            bindHeaderHolder((HH) holder, position);
        } else if (positions.isGroup(position)) {
            bindGroupHolder((H) holder, groupIndex);
        } else if (this.positions.isFooter(position)) {
            bindFooterHolder((F) holder, groupIndex);
        } else if (this.positions.isSkeleton(position)) {
            bindSkeletonItem(holder, groupIndex, childPosition);
        } else {
            bindChildHolder((VH) holder, groupIndex, childIndex);
        }
    }

    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

    protected abstract void bindSkeletonItem(RecyclerView.ViewHolder holder, int groupIndex, int childIndex);

    protected abstract boolean isSkeletonGroup(int groupIndex);

    protected abstract int getChildCount(int groupIndex);

    protected abstract int getGroupCount();

    protected abstract boolean hasHeader();

    protected abstract void bindHeaderHolder(HH holder, int position);

    protected abstract void bindFooterHolder(F holder, int groupIndex);

    protected abstract void bindGroupHolder(H holder, int groupIndex);

    protected abstract void bindChildHolder(VH holder, int groupIndex, int childIndex);

    protected abstract int getSkeletonCount();

    protected boolean isSkeletonType(int viewType) {
        // When getSkeletonCount is 0, types -6 and -7 fall through to createChildHolder.
        return getSkeletonCount() != 0 && (viewType == TYPE_SKELETON_SECTION || viewType == TYPE_SKELETON_ITEM);
    }

    public SectionPositionHelper getPositions() {
        return positions;
    }

    protected int getChildViewType(int groupIndex, int childIndex) {
        return TYPE_CHILD;
    }

    protected int getGroupViewType(int groupIndex) {
        return TYPE_GROUP;
    }

    protected int getFooterViewType(int groupIndex) {
        return TYPE_FOOTER;
    }

    protected int getHeaderViewType(int position) {
        return TYPE_HEADER;
    }

    protected int getSkeletonViewType(int position) {
        return 0;
    }

    protected boolean isGroupType(int viewType) {
        return viewType == TYPE_GROUP;
    }

    protected boolean isFooterType(int viewType) {
        return viewType == TYPE_FOOTER;
    }

    protected boolean isHeaderType(int viewType) {
        return viewType == TYPE_HEADER;
    }

    protected abstract HH createHeaderHolder(ViewGroup parent, int type);

    protected abstract F createFooterHolder(ViewGroup parent, int type);

    protected abstract H createGroupHolder(ViewGroup parent, int type);

    protected abstract VH createChildHolder(ViewGroup parent, int type);

    protected abstract RecyclerView.ViewHolder createSkeletonHolder(ViewGroup parent, int type);
}
