/*
 * Drives drag-to-reorder and swipe-to-dismiss for a list shown through FundMySelectAdapter. Drag
 * and swipe both stay off until enableDrag or enableSwipe is chained on. setData supplies the list
 * that moves and swipes edit, and without it onMove reports no move. A row is tinted while it is
 * held and reset to transparent when released.
 */
package com.qualeno.fund2.decorator;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.fund2.R;
import com.qualeno.fund2.adapter.FundMySelectAdapter;

import java.util.Collections;
import java.util.List;

public class ItemTouchCallback<T> extends ItemTouchHelper.Callback {
    private List<T> data;
    private boolean dragEnabled = false;
    private boolean swipeEnabled = false;
    private FundMySelectAdapter adapter;

    public ItemTouchCallback(FundMySelectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        int moveFlags;
        // A grid may be dragged in all four directions but never swiped; a linear list drags only
        // vertically and swipes toward either horizontal edge.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.LEFT | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT : 0;
            moveFlags = makeMovementFlags(dragFlags, 0);
        } else {
            dragFlags = dragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
            swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
            moveFlags = makeMovementFlags(dragFlags, swipeFlags);
        }
        return moveFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcVH, RecyclerView.ViewHolder targetVH) {
        if (data != null && data.size() > 0) {
            int srcPosition = srcVH.getAdapterPosition();
            int targetPosition = targetVH.getAdapterPosition();
            // Adjacent swaps shift every item in between by one place: moving 1 to 4 swaps (1,2),
            // (2,3), (3,4), so the old items 2 to 4 end at 1 to 3 and the moved item lands at 4.
            if (srcPosition < targetPosition) {
                for (int i = srcPosition; i < targetPosition; i++) {
                    Collections.swap(this.data, i, i + 1);
                }
            } else {
                for (int i = srcPosition; i > targetPosition; i--) {
                    Collections.swap(this.data, i, i - 1);
                }
            }
            adapter.notifyItemMoved(srcPosition, targetPosition);
            adapter.moveItem(srcPosition, targetPosition);
            // Returning true tells ItemTouchHelper the move was accepted, so it keeps tracking the
            // dragged holder at its new position.
            return true;
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 滑动删除的回调
        int position = viewHolder.getAdapterPosition();
        adapter.notifyItemRemoved(position);
        data.remove(position);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // With the idle state ItemTouchHelper passes a null holder, so the tint is applied only
        // when a drag or swipe starts.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.fund_color_item_drag_select));
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public ItemTouchCallback enableDrag() {
        this.dragEnabled = true;
        return this;
    }

    public ItemTouchCallback enableSwipe() {
        this.swipeEnabled = true;
        return this;
    }
}
