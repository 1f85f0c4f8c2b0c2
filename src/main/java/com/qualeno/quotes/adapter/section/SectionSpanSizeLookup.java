package com.qualeno.quotes.adapter.section;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Sizes grid cells from the adapter's position map.
 */
public class SectionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    protected ChannelAdapterBase<?, ?, ?, ?> sectionAdapter = null;
    protected GridLayoutManager layoutManager = null;

    public SectionSpanSizeLookup(ChannelAdapterBase<?, ?, ?, ?> sectionAdapter, GridLayoutManager layoutManager) {
        this.sectionAdapter = sectionAdapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Header, group, footer and skeleton rows take layoutManager.getSpanCount() spans. Child rows take
        // one span. Positions past the map count as groups.
        return this.sectionAdapter.getPositions().isHeader(position)
                || this.sectionAdapter.getPositions().isGroup(position)
                || this.sectionAdapter.getPositions().isFooter(position)
                || this.sectionAdapter.getPositions().isSkeleton(position) ? layoutManager.getSpanCount() : 1;
    }
}
