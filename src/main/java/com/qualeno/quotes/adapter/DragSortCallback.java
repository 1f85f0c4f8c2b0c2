/*
 * Lets an ItemTouchHelper reorder or swipe away rows of a list that it shares with a RecyclerView
 * adapter. The owner passes the adapter to the constructor and the backing list through setItems.
 * Both gestures start off, so the owner turns them on with the chainable enableDrag and
 * enableSwipe. getMovementFlags picks the allowed directions from the layout manager. onMove and
 * onSwiped then edit the shared list in place and notify the adapter, while onSelectedChanged and
 * clearView tint the touched row and then clear the tint.
 */
package com.qualeno.quotes.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.ListUtils;

import java.util.Collections;
import java.util.List;

public class DragSortCallback<T> extends ItemTouchHelper.Callback {
    /**
     * The adapter's own backing list, edited in place by moves and swipes; it stays null until
     * setItems is called.
     */
    private List<T> items;
    private RecyclerView.Adapter adapter;
    private boolean dragEnabled = false;
    private boolean swipeEnabled = false;

    public DragSortCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags = 0;
        int swipeFlags = 0;

        // Grid rows can be dragged in all four directions but are never swiped; other layouts drag
        // only up and down and swipe only sideways.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (dragEnabled) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
        } else {
            if (dragEnabled) {
                // dragFlags is still 0 here, so the |= works as a plain assignment.
                dragFlags |= ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            if (swipeEnabled) {
                swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            }
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // With no list set, or an empty one, the move is refused and the helper leaves the row
        // where it is.
        if (ListUtils.isNullOrEmpty(items)) {
            return false;
        }

        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Adjacent swaps shift every item between the two positions by one rather than exchanging
        // only the ends; moving 1 to 4 swaps (1,2), (2,3), (3,4), so the dragged item lands at 4
        // and old items 2..4 move to 1..3.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        // Returning true tells the helper the move took effect, so dragging continues from the new
        // position.
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // The base callback returns true, so a long press starts a drag wherever getMovementFlags
        // allows one.
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swiped row's adapter position is also the index taken out of the list.
        int pos = viewHolder.getAdapterPosition();
        adapter.notifyItemRemoved(pos);
        items.remove(pos);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any active drag or swipe tints the row; the idle state is skipped because the helper can
        // pass a null holder then.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                            viewHolder.itemView.getContext(),
                            R.color.color_item_drag_select
                    )
            );
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Colour 0 is fully transparent, which removes the tint once the gesture ends.
        viewHolder.itemView.setBackgroundColor(0);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Returns this so calls chain, e.g. new
     * DragSortCallback<>(adapter).enableDrag().enableSwipe().
     */
    public DragSortCallback enableDrag() {
        this.dragEnabled = true;
        return this;
    }

    public DragSortCallback enableSwipe() {
        this.swipeEnabled = true;
        return this;
    }
}
