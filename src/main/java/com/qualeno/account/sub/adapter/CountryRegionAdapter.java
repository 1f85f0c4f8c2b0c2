/*
 * Feeds a RecyclerView list of country phone-code entries that has sticky section headers. The
 * generic hooks from HeaderFooterAdapter and StickyRecyclerHeadersAdapter each cast the holder and
 * pass it to a typed method, so rows get a CountryRegionViewHolder and headers get a
 * CountryRegionHeaderHolder. Rows are bound from getRawItem, while header ids and header binding
 * use getItem. Entries whose sort keys start with the same character share one header.
 */
package com.qualeno.account.sub.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.qualeno.account.sub.holder.CountryRegionHeaderHolder;
import com.qualeno.account.sub.holder.CountryRegionViewHolder;
import com.qualeno.account.sub.model.CountryPhoneCodeEntity;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;

public class CountryRegionAdapter extends HeaderFooterAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // The sticky-header library asks for header holders separately from ordinary rows, so this
        // hands off to the typed factory below.
        return createHeaderViewHolder(parent, viewType);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes the holder came from onCreateHeaderViewHolder; any other holder type
        // throws ClassCastException.
        bindHeader((CountryRegionHeaderHolder)holder,position);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast makes Java pick the typed overload bindItem(CountryRegionViewHolder, int)
        // below, so this method does not call itself.
        bindItem((CountryRegionViewHolder)holder,position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createRegionViewHolder(parent, viewType);
    }

    public void bindItem(CountryRegionViewHolder holder, int position) {
        holder.bind((CountryPhoneCodeEntity) getRawItem(position));
    }

    public CountryRegionViewHolder createRegionViewHolder(ViewGroup parent, int viewType) {
        return new CountryRegionViewHolder(parent.getContext());
    }

    // Sticky header id: first character of the entry's sort key, -1 when there is no entry
    @Override
    public long getHeaderId(int position) {
        CountryPhoneCodeEntity codeEntity = (CountryPhoneCodeEntity)getItem(position);
        if(codeEntity==null){
            return -1;
        }
        // The char widens to a long, so a sort key starting with 'A' gives 65 and all such entries
        // group under one header; sort must be non-null and non-empty here.
        return codeEntity.sort.charAt(0);
    }

    public CountryRegionHeaderHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        return new CountryRegionHeaderHolder(parent.getContext());
    }

    public void bindHeader(CountryRegionHeaderHolder holder, int position) {
        holder.bind((CountryPhoneCodeEntity) getItem(position));
    }
}
