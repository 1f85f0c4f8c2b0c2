/*
 * Compares two lists for DiffUtil, where a null list counts as empty. Items are matched by unique
 * id when both implement UniqueItem and by equals otherwise, and their contents are compared only
 * when both are ValueEquatable.
 */
package com.qualeno.baseui.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class ListDiffCallback extends DiffUtil.Callback {
    private List<?> oldList;
    private List<?> newList;

    public ListDiffCallback(List<?> oldList, List<?> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        // A null list reports size 0, so DiffUtil never asks for its items.
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        // A null on either side never matches, not even two nulls.
        if (oldItem != null && newItem != null) {
            if (oldItem instanceof UniqueItem && newItem instanceof UniqueItem) {
                // TextUtils.equals treats two null ids as equal.
                return TextUtils.equals(((UniqueItem) oldItem).getUniqueId(), ((UniqueItem) newItem).getUniqueId());
            } else {
                return oldItem.equals(newItem);
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldList.get(oldItemPosition);
        Object newItem = newList.get(newItemPosition);
        // Other pairs, including null items, fall to the default below, so DiffUtil reports no
        // content change for them.
        if (oldItem instanceof ValueEquatable && newItem instanceof ValueEquatable) {
            return oldItem.equals(newItem);
        }
        // Assume the contents of these objects are the same by default
        return true;
    }
}
