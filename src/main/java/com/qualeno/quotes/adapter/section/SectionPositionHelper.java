/*
 * Maps each adapter position to a group index, a child index, and flags for group, footer and
 * skeleton rows, kept in parallel arrays. rebuild counts the rows, allocates arrays of that size,
 * and fills them, so the adapter's counts must give the same answers in both passes. The flag
 * queries build the map lazily and treat any position past the arrays as true. It also caches
 * placeholder entities for skeleton group and child rows.
 */
package com.qualeno.quotes.adapter.section;

import com.qualeno.baseui.model.SkeletonEntity;

import java.util.List;

public class SectionPositionHelper {
    private List<SkeletonEntity> groupSkeletons;
    private List<SkeletonEntity> childSkeletons;

    /**
     * Total rows from the last rebuild; 0 until the first one.
     */
    private int count = 0;
    private int[] groupIndexes = null;
    private int[] childIndexes = null;
    /**
     * Filled with the same values as childIndexes.
     */
    private int[] childPositions = null;
    private boolean[] groupFlags = null;
    private boolean[] footerFlags = null;
    private boolean[] skeletonFlags = null;
    private final ChannelAdapterBase adapter;

    public SectionPositionHelper(ChannelAdapterBase adapter) {
        this.adapter = adapter;
    }

    public int getCount() {
        return count;
    }

    public boolean isHeader(int position) {
        // Reads only hasHeader, so it works even before any rebuild.
        return adapter.hasHeader() && (position == 0);
    }

    public boolean isGroup(int position) {
        boolean isGroup = false;
        try {
            if (groupFlags == null) rebuild();
            // A position at or past the end counts as a group. A negative position throws, which
            // is printed, and false is returned.
            isGroup = position >= groupFlags.length || groupFlags[position];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isGroup;
    }

    public void rebuild() {
        count = countItems();
        allocateArrays(count);
        fillPositions();
    }

    private int countItems() {
        int count = getHeaderSize();
        count += adapter.getSkeletonCount();
        int groupCount = adapter.getGroupCount();
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            // Example: a header, no skeleton rows, and groups of 3 and 0 children with no footers
            // gives 1 + (1 + 3) + (1 + 0) = 6 rows.
            count += adapter.getChildCount(groupIndex) + 1 + (adapter.isSkeletonGroup(groupIndex) ? 1 : 0); // 1 for group
        }

        return count;
    }

    private void allocateArrays(int count) {
        groupIndexes = new int[count];
        childIndexes = new int[count];
        childPositions = new int[count];
        groupFlags = new boolean[count];
        footerFlags = new boolean[count];
        skeletonFlags = new boolean[count];
    }

    private void fillPositions() {
        final int groupCount = adapter.getGroupCount();
        // With a header, slot 0 keeps its defaults. Continuing the countItems example: 1 is group
        // 0, 2 to 4 are its children 0 to 2, and 5 is group 1.
        int position = getHeaderSize();
        for (int i = 0; i < adapter.getSkeletonCount(); i++) {
            setPosition(position, false, false, true, 0, i);
            position++;
        }
        for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
            setPosition(position, true, false, false, groupIndex, 0);
            position++;
            for (int childIndex = 0; childIndex < adapter.getChildCount(groupIndex); childIndex++) {
                setPosition(position, false, false, false, groupIndex, childIndex);
                position++;
            }
            if (adapter.isSkeletonGroup(groupIndex)) {
                setPosition(position, false, true, false, groupIndex, 0);
                position++;
            }
        }
    }

    private int getHeaderSize() {
        return adapter.hasHeader() ? 1 : 0;
    }

    private void setPosition(int position, boolean isGroup, boolean isFooter, boolean isSkeleton, int groupIndex, int childIndex) {
        groupFlags[position] = isGroup;
        footerFlags[position] = isFooter;
        skeletonFlags[position] = isSkeleton;
        groupIndexes[position] = groupIndex;
        childIndexes[position] = childIndex;
        childPositions[position] = childIndex;
    }

    public boolean isFooter(int position) {
        boolean isFooter = false;
        try {
            if (footerFlags == null) rebuild();
            // Same out-of-range rule as isGroup, so a position past the end counts as group,
            // footer and skeleton at once.
            isFooter = position >= footerFlags.length || footerFlags[position];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isFooter;
    }

    public boolean isSkeleton(int position) {
        boolean isSkeleton = false;
        try {
            if (skeletonFlags == null) rebuild();
            isSkeleton = position >= skeletonFlags.length || skeletonFlags[position];
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isSkeleton;
    }

    public int[] getGroupIndexes() {
        return groupIndexes;
    }

    public int getChildIndexAt(int position) {
        // No bounds check; a position outside the last rebuild throws.
        return getChildIndexes()[position];
    }

    public int[] getChildIndexes() {
        return childIndexes;
    }

    public int getChildPositionAt(int position) {
        return getChildPositions()[position];
    }

    public int[] getChildPositions() {
        return childPositions;
    }

    /**
     * The list is built from the group count at the first call and is not refreshed by rebuild, so
     * any later index at or past that count gets null.
     */
    public SkeletonEntity getGroupSkeleton(int groupIndex) {
        if (groupSkeletons == null) {
            groupSkeletons = SkeletonEntity.skeletonList(adapter.getGroupCount());
        }
        return groupSkeletons != null && groupSkeletons.size() > groupIndex ?
                groupSkeletons.get(groupIndex) : null;
    }

    /**
     * One list, sized by the child count of whichever group asks first, is shared by all groups.
     */
    public SkeletonEntity getChildSkeleton(int groupIndex, int childIndex) {
        if (childSkeletons == null) {
            childSkeletons = SkeletonEntity.skeletonList(adapter.getChildCount(groupIndex));
        }
        return childSkeletons != null && childSkeletons.size() > childIndex ?
                childSkeletons.get(childIndex) : null;
    }
}
