package com.qualeno.global.widget.drag;

import android.graphics.Point;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows can be dragged to another place with the platform's drag and drop: while a
 * row is dragged, its item (known by its stable id, see getDraggingId) follows the finger from
 * slot to slot through move, and a shadow of the row floats under the finger.
 */
public abstract class DragAdapter<VH extends DragAdapter.DragViewHolder> extends RecyclerView.Adapter<VH> {

    public static final long NO_DRAG = RecyclerView.NO_ID;

    private final RecyclerView recyclerView;
    private long draggingId = NO_DRAG;

    public DragAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        recyclerView.setOnDragListener(new DragListener());
    }

    /** The position of the item with this stable id now. */
    public abstract int getPositionForId(long id);

    /** Moves the item at fromPosition to toPosition; false refuses the move. */
    public abstract boolean move(int fromPosition, int toPosition);

    /** The stable id of the item being dragged, or NO_DRAG. */
    public long getDraggingId() {
        return draggingId;
    }

    private class DragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent event) {
            if (draggingId == NO_DRAG) {
                return false;
            }
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_LOCATION:
                    View under = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (under != null) {
                        int to = recyclerView.getChildAdapterPosition(under);
                        int from = getPositionForId(draggingId);
                        if (to != RecyclerView.NO_POSITION && to != from && move(from, to)) {
                            notifyItemMoved(from, to);
                        }
                    }
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    draggingId = NO_DRAG;
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * A row that can be picked up: onItemTouch starts dragging it unless a drag is under way.
     */
    public abstract static class DragViewHolder extends RecyclerView.ViewHolder {
        private final DragAdapter<?> adapter;

        public DragViewHolder(DragAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public void onItemTouch() {
            if (adapter.draggingId != NO_DRAG || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            Point touchPoint = new Point(itemView.getWidth() / 2, itemView.getHeight() / 2);
            if (itemView.startDragAndDrop(null, createShadowBuilder(itemView, touchPoint), null, 0)) {
                adapter.draggingId = getItemId();
                adapter.notifyItemChanged(getAdapterPosition());
            }
        }

        /** The picture under the finger while this row is dragged. */
        public View.DragShadowBuilder createShadowBuilder(View view, Point touchPoint) {
            return new TouchPointShadowBuilder(view, touchPoint);
        }
    }
}
