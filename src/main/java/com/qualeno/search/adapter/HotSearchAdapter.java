/*
 * Shows a ranked list of hot-search strings in a RecyclerView, with header and footer handling
 * inherited from HeaderFooterAdapter. Each item gets a HotSearchViewHolder bound with its string.
 * The rank styling depends on position: the first three show a white 12sp number on their own
 * badge drawable, and later ones show a grey 14sp number followed by a dot.
 */
package com.qualeno.search.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.search.R;
import com.qualeno.search.holder.HotSearchViewHolder;

public class HotSearchAdapter extends HeaderFooterAdapter {

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Item holders come from newHotSearchHolder, so the cast matches them.
        bindHolder((HotSearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return newHotSearchHolder(parent, viewType);
    }

    public void bindHolder(HotSearchViewHolder holder, int position) {
        // Each raw item must be a String or the cast throws; the rank shown is position + 1.
        String name = (String) getRawItem(position);
        holder.bindData(name);
        if (position == 0) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(0xFFFFFFFF);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_one);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (position == 1) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(0xFFFFFFFF);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_two);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else if (position == 2) {
            holder.number.setText(String.valueOf(position + 1));
            holder.number.setTextColor(0xFFFFFFFF);
            holder.number.setBackgroundResource(R.drawable.shape_hot_search_three);
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            // Resets every property the top-three branches set, since holders are recycled. For
            // example, a holder that showed rank 1 and is rebound at position 5 loses its badge
            // and shows "6.".
            holder.number.setBackgroundResource(0);
            holder.number.setText(String.valueOf(position + 1) + ".");
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int color = ContextCompat.getColor(holder.number.getContext(), R.color.day_mode_text_color_999999);
            holder.number.setTextColor(color);

        }
    }

    public HotSearchViewHolder newHotSearchHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every item uses the same holder type.
        return new HotSearchViewHolder(parent.getContext());
    }
}
