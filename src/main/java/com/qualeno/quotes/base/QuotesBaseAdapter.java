/*
 * Header-and-footer list adapter base that adds a quotes channel entity for subclasses and a
 * header flag. Both setters only assign the field, so changing either value does not by itself
 * redraw the list.
 */
package com.qualeno.quotes.base;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.quotes.model.QuotesChannelEntity;

public abstract class QuotesBaseAdapter<D, T extends RecyclerView.ViewHolder> extends HeaderFooterAdapter<D, T> {

    protected QuotesChannelEntity channelEntity;
    /**
     * Stored here and read back through isHeaderEnabled; nothing in this class consults it.
     */
    private boolean headerEnabled;

    public void setChannelEntity(QuotesChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    /**
     * Whether the list shows its sticky header row.
     */
    public boolean isHeaderEnabled() {
        return headerEnabled;
    }

    public void setHeaderEnabled(boolean headerEnabled) {
        this.headerEnabled = headerEnabled;
    }

}
