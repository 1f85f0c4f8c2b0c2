/*
 * Shows existing address entries in a list built on HeaderFooterAdapter, and sends row taps and
 * long-press menu choices to two listeners. bindHolder binds each AddressItemHolder and wires a
 * row tap to clickListener with ACTION_CLICK. When editable, it also adds a context menu whose
 * edit entry goes to clickListener with ACTION_EDIT and whose delete entry goes to actionListener
 * with ACTION_DELETE. removeAddress drops one entity from the data and animates its row out.
 */
package com.qualeno.order.adapter;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;
import com.qualeno.order.holder.AddressItemHolder;
import com.qualeno.order.model.address.AddressEntity;

/**
 * @Used 用来展示已存在的地址项
 */
public class AddressAdapter extends HeaderFooterAdapter {

    /**
     * Read only inside bindHolder, so changing it affects visible rows only after they are bound
     * again.
     */
    private boolean editable = true;
    public static final int ACTION_CLICK = 1;
    public static final int ACTION_DELETE = 2;
    public static final int ACTION_EDIT = 3;
    /**
     * Receives delete choices from the context menu, and bindHolder also hands it to each holder
     * as its itemClickListener.
     */
    public OnViewClickListener actionListener;

    public AddressAdapter() {
        // Rows leave one by one (removeAddress); ids by position would pass to the rows below.
        setHasStableIds(false);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Every call sets all listeners and flags, because a recycled holder may still carry the menu
     * listener from an earlier editable bind; the else branch removes it.
     */
    public void bindHolder(AddressItemHolder holder, int pos) {
        holder.setEditable(editable);
        holder.bind((AddressEntity) getRawItem(pos));
        holder.itemContent.setOnClickListener(v -> onItemClick(holder, v));
        if (editable) {
            holder.itemContent.setLongClickable(true);
            holder.itemContent.setOnCreateContextMenuListener((menu, view, info) -> onCreateContextMenu(holder, menu, view, info));
        } else {
            holder.itemContent.setOnCreateContextMenuListener(null);
            holder.itemContent.setLongClickable(false);
        }
        holder.itemClickListener = actionListener;
    }

    private void onItemClick(AddressItemHolder hold, View view) {
        if (clickListener != null) {
            // The position is looked up when the tap happens rather than captured at bind, so a
            // row that moved after removals reports the item it now shows.
            int pos = hold.getAdapterPosition();
            clickListener.onViewClick(view, getRawItem(pos), ACTION_CLICK);
        }
    }

    private void onCreateContextMenu(AddressItemHolder holder, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, ACTION_CLICK, 0, ResourceUtils.getString(R.string.order_edit_address))
                .setOnMenuItemClickListener(itm -> onEditClick(holder, v, itm));
        menu.add(0, ACTION_CLICK, 0, ResourceUtils.getString(R.string.order_delete_address))
                .setOnMenuItemClickListener(itm -> onDeleteClick(holder, v, itm));
    }

    /**
     * Returns true so the menu counts the click as handled.
     */
    private boolean onEditClick(AddressItemHolder h, View v, MenuItem i) {
        if (clickListener != null) {
            int pos = h.getAdapterPosition();
            clickListener.onViewClick(v, getRawItem(pos), ACTION_EDIT);
        }
        return true;
    }

    private boolean onDeleteClick(AddressItemHolder h, View v, MenuItem i) {
        if (actionListener != null) {
            int pos = h.getAdapterPosition();
            actionListener.onViewClick(v, getRawItem(pos), ACTION_DELETE);
        }
        return true;
    }

    private AddressItemHolder lastHolder;

    public AddressItemHolder createHolder(ViewGroup parent, int viewType) {
        lastHolder = new AddressItemHolder(parent.getContext());
        return lastHolder;
    }

    /**
     * The index is taken before the removal, because afterwards the entity can no longer be found
     * in the list.
     */
    public void removeAddress(AddressEntity entity) {
        int index = getData().indexOf(entity);
        getData().remove(entity);
        notifyItemRemoved(index);
    }
}
