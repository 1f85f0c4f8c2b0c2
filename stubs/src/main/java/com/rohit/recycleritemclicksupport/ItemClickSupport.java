/*
 * Setting a listener also binds rows already on screen, which ItemClickSupport does not do: its
 * setter only stores the listener, so there such rows get it only when attached again.
 */
package com.rohit.recycleritemclicksupport;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerItemClickSupport's ItemClickSupport: item click and long-click listeners
 * for a RecyclerView, set on each row as it is attached.
 */
public class ItemClickSupport {
    /** The list keeps its support as a tag; the id lives in the app's resource table, as a library's ids do once merged. */
    private static final int TAG_KEY = com.qualeno.news.R.id.item_click_support;

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                int position = recyclerView.getChildAdapterPosition(v);
                // Rows without an adapter position are skipped here; ItemClickSupport passes the
                // holder's adapter position on even when it is NO_POSITION.
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    private final View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onItemLongClickListener == null) {
                return false;
            }
            int position = recyclerView.getChildAdapterPosition(v);
            return position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    if (onItemClickListener != null) {
                        view.setOnClickListener(onClick);
                    }
                    if (onItemLongClickListener != null) {
                        view.setOnLongClickListener(onLongClick);
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                }
            };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setTag(TAG_KEY, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /** The support of this list, made on first use. */
    public static ItemClickSupport addTo(RecyclerView view) {
        Object support = view.getTag(TAG_KEY);
        return support instanceof ItemClickSupport ? (ItemClickSupport) support : new ItemClickSupport(view);
    }

    public static ItemClickSupport removeFrom(RecyclerView view) {
        Object support = view.getTag(TAG_KEY);
        if (support instanceof ItemClickSupport) {
            view.removeOnChildAttachStateChangeListener(((ItemClickSupport) support).attachListener);
            view.setTag(TAG_KEY, null);
            return (ItemClickSupport) support;
        }
        return null;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        rebindVisibleRows();
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        rebindVisibleRows();
        return this;
    }

    /** Rows already on screen get the listeners too. */
    private void rebindVisibleRows() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            attachListener.onChildViewAttachedToWindow(recyclerView.getChildAt(i));
        }
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }
}
