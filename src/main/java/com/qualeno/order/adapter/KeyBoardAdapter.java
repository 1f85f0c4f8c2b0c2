/*
 * Drives a keypad grid. Each cell shows a string from the data, except the last cell, which shows
 * the delete icon. Clicks pass the cell's raw item and its position to clickListener, with the
 * position used as the action code. Every cell gets the same LayoutParams: full width, with the
 * height given to the constructor.
 */
package com.qualeno.order.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.holder.KeyBoardViewHolder;

public class KeyBoardAdapter extends HeaderFooterAdapter {

    private LinearLayout.LayoutParams layoutParams;

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKeyHolder((KeyBoardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createKeyHolder(parent, viewType);
    }

    public KeyBoardAdapter(int rawCellHeight) {
        // -1 is MATCH_PARENT, so cells fill the width and take rawCellHeight as their height.
        layoutParams = new LinearLayout.LayoutParams(-1, rawCellHeight);
    }

    public void bindKeyHolder(KeyBoardViewHolder ph, int pos) {
        // The last data position shows the delete icon instead of its string, but a click on it
        // still reports its raw item.
        if (pos == getDataCount() - 1) {
            ph.bind(ResourceUtils.getString(R.string.icon_keyboard_delete));
        } else {
            ph.bind((String) getRawItem(pos));
        }
        // Position 9 gets no click listener and is made non-clickable; every other position, the
        // last one included, reports clicks.
        if (pos != 9) {
            ph.itemView.setOnClickListener(v -> onKeyClick(ph, pos, v));
        } else {
            ph.itemView.setClickable(false);
        }
    }

    private void onKeyClick(KeyBoardViewHolder ph, int pos, View v) {
        // The position is passed as the third argument, so the listener tells keys apart by
        // position.
        if (clickListener != null)
            clickListener.onViewClick(ph.itemView, getRawItem(pos), pos);
    }

    public KeyBoardViewHolder createKeyHolder(ViewGroup parent, int viewType) {
        KeyBoardViewHolder holder = new KeyBoardViewHolder(parent.getContext());
        // All holders share this one LayoutParams instance.
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

}
